/*
 * Shows the signed-in user's procedures and labs. onCreateView sets up the RecyclerView and the
 * header buttons, then starts getAPIData. getAPIData fetches the list for the stored USER_ID,
 * parses it with Gson and installs a new LabsAdapter, passing this fragment so the adapter can
 * trigger a reload after a delete. The add button opens AddEditLabs in add mode. The print button
 * hands a per-user printable download to Utils.downloadFiles.
 */
package com.garratec.patient.fragment.labs;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.garratec.R;
import com.garratec.databinding.FragmentLabListBinding;
import com.garratec.patient.main.DashboardActivity;
import com.garratec.pojo.ProcedureLab;
import com.garratec.utils.RetrofitHelper;
import com.garratec.utils.StoreUserData;
import com.garratec.utils.Utils;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Modifier;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class LabsList extends Fragment {

    /**
     * Assigned in onCreateView; getAPIData's callback writes into its recyclerView, so
     * onCreateView must run first.
     */
    FragmentLabListBinding binding;
    Activity activity;
    /**
     * Supplies the USER_ID used by both the list request and the print download.
     */
    StoreUserData storeUserData;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding= DataBindingUtil.inflate(inflater,R.layout.fragment_lab_list,container,false);
        activity=getActivity();
        storeUserData = new StoreUserData(activity);
        // Tells the RecyclerView that changes to its items do not change its own size.
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        getAPIData();

        binding.header.title.setText("Procedures & Labs");

        binding.header.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });

        binding.header.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // isAdd true with no "object" entry puts AddEditLabs into add mode.
                bundle.putBoolean("isAdd",true);
                ((DashboardActivity)activity).changeFragment(new AddEditLabs(),"addEditEim",bundle,true);
            }
        });

        binding.header.print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user id and the model name Procedures are appended as query parameters
                // before the download starts.
                Utils.downloadFiles(activity,"https://health-portal.example/print/print-app.php?user_id="+
                        storeUserData.getString("USER_ID")+"&model=Procedures");
            }
        });

        return binding.getRoot();
    }

    /**
     * Public because LabsAdapter calls it after a delete. Each successful call replaces the
     * adapter, so the list always reflects the latest response.
     */
    public void getAPIData(){
        Utils.showProgress(activity);

        RetrofitHelper retrofitHelper = new RetrofitHelper();
        retrofitHelper.callApi(retrofitHelper.api().procedureLabList(
                storeUserData.getString("USER_ID")), new RetrofitHelper.ConnectionCallBack() {
            @Override
            public void onSuccess(Response<ResponseBody> response) {
                Utils.dismissProgress();

                try {
                    // Non-200 codes go to Utils.serverError; the adapter already set, if any,
                    // stays in place.
                    if (response.code() == 200){

                        String result = response.body().string();

                        Log.i("TAG", "onSuccess: "+result);

                        StringReader reader = new StringReader(result);

                        // Gson skips final, transient and static fields when reading;
                        // serializeNulls only affects writing JSON, so it has no effect on this
                        // fromJson call.
                        Gson gson = new GsonBuilder()
                                .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                                .serializeNulls()
                                .create();

                        // The JSON must map onto ProcedureLab; a shape that does not match throws
                        // JsonSyntaxException, which is caught below.
                        ProcedureLab procedureLab = gson.fromJson(reader,ProcedureLab.class);

                        // LabsList.this is passed so the adapter's delete callback can call
                        // getAPIData on this fragment.
                        LabsAdapter adapter = new LabsAdapter(activity, procedureLab.list, LabsList.this);
                        binding.recyclerView.setAdapter(adapter);
                    }
                    else{
                        Utils.serverError(activity, response.code());
                    }
                }catch (IOException | NullPointerException | JsonSyntaxException e){
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(int error, String msg) {
                // On a network error the progress is closed and nothing else changes, so any list
                // already shown stays.
                Utils.dismissProgress();
            }
        });
    }
}
