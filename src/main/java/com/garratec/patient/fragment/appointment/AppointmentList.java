/*
 * Lists the user's appointments and links to adding and printing them. Creating the view starts a
 * fetch. Each successful reply is parsed into Appointment and shown through a new
 * AppointmentAdapter, which calls getAPIData again after a delete to refresh. The header's add
 * button opens AddEditAppointment in add mode, and print downloads a file for the stored user id.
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
import com.garratec.patient.main.DashboardActivity;
import com.garratec.pojo.Appointment;
import com.garratec.utils.RetrofitHelper;
import com.garratec.utils.StoreUserData;
import com.garratec.utils.Utils;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Modifier;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class AppointmentList extends Fragment {
    FragmentAppointmentListBinding binding;
    Activity activity;
    StoreUserData storeUserData;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_appointment_list, container, false);

        activity = getActivity();
        storeUserData = new StoreUserData(activity);

        // Changes to the adapter's content do not alter the RecyclerView's own size, so it can
        // skip re-measuring itself.
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Runs on every view creation, so coming back to this screen reloads the list from the
        // server.
        getAPIData();

        binding.header.title.setText("Next Appointment");
        binding.header.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.onBackPressed();
            }
        });

        binding.header.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // isAdd true with no object asks AddEditAppointment for a new record; the activity
                // must be a DashboardActivity for the cast.
                bundle.putBoolean("isAdd", true);
                ((DashboardActivity) activity).changeFragment(new AddEditAppointment(), "addEditAppointment", bundle, true);
            }
        });

        binding.header.print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.downloadFiles(activity, "https://patient-portal.example/print/print-app.php?user_id=" + storeUserData.getString("USER_ID") + "&model=NextAppointment");
            }
        });

        return binding.getRoot();
    }

    /**
     * Public so AppointmentAdapter can refresh after a delete. Progress shows until either
     * callback; a transport error only hides it and keeps the current rows.
     */
    public void getAPIData() {
        Utils.showProgress(activity);
        RetrofitHelper helper = new RetrofitHelper();
        helper.callApi(helper.api().appointmentList(storeUserData.getString("USER_ID")),
                new RetrofitHelper.ConnectionCallBack() {
                    @Override
                    public void onSuccess(Response<ResponseBody> result) {
                        Utils.dismissProgress();
                        try {
                            if (result.code() == 200) {
                                String json = result.body().string();
                                Log.i("TAG", "onSuccess: " + json);
                                StringReader reader = new StringReader(json);
                                // Same mapping rules as the question fetch: fields marked final,
                                // transient or static are skipped.
                                Gson gson = new GsonBuilder().excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC).serializeNulls().create();
                                Appointment appointment = gson.fromJson(reader, Appointment.class);
                                // A new adapter replaces the old one on every 200 reply, so no
                                // rows from an earlier fetch are kept.
                                AppointmentAdapter adapter = new AppointmentAdapter(activity, appointment.list, AppointmentList.this);
                                binding.recyclerView.setAdapter(adapter);
                            } else {
                                Utils.serverError(activity, result.code());
                            }
                        } catch (IOException | NullPointerException | JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        Utils.dismissProgress();
                    }
                });
    }
}
