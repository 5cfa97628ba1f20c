/*
 * Shows the saved transition answers for the current form. It requests the results for the stored
 * user and Constants.formId, flattens the categories in the response into title and question rows,
 * and shows them through TransitionAnswerAdapter. The header offers back, email and print actions,
 * and a retest button returns to the category screen. Both the request and the print download read
 * Constants.formId, which TransitionForm sets.
 */
package com.garratec.patient.fragment.transition;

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
import com.garratec.databinding.FragmentTransitionAnswersBinding;
import com.garratec.doctor.main.DoctorDashboardActivity;
import com.garratec.patient.fragment.SendMailFragment;
import com.garratec.patient.main.DashboardActivity;
import com.garratec.pojo.Transition;
import com.garratec.utils.Constants;
import com.garratec.utils.RetrofitHelper;
import com.garratec.utils.StoreUserData;
import com.garratec.utils.Utils;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Modifier;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class TransitionAnswers extends Fragment {
    FragmentTransitionAnswersBinding binding;
    Activity activity;
    StoreUserData storeUserData;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_transition_answers, container, false);
        activity = getActivity();
        storeUserData = new StoreUserData(activity);
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The call returns at once and the adapter is attached later in onSuccess, so the list is
        // empty until the response arrives, and stays empty if it fails.
        getAPIData();
        binding.header.title.setText("Transition Ready");
        binding.header.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
        binding.btnRetest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host is either DashboardActivity or, by elimination,
                // DoctorDashboardActivity; any other host activity would fail this cast.
                if (activity instanceof DashboardActivity)
                    ((DashboardActivity) activity).changeFragment(new TransitionCategory(), "transitionCategory", null, true);
                else
                    ((DoctorDashboardActivity) activity).changeFragment(new TransitionCategory(), "transitionCategory", null, true);
            }
        });

        binding.header.email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle bundle = new Bundle();
                // module_name is passed as transition_ready, the same value every transition
                // screen sends.
                bundle.putString("module_name", "transition_ready");
                if (activity instanceof DashboardActivity)
                    ((DashboardActivity) activity).changeFragment(new SendMailFragment(), "sendEmail", bundle, true);
                else
                    ((DoctorDashboardActivity) activity).changeFragment(new SendMailFragment(), "sendEmail", bundle, true);
            }
        });
        binding.header.print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Downloads the print output for the form in Constants.formId, so it reflects
                // whichever form was last loaded or saved.
                Utils.downloadFiles(activity, "https://app.example/print/print_transitionready_api?model=TransitionReady&formid=" + Constants.formId);
            }
        });
        return binding.getRoot();
    }

    private void getAPIData() {
        Utils.showProgress(activity);
        RetrofitHelper rh = new RetrofitHelper();
        Call<ResponseBody> call = rh.api().transitionsAns(storeUserData.getString("USER_ID"), Constants.formId, "results");
        rh.callApi(call, new RetrofitHelper.ConnectionCallBack() {
            @Override
            public void onSuccess(Response<ResponseBody> response) {
                // Progress is dismissed first in both callbacks, so it closes whether or not the
                // body parses.
                Utils.dismissProgress();
                try {
                    ResponseBody responseBody = response.body();
                    // Only a 200 is parsed; any other code is handed to Utils.serverError with
                    // that code.
                    if (response.code() == 200) {
                        String jsonString = responseBody.string();
                        Log.i("TAG", "onSuccess: " + jsonString);
                        StringReader reader = new StringReader(jsonString);
                        GsonBuilder builder = new GsonBuilder();
                        // The modifier list replaces Gson's default exclusions, so final fields on
                        // the Transition classes are skipped as well as transient and static ones.
                        builder.excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC).serializeNulls();
                        Gson gson = builder.create();
                        Transition transition = gson.fromJson(reader, Transition.class);

                        // Flatten into a title row per category followed by its question rows
                        ArrayList<Transition.Custom> list = new ArrayList<>();
                        // A null ansList or queList throws NullPointerException, which is caught
                        // below, so the rows built so far are dropped and no adapter is set.
                        for (Transition.Pojo pojo : transition.ansList) {
                            Transition.Custom row = new Transition.Custom();
                            // A title row carries only the category. A question row carries only
                            // question and answer and leaves category null, and
                            // TransitionAnswerAdapter relies on that null to pick the row kind.
                            // Two categories with two and one questions give five rows: title, q,
                            // q, title, q.
                            row.category = pojo.category_name;
                            list.add(row);
                            for (Transition.Question question : pojo.queList) {
                                row = new Transition.Custom();
                                row.question = question.question;
                                row.answer = question.answer;
                                list.add(row);
                            }
                        }
                        TransitionAnswerAdapter transitionAnswerAdapter = new TransitionAnswerAdapter(activity, list);
                        binding.recyclerView.setAdapter(transitionAnswerAdapter);
                    } else {
                        Utils.serverError(activity, response.code());
                    }
                } catch (IOException | NullPointerException | JsonSyntaxException e) {
                    // Read, parse and null failures are only printed, leaving the list empty.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int errorCode, String body) {
                // Transport errors only close the progress indicator.
                Utils.dismissProgress();
            }
        });
    }
}
