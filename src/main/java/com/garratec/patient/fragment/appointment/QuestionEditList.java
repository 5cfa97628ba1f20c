/*
 * Shows the questions of one appointment for editing. The appointment comes from the "pojo"
 * argument, and the "which" argument picks which question group to show. onCreateView sets up the
 * header and list, then starts getAPIData. That call fetches the appointment data, parses it with
 * Gson and, on an HTTP 200 reply, puts the chosen list into a new QuestionEditAdapter. The
 * header's print button passes a link containing the stored user id to Utils.downloadFiles.
 */
package com.garratec.patient.fragment.appointment;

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
import com.garratec.databinding.FragmentAppointmentListBinding;
import com.garratec.pojo.Appointment;
import com.garratec.utils.RetrofitHelper;
import com.garratec.utils.StoreUserData;
import com.garratec.utils.Utils;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.lang.reflect.Modifier;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class QuestionEditList extends Fragment {
    FragmentAppointmentListBinding binding;
    Activity activity;
    QuestionEditAdapter adapter;
    Appointment.Pojo appointment;
    StoreUserData storeUserData;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_appointment_list, container, false);
        activity = getActivity();
        storeUserData = new StoreUserData(activity);
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The header is shared with the appointment list layout, so its title is set here and its
        // add button is hidden.
        binding.header.title.setText("Next Appointment");
        binding.header.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
        binding.header.add.setVisibility(View.GONE);
        // The fragment needs a Serializable Appointment.Pojo under "pojo"; its appointment_id and
        // diagnosed_name are used in the request.
        appointment = (Appointment.Pojo) getArguments().getSerializable("pojo");
        getAPIData();
        // adapter is replaced in getAPIData's success callback, which sets the new adapter on the
        // RecyclerView again.
        binding.recyclerView.setAdapter(adapter);
        // Turns off view recycling for type 0, the only type QuestionEditAdapter reports, so each
        // row is inflated fresh rather than reused.
        binding.recyclerView.getRecycledViewPool().setMaxRecycledViews(0, 0);
        binding.header.print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link carries the stored USER_ID and a fixed model name.
                Utils.downloadFiles(activity, "https://app-host.example/print/print-app.php?user_id=" +
                        storeUserData.getString("USER_ID") + "&model=NextAppointment");
            }
        });
        return binding.getRoot();
    }

    private void getAPIData() {
        Utils.showProgress(activity);
        RetrofitHelper retrofitHelper = new RetrofitHelper();
        // The request uses the stored user id plus the appointment's id and diagnosed name, and a
        // progress dialog shows until the callback runs.
        retrofitHelper.callApi(retrofitHelper.api().appointmentList(storeUserData.getString("USER_ID"), appointment.appointment_id, appointment.diagnosed_name),
                new RetrofitHelper.ConnectionCallBack() {
                    @Override
                    public void onSuccess(Response<ResponseBody> response) {
                        Utils.dismissProgress();
                        try {
                            if (response.code() == 200) {
                                String response_json = response.body().string();
                                Log.i("TAG", "onSuccess: " + response_json);
                                Reader reader = new StringReader(response_json);
                                // Fields marked final, transient or static are left out of
                                // parsing.
                                Gson gson = new GsonBuilder()
                                        .excludeFieldsWithModifiers(Modifier.FINAL,
                                                Modifier.TRANSIENT, Modifier.STATIC)
                                        .serializeNulls()
                                        .create();
                                Appointment appointment_data = gson.fromJson(reader, Appointment.class);
                                // "first" uses sibdq, "second" uses scai when it has items and hbi
                                // otherwise, and "third" uses phq. Any other value leaves adapter
                                // as it was, and a null value throws NullPointerException, which
                                // the catch below logs.
                                switch (getArguments().getString("which")) {
                                    case "first":
                                        adapter = new QuestionEditAdapter(activity, appointment_data.qList.sibdq, appointment.appointment_id);
                                        break;
                                    case "second":
                                        if (appointment_data.qList.scai != null && appointment_data.qList.scai.size() > 0)
                                            adapter = new QuestionEditAdapter(activity, appointment_data.qList.scai, appointment.appointment_id);
                                        else
                                            adapter = new QuestionEditAdapter(activity, appointment_data.qList.hbi, appointment.appointment_id);
                                        break;
                                    case "third":
                                        adapter = new QuestionEditAdapter(activity, appointment_data.qList.phq, appointment.appointment_id);
                                        break;
                                }
                                // The new adapter is attached here because it exists only after
                                // the reply has been parsed.
                                binding.recyclerView.setAdapter(adapter);
                            } else {
                                Utils.serverError(activity, response.code());
                            }
                        } catch (IOException | NullPointerException | JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int error_code, String error_msg) {
                        // Errors only close the progress dialog; no message is shown and the list
                        // stays empty.
                        Utils.dismissProgress();
                    }
                });
    }
}
