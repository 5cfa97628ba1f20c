/*
 * Fragment that loads the current user's doctor list into a RecyclerView and sets up the header
 * buttons for back, email, add and print. getAPIData runs once when the view is created, and
 * DoctorsAdapter calls it again after a successful delete. Each successful response builds a new
 * DoctorsAdapter from the parsed list, with this fragment passed in for those refreshes. For role
 * "2", the alternate header replaces the normal one and the list is loaded for the stored patient
 * id rather than the user's own id.
 */
package com.garratec.patient.fragment.doctors;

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
import com.garratec.databinding.FragmentDocotorsListBinding;
import com.garratec.doctor.main.DoctorDashboardActivity;
import com.garratec.patient.fragment.SendMailFragment;
import com.garratec.patient.main.DashboardActivity;
import com.garratec.pojo.Doctors;
import com.garratec.utils.RetrofitHelper;
import com.garratec.utils.StoreUserData;
import com.garratec.utils.Utils;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Modifier;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class DoctorsList extends Fragment {


    Activity activity;
    FragmentDocotorsListBinding binding;
    StoreUserData storeUserData;

    public DoctorsList() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // activity and storeUserData have to be set before getAPIData runs below, because the
        // request reads both of them.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_docotors_list, container, false);
        activity = getActivity();
        storeUserData = new StoreUserData(activity);

        // Row height does not change the RecyclerView's own size, so the list can skip a full
        // re-layout when its content changes.
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        getAPIData();

        binding.header.title.setText("Doctors");
        binding.header.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.onBackPressed();
            }
        });

        // Opens the mail screen with "Doctors" as the module name. This normal header casts the
        // host to DashboardActivity.
        binding.header.email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("module_name", "Doctors");
                    ((DashboardActivity) activity).changeFragment(new SendMailFragment(), "sendEmail", bundle, true);
            }
        });
        // isAdd true with no "object" opens the form for a new doctor.
        binding.header.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isAdd", true);

                ((DashboardActivity) activity).changeFragment(new AddEditDoctors(), "addEditDoctors", bundle, true);

            }
        });


        // Role "2" hides the normal header and shows headeralt with its own back and email
        // listeners, and those listeners cast the host to DoctorDashboardActivity. The normal
        // header's listeners stay attached but cannot be reached while it is gone.
        if(storeUserData.getString("USER_ROLE").equals("2")){

            binding.headeralt.getRoot().setVisibility(View.VISIBLE);
            binding.header.getRoot().setVisibility(View.GONE);

            binding.headeralt.title.setText("Doctors");
            binding.headeralt.back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.onBackPressed();
                }
            });

            binding.headeralt.email.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString("module_name", "Doctors");
                    ((DoctorDashboardActivity) activity).changeFragment(new SendMailFragment(), "sendEmail", bundle, true);
                }
            });
        }

        // The print request always carries the stored USER_ID with model Doctor, whatever the
        // role, and Utils.downloadFiles fetches the result.
        binding.header.print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = "https://portal.example/print/print-app.php?user_id=" +
                        storeUserData.getString("USER_ID") + "&model=Doctor";
                Utils.downloadFiles(activity, url);
            }
        });
        return binding.getRoot();
    }


    public void getAPIData() {

        Utils.showProgress(activity);

        RetrofitHelper retrofitHelper = new RetrofitHelper();

        Call<ResponseBody> call = null;

        // Role "2" asks for the doctors of the patient stored under USER_PATIENT_ID; every other
        // role asks with the user's own USER_ID.
        if (storeUserData.getString("USER_ROLE").equals("2"))
            call = retrofitHelper.api().doctorList(storeUserData.getString("USER_PATIENT_ID"));
        else
            call = retrofitHelper.api().doctorList(storeUserData.getString("USER_ID"));

        retrofitHelper.callApi(call, new RetrofitHelper.ConnectionCallBack() {
            @Override
            public void onSuccess(Response<ResponseBody> response) {

                Utils.dismissProgress();

                try {

                    if (response.code() != 200) {
                        Utils.serverError(activity, response.code());
                        return;
                    }

                    String responseString = response.body().string();
                    Log.i("TAG", "onSuccess: " + responseString);


                    StringReader sr = new StringReader(responseString);

                    // serializeNulls only changes how Gson writes JSON, so for this parse the
                    // exclusion of final, transient and static fields is the setting that matters:
                    // the parse leaves such fields of Doctors untouched.
                    final GsonBuilder builder = new GsonBuilder();
                    builder.excludeFieldsWithModifiers(
                            Modifier.FINAL,
                            Modifier.TRANSIENT,
                            Modifier.STATIC);
                    builder.serializeNulls();
                    Gson gson = builder.create();

                    Doctors doctors = gson.fromJson(sr, Doctors.class);

                    // Each load swaps in a fresh adapter, which is how a delete refresh replaces
                    // the rows that were shown before.
                    DoctorsAdapter doctorsAdapter = new DoctorsAdapter(activity, doctors.list, DoctorsList.this);
                    binding.recyclerView.setAdapter(doctorsAdapter);

                } catch (IOException  | NullPointerException | JsonSyntaxException e) {
                    e.printStackTrace();
                }

            }

            // A failed call only clears the progress indicator; no message is shown.
            @Override
            public void onError(int code, String errorMsg) {

                Utils.dismissProgress();

            }
        });

    }

}
