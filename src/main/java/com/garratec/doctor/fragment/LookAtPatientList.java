/*
 * Fetches the patient list for the signed-in doctor and shows it in a RecyclerView through
 * LookAtPatientAdapter. The fragment calls getAPIData each time its view is built. It reads the
 * user id from StoreUserData, sends it with the fixed arguments "all" and "list", and parses a 200
 * response body with Gson into a LookAtPatient. It then hands that object's list to a new adapter.
 * A non-200 response goes to Utils.serverError, while a network error only closes the progress
 * indicator.
 */
package com.garratec.doctor.fragment;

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
import com.garratec.databinding.FragmentLookAtPatientBinding;
import com.garratec.doctor.adapter.LookAtPatientAdapter;
import com.garratec.pojo.LookAtPatient;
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

public class LookAtPatientList extends Fragment {

    FragmentLookAtPatientBinding binding;
    Activity activity;

    StoreUserData storeUserData;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_look_at_patient, container, false);

        activity = getActivity();

        storeUserData = new StoreUserData(activity);

        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        // The request runs on every onCreateView, so coming back to this fragment from the back
        // stack reloads the list from the server.
        getAPIData();

        binding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.onBackPressed();
            }
        });

        return binding.getRoot();
    }

    private void getAPIData() {
        Utils.showProgress(activity);
        RetrofitHelper retrofitHelper = new RetrofitHelper();
        Call<ResponseBody> call = retrofitHelper.api()
                .lookAtPatient(storeUserData.getString("USER_ID"), "all", "list");
        retrofitHelper.callApi(call, new RetrofitHelper.ConnectionCallBack() {
            @Override
            public void onSuccess(Response<ResponseBody> response) {
                // The progress indicator is closed before any parsing, so it goes away even when
                // reading or parsing the body throws below.
                Utils.dismissProgress();
                try {
                    if (response.code() == 200) {
                        String result = response.body().string();
                        Log.i("TAG", "onSuccess");
                        Reader stream = new StringReader(result);
                        // Fields declared final, transient or static are left out when mapping
                        // JSON to LookAtPatient; serializeNulls only changes how nulls are
                        // written, not how they are read.
                        Gson gson = new GsonBuilder().excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC).serializeNulls().create();

                        LookAtPatient patients = gson.fromJson(stream, LookAtPatient.class);

                        LookAtPatientAdapter adapter = new LookAtPatientAdapter(activity, patients.list);
                        binding.recyclerView.setAdapter(adapter);
                    } else
                        Utils.serverError(activity, response.code());
                } catch (IOException | JsonSyntaxException | NullPointerException e) {
                    // A null body, a null parse result or malformed JSON lands here, so no adapter
                    // is set and the list stays empty with no message shown.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                Utils.dismissProgress();
            }
        });
    }
}
