/*
 * Lists the signed-in user's goals. onCreateView sets up the RecyclerView and calls getAPIData at
 * once. getAPIData fetches the goals for USER_ID, parses them with Gson into Goals, and puts in a
 * new GoalAdapter on each call. The header add button opens AddEditGoal in add mode, and
 * GoalAdapter calls getAPIData again after a delete.
 */
package com.garratec.patient.fragment.goal;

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
import com.garratec.databinding.FragmentGoalListBinding;
import com.garratec.patient.main.DashboardActivity;
import com.garratec.pojo.Goals;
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

public class GoalList extends Fragment {
    Activity activity;
    FragmentGoalListBinding binding;
    StoreUserData storeUserData;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_goal_list, container, false);
        activity = getActivity();
        storeUserData = new StoreUserData(activity);
        // The RecyclerView's own size does not change with its content, so adapter updates need no
        // new layout pass of the parent.
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        // Must come after activity and storeUserData are set above, since getAPIData uses both.
        getAPIData();

        binding.header.title.setText("Goals");
        binding.header.back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
        binding.header.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // No "object" is passed, so AddEditGoal's pojo stays null and its save sends
                // addGoal.
                bundle.putBoolean("isAdd", true);
                ((DashboardActivity) activity).changeFragment(new AddEditGoal(), "addEditGoal", bundle, true);
            }
        });


        binding.header.print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This link always uses USER_ID, whereas AddEditGoal picks USER_PATIENT_ID for
                // role "2".
                Utils.downloadFiles(activity, "https://app-host.example/print/print-app.php?user_id=" + storeUserData.getString("USER_ID") + "&model=" + "Goals");
            }
        });
        return binding.getRoot();
    }

    /**
     * Public so GoalAdapter can reload after a delete; each call shows progress and, on success,
     * replaces the adapter.
     */
    public void getAPIData() {
        Utils.showProgress(activity);
        RetrofitHelper retrofitHelper = new RetrofitHelper();
        Call<ResponseBody> call = retrofitHelper.api().goalList(storeUserData.getString("USER_ID"));
        retrofitHelper.callApi(call, (new RetrofitHelper.ConnectionCallBack() {
            @Override
            public void onSuccess(Response<ResponseBody> response) {
                Utils.dismissProgress();
                try {
                    if (response.code() == 200) {
                        String string = response.body().string();
                        Log.i("TAG", "onSuccess: " + string);
                        Reader reader = new StringReader(string);
                        // Fields marked final, transient or static are skipped when mapping JSON
                        // to Goals; serializeNulls only affects writing JSON, so parsing here is
                        // unchanged.
                        Gson gson = new GsonBuilder()
                                .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                                .serializeNulls().create();
                        Goals goals = gson.fromJson(reader, Goals.class);

                        // An empty body makes fromJson return null, so goals.list throws
                        // NullPointerException, which is caught below and only logged.
                        GoalAdapter goalAdapter = new GoalAdapter(activity, goals.list, GoalList.this);
                        binding.recyclerView.setAdapter(goalAdapter);
                    } else {
                        Utils.serverError(activity, response.code());
                    }
                } catch (IOException | NullPointerException | JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int code, String message) {
                // A failed call only hides the progress indicator.
                Utils.dismissProgress();
            }
        }));
    }
}
