/*
 * Opening screen of the immunizations flow. It fetches the whole immunization tree for the current
 * user and lists its categories through ImmuCatAdapter. The parsed tree is kept in
 * Constants.immunizations, where ImmunizationsList looks it up by the tapped category's position
 * instead of fetching again. The header holds the title and the back and print buttons, which act
 * like those on the other immunization screens.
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
import com.garratec.databinding.FragmentImmunizationsCatBinding;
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

public class ImmunizationsCategory extends Fragment {

    FragmentImmunizationsCatBinding binding;
    Activity activity;
    StoreUserData storeUserData;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_immunizations_cat, container, false);
        activity = getActivity();
        storeUserData = new StoreUserData(activity);


        // The RecyclerView's own size does not change with adapter content, which lets it skip
        // re-measuring on updates.
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        getAPIData();

        binding.header.title.setText("Immunizations");
        binding.header.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });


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
        // Role "2" loads the list for the stored patient id, and any other role for the user's own
        // id. ImmunizationsList and the print link make the same choice.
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

                        // Gson skips final, transient and static fields of the model classes.
                        // serializeNulls only affects writing JSON, not the parsing done here.
                        Gson gson = new GsonBuilder().excludeFieldsWithModifiers(Modifier.FINAL,
                                Modifier.TRANSIENT, Modifier.STATIC).serializeNulls().create();

                        // Overwrites the shared tree that ImmunizationsList and its adapters read.
                        // Adapters created earlier keep pointing at the old lists.
                        Constants.immunizations = gson.fromJson(reader, Immunizations.class);
                        // The adapter receives the shared category list itself, so row positions
                        // match indexes into Constants.immunizations.list.
                        ImmuCatAdapter immuCatAdapter = new ImmuCatAdapter(activity, Constants.immunizations.list);
                        binding.recyclerView.setAdapter(immuCatAdapter);
                    } else {
                        Utils.serverError(activity, response.code());
                    }
                } catch (IOException | NullPointerException | JsonSyntaxException e) {
                    // A read failure, a null body or a missing list leaves the current adapter in
                    // place, or none if there is none yet. The exception goes only to the stack
                    // trace.
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(int errorCode, String message) {
                // On a network error only the progress is closed; no message is shown and no
                // adapter is set.
                Utils.dismissProgress();
            }
        });
    }
}
