/*
 * Loads the roadmap for the signed-in user, lists it, and when an entry is tapped fetches that
 * entry's full record and opens the matching add/edit screen in read-only mode. onCreateView sets
 * up the list and header and starts getAPIData, which parses a RoadMap and installs a
 * RoadmapAdapter with itemClickListener. A tap passes the entry's tbl_name and roadmap_id to
 * getDetails, which parses the reply into the model for that table and hands its pojo to the
 * host's changeFragment. Every request picks its user id from USER_ROLE: "2" sends USER_PATIENT_ID
 * and any other role sends USER_ID.
 */
package com.garratec.patient.fragment.roadmap;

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
import com.garratec.databinding.FragmentRoadmapListBinding;
import com.garratec.doctor.main.DoctorDashboardActivity;
import com.garratec.patient.fragment.allergies.AddEditAllergies;
import com.garratec.patient.fragment.appointment.AddEditAppointment;
import com.garratec.patient.fragment.doctors.AddEditDoctors;
import com.garratec.patient.fragment.eim.AddEditEim;
import com.garratec.patient.fragment.firstDiagnoised.AddEditDiag;
import com.garratec.patient.fragment.goal.AddEditGoal;
import com.garratec.patient.fragment.immunizations.AddEditImmunization;
import com.garratec.patient.fragment.labs.AddEditLabs;
import com.garratec.patient.fragment.majorEvent.AddEditEvent;
import com.garratec.patient.fragment.medicine.AddEditMedicine;
import com.garratec.patient.main.DashboardActivity;
import com.garratec.pojo.Allergies;
import com.garratec.pojo.Appointment;
import com.garratec.pojo.Doctors;
import com.garratec.pojo.Eim;
import com.garratec.pojo.FirstDiagnosed;
import com.garratec.pojo.Goals;
import com.garratec.pojo.Immunizations;
import com.garratec.pojo.MajorEvents;
import com.garratec.pojo.Medicine;
import com.garratec.pojo.ProcedureLab;
import com.garratec.pojo.RoadMap;
import com.garratec.utils.RetrofitHelper;
import com.garratec.utils.StoreUserData;
import com.garratec.utils.Utils;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Modifier;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class RoadmapList extends Fragment {

    Activity activity;
    FragmentRoadmapListBinding binding;
    StoreUserData storeUserData;
    /**
     * Handed to every adapter that getAPIData builds. It forwards a tapped entry to getDetails.
     */
    ItemClickListener itemClickListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_roadmap_list, container, false);
        activity = getActivity();
        storeUserData = new StoreUserData(activity);
        // The list fills the area the layout gives it, so RecyclerView can skip re-measuring
        // itself when its contents change.
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The request starts before itemClickListener is assigned below. The adapter reads the
        // field only when the response callback runs, so that assignment must happen before the
        // callback does.
        getAPIData();
        binding.header.title.setText("Roadmap");
        binding.header.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.onBackPressed();
            }
        });
        // The add button is hidden because this screen only views and opens existing entries.
        binding.header.add.setVisibility(View.GONE);
        itemClickListener = new ItemClickListener() {
            @Override
            public void onClick(RoadMap.Pojo pojo) {
                // tbl_name chooses which model and screen getDetails uses, and roadmap_id chooses
                // the record within that table.
                getDetails(pojo.tbl_name, pojo.roadmap_id);
            }
        };
        binding.header.print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The print request uses the id the list request below uses (USER_PATIENT_ID for
                // USER_ROLE "2", else USER_ID) with model=roadmap1.
                String url = "https://portal.example/print/print-app.php?user_id="+storeUserData.getString(
                        storeUserData.getString("USER_ROLE").equals("2") ? "USER_PATIENT_ID" : "USER_ID")+
                        "&model=roadmap1";
                Utils.downloadFiles(activity, url);
            }
        });
        return binding.getRoot();
    }

    /**
     * Shows progress, requests the roadmap list for the role-selected user, and on a 200 reply
     * replaces the list's adapter with one built from the parsed entries.
     */
    private void getAPIData() {
        Utils.showProgress(activity);
        RetrofitHelper retrofit = new RetrofitHelper();
        retrofit.callApi(storeUserData.getString("USER_ROLE").equals("2")?
                retrofit.api().roadmap(storeUserData.getString("USER_PATIENT_ID")):
                retrofit.api().roadmap(storeUserData.getString("USER_ID")),
                new RetrofitHelper.ConnectionCallBack() {
            @Override
            public void onSuccess(Response<ResponseBody> response) {
                // Progress is dismissed before parsing, so a parse failure caught below does not
                // leave the spinner showing.
                Utils.dismissProgress();
                try {
                    // Any other status goes to Utils.serverError and leaves the current adapter,
                    // if any, in place.
                    if (response.code() == 200) {
                        // A null body throws NullPointerException here, which the catch below
                        // handles by logging only.
                        String s = response.body().string();
                        Log.i("TAG", "onSuccess: "+s);
                        StringReader stringReader = new StringReader(s);
                        // Gson by default skips transient and static fields; adding FINAL also
                        // leaves final fields unset when parsing.
                        Gson gson = new GsonBuilder().excludeFieldsWithModifiers(Modifier.TRANSIENT,
                                Modifier.STATIC,
                                Modifier.FINAL)
                                .serializeNulls()
                                .create();
                        // If the JSON lacks the list, roadMap.list is null and the adapter's
                        // getItemCount would throw when the RecyclerView lays out, outside this
                        // try block.
                        RoadMap roadMap = gson.fromJson(stringReader, RoadMap.class);

                        // A fresh adapter is built on every successful load instead of updating an
                        // existing one.
                        RoadmapAdapter adapter = new RoadmapAdapter(activity, roadMap.list, itemClickListener);
                        binding.recyclerView.setAdapter(adapter);
                    }else
                        Utils.serverError(activity, response.code());
                }catch (IOException | NullPointerException | JsonSyntaxException e){
                    // Failures are only logged: no message is shown and the list keeps whatever it
                    // showed before.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                // Network errors only dismiss progress. The error code and message are not shown.
                Utils.dismissProgress();
            }
        });
    }

    /**
     * Fetches one roadmap entry's full record from the table named by tbl_name and opens that
     * record's add/edit fragment in the host activity, with the parsed record passed in the
     * bundle.
     */
    private void getDetails(final String tbl_name, int id) {
        Utils.showProgress(activity);
        RetrofitHelper retrofit = new RetrofitHelper();
        // Uses the same role rule as getAPIData, but the roadmap call here also takes the table
        // name and entry id.
        retrofit.callApi(storeUserData.getString("USER_ROLE").equals("2")?
                        retrofit.api().roadmap(storeUserData.getString("USER_PATIENT_ID"),tbl_name, id):
                        retrofit.api().roadmap(storeUserData.getString("USER_ID"),tbl_name, id),
                new RetrofitHelper.ConnectionCallBack() {
            @Override
            public void onSuccess(Response<ResponseBody> response) {
                Utils.dismissProgress();
                try {
                    if (response.code() == 200) {
                        String s = response.body().string();
                        Log.i("TAG", "onSuccess: "+s);
                        StringReader stringReader = new StringReader(s);
                        // Same parser setup as getAPIData, so the detail models follow the same
                        // field-exclusion rules.
                        Gson gson = new GsonBuilder().excludeFieldsWithModifiers(Modifier.TRANSIENT,
                                Modifier.STATIC,
                                Modifier.FINAL)
                                .serializeNulls()
                                .create();
                        // Every case puts isAdd false and disAllowEdit true, so the target screen
                        // opens an existing record as read-only. The record itself goes under the
                        // key "object".
                        Bundle bundle = new Bundle();
                        // A Java String switch matches with equals, so each case must equal the
                        // server's table name exactly, case included, as with "Immunizations". A
                        // name with no case opens nothing and shows nothing. A null tbl_name
                        // throws NullPointerException here, which the catch logs.
                        switch (tbl_name){
                            case "frm_eim":
                                Eim eim = gson.fromJson(stringReader, Eim.class);
                                bundle.putBoolean("isAdd", false);
                                bundle.putBoolean("disAllowEdit", true);
                                // Each model's pojo must be Serializable for putSerializable to
                                // accept it.
                                bundle.putSerializable("object", eim.pojo);
                                // The host must be DashboardActivity or DoctorDashboardActivity.
                                // Any other host throws ClassCastException, which the catch list
                                // does not cover.
                                if (activity instanceof DashboardActivity)
                                    ((DashboardActivity)activity).changeFragment(new AddEditEim(), "addEditEim", bundle, true);
                                else ((DoctorDashboardActivity) activity).changeFragment(new AddEditEim(), "addEditEim", bundle, true);
                                break;
                            case "Immunizations":
                                // Each table maps to its own wrapper class. Only the wrapper's
                                // pojo field reaches the screen, so a reply that lacks it passes
                                // null under "object".
                                Immunizations immunizations = gson.fromJson(stringReader, Immunizations.class);
                                bundle.putBoolean("isAdd", false);
                                bundle.putBoolean("disAllowEdit", true);
                                bundle.putSerializable("object", immunizations.pojo);
                                if (activity instanceof DashboardActivity)
                                    ((DashboardActivity)activity).changeFragment(new AddEditImmunization(), "addEditImmunization", bundle, true);
                                else ((DoctorDashboardActivity) activity).changeFragment(new AddEditImmunization(), "addEditImmunization", bundle, true);
                                break;
                            case "frm_appointments":
                                Appointment appointment = gson.fromJson(stringReader, Appointment.class);
                                bundle.putBoolean("isAdd", false);
                                bundle.putBoolean("disAllowEdit", true);
                                bundle.putSerializable("object", appointment.pojo);
                                if (activity instanceof DashboardActivity)
                                    ((DashboardActivity)activity).changeFragment(new AddEditAppointment(), "addEditAppointment", bundle, true);
                                else ((DoctorDashboardActivity) activity).changeFragment(new AddEditAppointment(), "addEditAppointment", bundle, true);
                                break;
                            case "frm_major_events":
                                // Major events open the AddEditEvent screen under the tag
                                // "addEditEvent".
                                MajorEvents majorEvents = gson.fromJson(stringReader, MajorEvents.class);
                                bundle.putBoolean("isAdd", false);
                                bundle.putBoolean("disAllowEdit", true);
                                bundle.putSerializable("object", majorEvents.pojo);
                                if (activity instanceof DashboardActivity)
                                    ((DashboardActivity)activity).changeFragment(new AddEditEvent(), "addEditEvent", bundle, true);
                                else ((DoctorDashboardActivity) activity).changeFragment(new AddEditEvent(), "addEditEvent", bundle, true);
                                break;
                            case "frm_doctor":
                                // Doctor records open AddEditDoctors with the parsed Doctors pojo.
                                Doctors doctors = gson.fromJson(stringReader, Doctors.class);
                                bundle.putBoolean("isAdd", false);
                                bundle.putBoolean("disAllowEdit", true);
                                bundle.putSerializable("object", doctors.pojo);
                                if (activity instanceof DashboardActivity)
                                    ((DashboardActivity)activity).changeFragment(new AddEditDoctors(), "addEditDoctors", bundle, true);
                                else ((DoctorDashboardActivity) activity).changeFragment(new AddEditDoctors(), "addEditDoctors", bundle, true);
                                break;
                            case "frm_procedures_labs":
                                // Procedure and lab records share one model, ProcedureLab, and the
                                // AddEditLabs screen.
                                ProcedureLab procedureLab = gson.fromJson(stringReader, ProcedureLab.class);
                                bundle.putBoolean("isAdd", false);
                                bundle.putBoolean("disAllowEdit", true);
                                bundle.putSerializable("object", procedureLab.pojo);
                                if (activity instanceof DashboardActivity)
                                    ((DashboardActivity)activity).changeFragment(new AddEditLabs(), "addEditLabs", bundle, true);
                                else ((DoctorDashboardActivity) activity).changeFragment(new AddEditLabs(), "addEditLabs", bundle, true);
                                break;
                            case "frm_mygoal":
                                // Goal records come from the "frm_mygoal" table.
                                Goals goals = gson.fromJson(stringReader, Goals.class);
                                bundle.putBoolean("isAdd", false);
                                bundle.putBoolean("disAllowEdit", true);
                                bundle.putSerializable("object", goals.pojo);
                                if (activity instanceof DashboardActivity)
                                    ((DashboardActivity) activity).changeFragment(new AddEditGoal(), "addEditGoal", bundle, true);
                                else
                                    ((DoctorDashboardActivity) activity).changeFragment(new AddEditGoal(), "addEditGoal", bundle, true);
                                break;
                            case "allergies_negative_reactions":
                                // The allergies table name has no "frm_" prefix, unlike most
                                // others here.
                                Allergies allergies = gson.fromJson(stringReader, Allergies.class);
                                bundle.putBoolean("isAdd", false);
                                bundle.putBoolean("disAllowEdit", true);
                                bundle.putSerializable("object", allergies.pojo);
                                if (activity instanceof DashboardActivity)
                                    ((DashboardActivity) activity).changeFragment(new AddEditAllergies(), "addEditAllergies", bundle, true);
                                else
                                    ((DoctorDashboardActivity) activity).changeFragment(new AddEditAllergies(), "addEditAllergies", bundle, true);
                                break;
                            case "frm_first_diagnosed":
                                // First-diagnosed records open AddEditDiag under the tag
                                // "addEditDiag".
                                FirstDiagnosed firstDiagnosed = gson.fromJson(stringReader, FirstDiagnosed.class);
                                bundle.putBoolean("isAdd", false);
                                bundle.putBoolean("disAllowEdit", true);
                                bundle.putSerializable("object", firstDiagnosed.pojo);
                                if (activity instanceof DashboardActivity)
                                    ((DashboardActivity) activity).changeFragment(new AddEditDiag(), "addEditDiag", bundle, true);
                                else
                                    ((DoctorDashboardActivity) activity).changeFragment(new AddEditDiag(), "addEditDiag", bundle, true);
                                break;
                            case "frm_medication":
                                // The medication table maps to the Medicine model and the
                                // AddEditMedicine screen.
                                Medicine medicine = gson.fromJson(stringReader, Medicine.class);
                                bundle.putBoolean("isAdd", false);
                                bundle.putBoolean("disAllowEdit", true);
                                bundle.putSerializable("object", medicine.pojo);
                                if (activity instanceof DashboardActivity)
                                    ((DashboardActivity) activity).changeFragment(new AddEditMedicine(), "addEditMedicine", bundle, true);
                                else
                                    ((DoctorDashboardActivity) activity).changeFragment(new AddEditMedicine(), "addEditMedicine", bundle, true);
                                break;
                        }
                    }else
                        Utils.serverError(activity, response.code());
                }catch (IOException | NullPointerException | JsonSyntaxException e){
                    // Parse and null-body failures are logged only. Progress was already dismissed
                    // above.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                // Only dismisses progress, so a failed detail fetch leaves the user on the list
                // with no message.
                Utils.dismissProgress();
            }
        });
    }

    /**
     * Callback from RoadmapAdapter to this fragment carrying the tapped entry, so the adapter
     * needs no network or navigation code.
     */
    public interface ItemClickListener{
        void onClick(RoadMap.Pojo pojo);
    }
}
