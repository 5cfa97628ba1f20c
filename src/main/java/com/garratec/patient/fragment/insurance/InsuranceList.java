/*
 * Loads the current patient's insurance records and shows them as rows in a RecyclerView.
 * getAPIData fetches the list for USER_PATIENT_ID when the role is "2" and for USER_ID otherwise.
 * It parses the body with Gson into Insurance and installs a new InsuranceAdapter, which calls
 * getAPIData again after a delete. For role "2", an alternate header with an email action that
 * opens SendMailFragment replaces the standard header, which offers add and print.
 */
package com.garratec.patient.fragment.insurance;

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
import com.garratec.databinding.FragmentInsuranceListBinding;
import com.garratec.doctor.main.DoctorDashboardActivity;
import com.garratec.patient.fragment.SendMailFragment;
import com.garratec.patient.main.DashboardActivity;
import com.garratec.pojo.Insurance;
import com.garratec.utils.RetrofitHelper;
import com.garratec.utils.StoreUserData;
import com.garratec.utils.Utils;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.lang.reflect.Modifier;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class InsuranceList extends Fragment {
    FragmentInsuranceListBinding binding;
    Activity activity;
    StoreUserData storeUserData;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_insurance_list, container, false);
        activity = getActivity();
        storeUserData = new StoreUserData(activity);

        // Data changes do not resize the RecyclerView itself, so layout passes can skip measuring
        // it again.
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Needs only binding and storeUserData, which are set above. The result arrives through a
        // callback, so setting up the headers afterwards is fine.
        getAPIData();

        binding.header.title.setText("Insurance");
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
                // With isAdd true and no record, AddEditInsurance starts empty and editable.
                bundle.putBoolean("isAdd", true);
                ((DashboardActivity) activity).changeFragment(new AddEditInsurance(), "addEditInsurance", bundle, true);
            }
        });

        // The two headers are alternatives: for role "2" the standard one is hidden, so its add
        // and print buttons can't be reached.
        if (storeUserData.getString("USER_ROLE").equals("2")) {
            binding.headeralt.getRoot().setVisibility(View.VISIBLE);
            binding.header.getRoot().setVisibility(View.GONE);
            binding.headeralt.title.setText("Insurance");
            binding.headeralt.back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.onBackPressed();
                }
            });
            binding.headeralt.email.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // Tells SendMailFragment which module's data the email concerns.
                    bundle.putString("module_name", "Insurance");
                    ((DoctorDashboardActivity) activity).changeFragment(new SendMailFragment(), "sendEmail", bundle, true);
                }
            });
        }
        binding.header.print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "https://health-portal.example/print/print-app.php?user_id=" + storeUserData.getString("USER_ID") + "&model=Insurance";
                Utils.downloadFiles(activity, url);
            }
        });
        return binding.getRoot();
    }


    /**
     * Public so that InsuranceAdapter can reload the list after a delete. Each call shows a
     * progress dialog, and both callbacks close it.
     */
    public void getAPIData() {
        Utils.showProgress(activity);
        Call<ResponseBody> call = null;
        RetrofitHelper connection = new RetrofitHelper();
        if (storeUserData.getString("USER_ROLE").equals("2"))
            call = connection.api().insuranceList(storeUserData.getString("USER_PATIENT_ID"));
        else
            call = connection.api().insuranceList(storeUserData.getString("USER_ID"));
        connection.callApi(call, new RetrofitHelper.ConnectionCallBack() {
            @Override
            public void onSuccess(Response<ResponseBody> response) {
                Utils.dismissProgress();
                try {
                    if (response.code() == 200) {
                        String a = response.body().string();

                        Log.i("TAG", "onSuccess: " + a);
                        Reader reader = new StringReader(a);
                        // Gson already skips static and transient fields; FINAL is added so that
                        // final fields of the model are not filled either. serializeNulls affects
                        // only writing JSON, so it has no effect on this parse.
                        Gson gson = new GsonBuilder()
                                .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                                .serializeNulls()
                                .create();
                        Insurance insurance = gson.fromJson(reader, Insurance.class);

                        // Each load builds a new adapter around the parsed list rather than
                        // updating the old one, which also resets the scroll position.
                        InsuranceAdapter adapter = new InsuranceAdapter(activity, insurance.list, InsuranceList.this);
                        binding.recyclerView.setAdapter(adapter);

                    } else {
                        Utils.serverError(activity, response.code());
                    }
                } catch (IOException | NullPointerException | JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int code, String message) {
                // On a failed request only the progress dialog closes; the rows already shown
                // stay.
                Utils.dismissProgress();
            }
        });
    }

}
