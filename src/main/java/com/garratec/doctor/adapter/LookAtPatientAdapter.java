/*
 * Lists the patients in a RecyclerView, one RowLookAtPatientBinding per row. Each bind hands the
 * row's LookAtPatient.Pojo to the binding and sets two click listeners. Both listeners first store
 * the patient's user_id as USER_PATIENT_ID, then ask DoctorDashboardActivity to show a new
 * fragment.
 */
package com.garratec.doctor.adapter;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garratec.R;
import com.garratec.databinding.RowLookAtPatientBinding;
import com.garratec.doctor.main.DoctorDashboardActivity;
import com.garratec.patient.fragment.myjourney.MyJourneyFragment;
import com.garratec.patient.fragment.roadmap.RoadmapList;
import com.garratec.pojo.LookAtPatient;
import com.garratec.utils.StoreUserData;

import java.util.ArrayList;

/**
 * The patients who shared their records with this doctor. Each row opens the patient's journey
 * (MyJourneyFragment in doctor mode) or roadmap.
 */
public class LookAtPatientAdapter extends RecyclerView.Adapter<LookAtPatientAdapter.ItemsViewHolder> {

    /**
     * This must be a DoctorDashboardActivity, since both click handlers cast it.
     */
    Activity activity;
    /**
     * Kept by reference, so the caller's later edits show only after it notifies this adapter.
     */
    ArrayList<LookAtPatient.Pojo> list;
    StoreUserData storeUserData;

    public LookAtPatientAdapter(Activity activity, ArrayList<LookAtPatient.Pojo> list) {
        this.activity = activity;
        this.list = list;
        storeUserData = new StoreUserData(activity);
    }

    @Override
    public void onBindViewHolder(final ItemsViewHolder holder, final int position) {
        final LookAtPatient.Pojo pojo = list.get(position);
        holder.binding.setPatient(pojo);

        // Listeners are set again on every bind, so a recycled row acts on its current patient.
        holder.binding.journey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // MyJourneyFragment loads this patient's journey by the row's permission_id; its
                // links to the record lists, like the roadmap, read the patient from USER_PATIENT_ID.
                storeUserData.setString("USER_PATIENT_ID", String.valueOf(pojo.user_id));
                Bundle bundle = new Bundle();
                bundle.putBoolean("isDoctor", true);
                // putSerializable needs a Serializable value, so LookAtPatient.Pojo must stay
                // Serializable.
                bundle.putSerializable("object", pojo);
                ((DoctorDashboardActivity) activity).changeFragment(new MyJourneyFragment(), "patientJourney", bundle, true);
            }
        });

        holder.binding.roadmap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Under role "2" the roadmap and record lists read the patient from USER_PATIENT_ID.
                storeUserData.setString("USER_PATIENT_ID", String.valueOf(pojo.user_id));
                ((DoctorDashboardActivity) activity).changeFragment(new RoadmapList(), "roadMapList", null, true);
            }
        });
    }

    @Override
    public ItemsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent for layout parameters but not attached, as RecyclerView
        // expects.
        View view = LayoutInflater.from(activity).inflate(R.layout.row_look_at_patient, parent, false);
        return new ItemsViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ItemsViewHolder extends RecyclerView.ViewHolder {
        RowLookAtPatientBinding binding;

        ItemsViewHolder(View itemView) {
            super(itemView);
            // Kept in the holder so rebinding a recycled row reuses the binding instead of finding
            // views again.
            binding = DataBindingUtil.bind(itemView);
        }
    }
}
