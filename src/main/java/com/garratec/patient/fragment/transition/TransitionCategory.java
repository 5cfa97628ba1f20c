/*
 * Fetches the transition category list, stores the parsed Transition in the shared
 * Constants.transition and lists its categories through TransitionCatAdapter. A showButtons
 * argument switches the screen between two states: a result panel with retake and show-result
 * buttons, or a single button for older results. Both result buttons open TransitionAnswers.
 * Header buttons give back, email and print, the last two using the module name and
 * Constants.formId like the other transition screens.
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
import com.garratec.databinding.FragmentTransitionCategoryBinding;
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

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class TransitionCategory extends Fragment {
    FragmentTransitionCategoryBinding binding;
    Activity activity;
    StoreUserData storeUserData;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_transition_category, container, false);
        activity = getActivity();
        storeUserData = new StoreUserData(activity);

        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The list request runs asynchronously, so the adapter is attached in onSuccess after this
        // method returns.
        getAPIData();
        binding.header.title.setText("Transition Ready");
        binding.header.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });

        // Only the presence of the key counts, not its value. TransitionForm and TransitionAnswers
        // open this screen with no arguments, so they get the old-result button and a hidden
        // result panel.
        if (getArguments() != null && getArguments().containsKey("showButtons")) {
            binding.result.setVisibility(View.VISIBLE);
            binding.btnShowOldResult.setVisibility(View.GONE);
        } else {
            binding.result.setVisibility(View.GONE);
            binding.btnShowOldResult.setVisibility(View.VISIBLE);
        }

        binding.btnRetakeTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retaking only hides the result panel and leaves the category list to start over;
                // no stored answers are touched here.
                binding.result.setVisibility(View.GONE);
            }
        });

        binding.btnShowResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity instanceof DashboardActivity)
                    ((DashboardActivity) activity).changeFragment(new TransitionAnswers(), "transAns", null, true);
                else
                    ((DoctorDashboardActivity) activity).changeFragment(new TransitionAnswers(), "transAns", null, true);
            }
        });
        // Same target as btnShowResult; this is the only way to the results when showButtons is
        // absent.
        binding.btnShowOldResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity instanceof DashboardActivity)
                    ((DashboardActivity) activity).changeFragment(new TransitionAnswers(), "transAns", null, true);
                else
                    ((DoctorDashboardActivity) activity).changeFragment(new TransitionAnswers(), "transAns", null, true);
            }
        });
        binding.header.email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle bundle = new Bundle();
                bundle.putString("module_name", "transition_ready");
                // Any host that is not DashboardActivity is cast to DoctorDashboardActivity, so
                // only those two can host this screen.
                if (activity instanceof DashboardActivity)
                    ((DashboardActivity) activity).changeFragment(new SendMailFragment(), "sendEmail", bundle, true);
                else
                    ((DoctorDashboardActivity) activity).changeFragment(new SendMailFragment(), "sendEmail", bundle, true);
            }
        });
        binding.header.print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Prints the form recorded in Constants.formId, not anything taken from the
                // category list.
                Utils.downloadFiles(activity, "https://app.example/print/print_transitionready_api?model=TransitionReady&formid=" + Constants.formId);
            }
        });
        return binding.getRoot();
    }

    private void getAPIData() {
        Utils.showProgress(activity);
        RetrofitHelper rh = new RetrofitHelper();
        // Only the action name catlist is sent; unlike the answers request, no user or form id
        // goes with it.
        Call<ResponseBody> call = rh.api().getTransitionCat("catlist");
        rh.callApi(call, new RetrofitHelper.ConnectionCallBack() {
            @Override
            public void onSuccess(Response<ResponseBody> response) {
                Utils.dismissProgress();
                try {
                    ResponseBody responseBody = response.body();
                    if (response.code() == 200) {
                        String jsonString = responseBody.string();
                        Log.i("TAG", "onSuccess: " + jsonString);
                        StringReader reader = new StringReader(jsonString);
                        GsonBuilder builder = new GsonBuilder();
                        builder.excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC).serializeNulls();
                        Gson gson = builder.create();
                        // The result is kept in the shared static Constants.transition, so it
                        // outlives this fragment and is replaced on each successful fetch.
                        Constants.transition = gson.fromJson(reader, Transition.class);
                        // If parsing throws, Constants.transition keeps its previous value and no
                        // adapter is set.
                        TransitionCatAdapter adapter = new TransitionCatAdapter(activity, Constants.transition.list);
                        binding.recyclerView.setAdapter(adapter);
                    } else {
                        // Non-200 codes go to Utils.serverError; transport errors reach onError,
                        // which only dismisses the progress.
                        Utils.serverError(activity, response.code());
                    }
                } catch (IOException | NullPointerException | JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int errorCode, String body) {
                Utils.dismissProgress();
            }
        });
    }
}
