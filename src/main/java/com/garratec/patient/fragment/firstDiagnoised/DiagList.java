/*
 * Shows the signed-in user's first-diagnosis records in a list loaded from the server.
 * onCreateView inflates the layout, prepares the RecyclerView and header buttons, and starts
 * getAPIData, which parses the reply with Gson into FirstDiagnosed and gives its list to a
 * DiagAdapter. The header's add button opens AddEditDiag through DashboardActivity, and print
 * downloads a printable record for the stored user id.
 */
package com.garratec.patient.fragment.firstDiagnoised;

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
import com.garratec.databinding.FragmentDiagListBinding;
import com.garratec.patient.main.DashboardActivity;
import com.garratec.pojo.FirstDiagnosed;
import com.garratec.utils.RetrofitHelper;
import com.garratec.utils.StoreUserData;
import com.garratec.utils.Utils;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Modifier;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class DiagList extends Fragment
{
    Activity activity;
    FragmentDiagListBinding binding;
    /**
     * Created in onCreateView from the activity; its USER_ID value identifies the user in both the
     * list request and the print request.
     */
    StoreUserData storeUserData;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // attachToParent is false because the fragment manager adds the returned root view to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_diag_list, container, false);
        activity = getActivity();
        storeUserData = new StoreUserData(activity);

        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        getAPIData();

        binding.header.title.setText("First Diagnosed");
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
                // Passes isAdd = true to AddEditDiag in the bundle; the cast means this click only
                // works while the host activity is a DashboardActivity.
                bundle.putBoolean("isAdd", true);
                ((DashboardActivity) activity).changeFragment(new AddEditDiag(), "addEditDiag", bundle, true);

            }
        });

        binding.header.print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The print request is built from the stored USER_ID and the fixed model name
                // Diagnosis, and the full address goes to Utils.downloadFiles.
                Utils.downloadFiles(activity, "https://records.example/print/print-app.php?user_id=" + storeUserData.getString("USER_ID") + "&model=Diagnosis");
            }
        });

        return binding.getRoot();
    }

    /**
     * Public, so it can be called again to reload the list; each call shows a progress indicator,
     * sends USER_ID to the diagList endpoint, and sets a fresh adapter when a good reply arrives.
     */
    public void getAPIData()
    {
        Utils.showProgress(activity);
        RetrofitHelper helper = new RetrofitHelper();
        helper.callApi(helper.api().diagList(storeUserData.getString("USER_ID")), new RetrofitHelper.ConnectionCallBack() {
            @Override
            public void onSuccess(Response<ResponseBody> response) {

                Utils.dismissProgress();
                try {
                    // Only a 200 reply is parsed; any other code goes to Utils.serverError, while
                    // onError just hides the progress indicator and shows nothing.
                    if (response.code() == 200) {
                        String responseStr = response.body().string();
                        Log.i("TAG", "onSuccess: " + responseStr);
                        StringReader reader = new StringReader(responseStr);
                        // Fields marked transient, static or final are skipped, so Gson leaves any
                        // such fields in FirstDiagnosed untouched.
                        Gson gson = new GsonBuilder()
                                .excludeFieldsWithModifiers(Modifier.TRANSIENT, Modifier.STATIC, Modifier.FINAL)
                                .serializeNulls()
                                .create();
                        FirstDiagnosed diagnosed = gson.fromJson(reader, FirstDiagnosed.class);

                        // This fragment is passed to the adapter along with the parsed list.
                        DiagAdapter diagAdapter = new DiagAdapter(activity,diagnosed.list, DiagList.this);
                        binding.recyclerView.setAdapter(diagAdapter);
                    } else {
                        Utils.serverError(activity, response.code());
                    }
                } catch (IOException | NullPointerException | JsonSyntaxException e) {
                    e.printStackTrace();

                }
            }

            @Override
            public void onError(int statusCode, String error) {
                Utils.dismissProgress();
            }
        });
    }
}
