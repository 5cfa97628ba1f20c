/*
 * Shows the signed-in user's pharmacies in a vertical list. When the view is created, getAPIData
 * asks the server for the list keyed by the stored "USER_ID", parses the JSON reply with Gson into
 * a Pharmacy and hands its list to a PharmacyAdapter. The header has three actions: back, add
 * (opens AddEditPharmacy in add mode through the hosting DashboardActivity) and print (downloads a
 * report for the same user id). A progress indicator is shown before the request and dismissed in
 * both the success and error callbacks.
 */
package com.garratec.patient.fragment.pharmacy;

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

import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.garratec.R;
import com.garratec.databinding.FragmentPharmacyListBinding;
import com.garratec.patient.main.DashboardActivity;
import com.garratec.pojo.Pharmacy;
import com.garratec.utils.RetrofitHelper;
import com.garratec.utils.StoreUserData;
import com.garratec.utils.Utils;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Modifier;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class PharmacyList extends Fragment {

    /**
     * Set in onCreateView and read later by the click listeners and the network callbacks, so
     * onCreateView must run before any of them.
     */
    Activity activity;
    FragmentPharmacyListBinding binding;
    StoreUserData storeUserData;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned root view
        // itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_pharmacy_list, container, false);
        activity = getActivity();
        storeUserData = new StoreUserData(activity);

        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        // Runs after storeUserData and the layout manager are set, because the request reads the
        // user id and the reply attaches an adapter to this RecyclerView.
        getAPIData();

        binding.header.title.setText("Pharmacy");
        binding.header.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.onBackPressed();
            }
        });

        binding.header.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passing "isAdd" as true opens AddEditPharmacy for a new entry. The cast fails
                // with ClassCastException if the host is not a DashboardActivity.
                Bundle args = new Bundle();
                args.putBoolean("isAdd", true);
                ((DashboardActivity) activity).changeFragment(new AddEditPharmacy(), "addEditPharmacy", args, true);
            }
        });

        binding.header.print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The query carries the stored user id and the model name Pharmacy. The result is
                // handed to Utils.downloadFiles.
                String url = "https://app.example/print/print-app.php?user_id=" + storeUserData.getString("USER_ID") + "&model=Pharmacy";
                Utils.downloadFiles(activity, url);
            }
        });

        return binding.getRoot();
    }

    /**
     * Public, and the adapter is given this fragment as a reference. Each call builds a new
     * RetrofitHelper and shows progress again.
     */
    public void getAPIData() {
        Utils.showProgress(activity);
        RetrofitHelper retrofitHelper = new RetrofitHelper();
        retrofitHelper.callApi(retrofitHelper.api().pharmacyList(storeUserData.getString("USER_ID")), new RetrofitHelper.ConnectionCallBack() {
            @Override
            public void onSuccess(Response<ResponseBody> response) {
                // Dismissed first so the indicator closes on every path through this method,
                // including non-200 codes and parse failures.
                Utils.dismissProgress();
                try {
                    if (response.code() == 200) {
                        String str_response = response.body().string();

                        Log.i("TAG", "onSuccess: " + str_response);

                        StringReader reader = new StringReader(str_response);
                        // Gson skips final, transient and static fields. serializeNulls only
                        // affects output, so for this parse the effect is reading the JSON into
                        // the instance fields of Pharmacy, including list.
                        Pharmacy model = new GsonBuilder().
                                excludeFieldsWithModifiers(Modifier.FINAL,
                                        Modifier.TRANSIENT,
                                        Modifier.STATIC).serializeNulls().create().fromJson(reader, Pharmacy.class);

                        // A new adapter is built for each reply and replaces any earlier one.
                        PharmacyAdapter adapter = new PharmacyAdapter(activity, model.list, PharmacyList.this);
                        binding.recyclerView.setAdapter(adapter);
                    } else {
                        Utils.serverError(activity, response.code());
                    }
                } catch (IOException | NullPointerException | JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            // On a transport error the indicator is hidden and nothing else is shown.
            @Override
            public void onError(int error, String message) {
                Utils.dismissProgress();
            }
        });
    }
}
