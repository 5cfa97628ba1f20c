/*
 * Shows the immunizations of one category, chosen by the "position" argument as an index into
 * Constants.immunizations.list. It shows the cached tree when one exists and fetches it otherwise.
 * Every refresh fetches the whole tree again, replaces Constants.immunizations and installs a
 * fresh ImmunizationsAdapter. The refreshData callback is how that adapter asks for a reload after
 * each save attempt.
 */
package com.garratec.patient.fragment.immunizations;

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
import com.garratec.databinding.FragmentImmunizationsBinding;
import com.garratec.pojo.Immunizations;
import com.garratec.utils.Constants;
import com.garratec.utils.RetrofitHelper;
import com.garratec.utils.StoreUserData;
import com.garratec.utils.Utils;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Modifier;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class ImmunizationsList extends Fragment {

    FragmentImmunizationsBinding binding;
    Activity activity;
    StoreUserData storeUserData;
    /**
     * Handed to every adapter this fragment creates; it calls this fragment's getAPIData().
     */
    refreshData refreshData;
    /**
     * Index of the category in Constants.immunizations.list. It must be below that list's size, or
     * get(position) throws.
     */
    int position = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_immunizations, container, false);
        activity = getActivity();
        storeUserData = new StoreUserData(activity);


        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        binding.header.title.setText("Immunizations");
        binding.header.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });

        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        // getInt returns 0 for a missing key, so the first category is shown by default.
        position = getArguments().getInt("position");

        // Created before any adapter because both the cached path and getAPIData pass it in.
        refreshData = new refreshData() {
            @Override
            public void refresh() {
                getAPIData();
            }
        };

        // The first display uses the cached shared data. No request is made until a refresh,
        // unless the shared data is gone (the process was restarted): then the list is loaded.
        if (Constants.immunizations == null) {
            getAPIData();
        } else {
            // Reuses the tree parsed by ImmunizationsCategory. The adapter changes these Pojos
            // directly, so an edit shows in the shared tree before the server confirms it.
            ImmunizationsAdapter immunizationsAdapter = new ImmunizationsAdapter(activity, Constants.immunizations.list.get(position).list, refreshData);
            binding.recyclerView.setAdapter(immunizationsAdapter);
        }

        binding.header.print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.downloadFiles(activity, "https://health-records.example/print/print-app.php?user_id=" + storeUserData.getString(storeUserData.getString("USER_ROLE").equals("2") ? "USER_PATIENT_ID" : "USER_ID") + "&model=Immunizations");
            }
        });
        return binding.getRoot();
    }

    private void getAPIData() {
        Utils.showProgress(activity);
        final RetrofitHelper retrofitHelper = new RetrofitHelper();
        Call<ResponseBody> call;
        // Same role rule as the category screen: role "2" reads by patient id, any other role by
        // user id.
        if (storeUserData.getString("USER_ROLE").equals("2")) {
            call = retrofitHelper.api().immunizationsList(storeUserData.getString("USER_PATIENT_ID"));
        } else {
            call = retrofitHelper.api().immunizationsList(storeUserData.getString("USER_ID"));
        }
        retrofitHelper.callApi(call, new RetrofitHelper.ConnectionCallBack() {
            @Override
            public void onSuccess(Response<ResponseBody> response) {
                Utils.dismissProgress();
                try {
                    if (response.code() == 200) {

                        String json = response.body().string();
                        Log.i("TAG", "onSuccess: " + json);
                        StringReader reader = new StringReader(json);

                        Gson gson = new GsonBuilder().excludeFieldsWithModifiers(Modifier.FINAL,
                                Modifier.TRANSIENT, Modifier.STATIC).serializeNulls().create();

                        // Replacing the shared tree leaves earlier holders of the old lists, such
                        // as the category adapter, with the old objects.
                        Constants.immunizations = gson.fromJson(reader, Immunizations.class);
                        // The same position is reused, so the new tree must still have at least
                        // position + 1 categories. An IndexOutOfBoundsException here is not among
                        // the types caught below.
                        ImmunizationsAdapter immunizationsAdapter = new ImmunizationsAdapter(activity, Constants.immunizations.list.get(position).list, refreshData);
                        binding.recyclerView.setAdapter(immunizationsAdapter);
                    } else {
                        Utils.serverError(activity, response.code());
                    }
                } catch (IOException | NullPointerException | JsonSyntaxException e) {
                    // Parse or read failures keep the current adapter and are only printed.
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(int errorCode, String message) {
                // If this reload follows a failed save and fails too, the current adapter stays
                // and still shows the locally changed values.
                Utils.dismissProgress();
            }
        });
    }

    /**
     * Implemented in this fragment and called by ImmunizationsAdapter after a save attempt to
     * reload all immunizations.
     */
    public interface refreshData {
        void refresh();
    }
}
