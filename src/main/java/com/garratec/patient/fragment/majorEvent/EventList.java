/*
 * Fragment screen listing a user's major events. onCreateView sets up a vertical RecyclerView,
 * starts the first load through getAPIData, and wires the header buttons for back, add and print.
 * getAPIData fetches the list for the stored USER_ID and parses it with Gson into MajorEvents.
 * Each time, it replaces the RecyclerView's adapter with a new EventAdapter, and EventAdapter
 * calls it again after a delete.
 */
package com.garratec.patient.fragment.majorEvent;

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
import com.garratec.databinding.FragmentEventListBinding;
import com.garratec.patient.main.DashboardActivity;
import com.garratec.pojo.MajorEvents;
import com.garratec.utils.RetrofitHelper;
import com.garratec.utils.StoreUserData;
import com.garratec.utils.Utils;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Modifier;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class EventList extends Fragment {

    /**
     * Set in onCreateView from getActivity(); the cast in the add button requires a
     * DashboardActivity host.
     */
    Activity activity;
    FragmentEventListBinding binding;
    StoreUserData storeUserData;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // binding and storeUserData must be assigned before getAPIData runs, because the request
        // and its callback use both.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_event_list, container, false);
        activity = getActivity();

        storeUserData = new StoreUserData(activity);

        // setHasFixedSize only states that item changes don't resize the RecyclerView;
        // LinearLayoutManager gives a vertical list.
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        getAPIData();

        binding.header.title.setText("Major Events");
        binding.header.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.onBackPressed();
            }
        });

        // Add mode passes isAdd true and no "object", unlike the edit path in EventAdapter.
        binding.header.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isAdd", true);
                ((DashboardActivity) activity).changeFragment(new AddEditEvent(), "addEditEvent", bundle, true);
            }
        });

        binding.header.print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The print link carries the stored user id and a model parameter for this screen.
                Utils.downloadFiles(activity, "https://health-portal.example/print/print-app.php?user_id=" + storeUserData.getString("USER_ID") + "&model=Major");
            }
        });

        return binding.getRoot();
    }

    /**
     * Public so EventAdapter can reload after a delete. Each successful call builds a fresh
     * adapter over the newly parsed list, so no adapter state survives a reload.
     */
    public void getAPIData() {

        Utils.showProgress(activity);

        RetrofitHelper retrofitHelper = new RetrofitHelper();
        retrofitHelper.callApi(retrofitHelper.api().eventList(storeUserData.getString("USER_ID")),
                new RetrofitHelper.ConnectionCallBack() {
                    @Override
                    public void onSuccess(Response<ResponseBody> response) {
                        Utils.dismissProgress();
                        try {
                            if (response.code() == 200) {
                                String resp = response.body().string();
                                Log.i("TAG", "onSuccess: " + resp);

                                StringReader stringReader = new StringReader(resp);

                                // Fields that are final, transient or static are skipped;
                                // serializeNulls only affects writing JSON, not this read.
                                Gson gson = new GsonBuilder()
                                        .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                                        .serializeNulls().create();
                                // Malformed JSON raises JsonSyntaxException, which is caught and
                                // alerted below. The old adapter then stays on screen.
                                MajorEvents majorEvents = gson.fromJson(stringReader, MajorEvents.class);

                                // majorEvents is null when the body is empty, because Gson returns
                                // null at end of input; the resulting NullPointerException goes to
                                // the catch.
                                EventAdapter adapter = new EventAdapter(activity, majorEvents.list, EventList.this);
                                binding.recyclerView.setAdapter(adapter);

                            } else
                                Utils.serverError(activity, response.code());
                        } catch (IOException | NullPointerException | JsonSyntaxException e) {
                            e.printStackTrace();
                            // Every exception here is thrown inside the 200 branch, so the code
                            // reported is 200.
                            Utils.serverError(activity, response.code());
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        // On failure the spinner closes and any previous adapter stays; on the
                        // first load the list stays empty.
                        Utils.dismissProgress();
                    }
                });
    }

}
