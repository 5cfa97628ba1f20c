/*
 * Shows one immunization record read-only, filling four text fields from the serialized object
 * passed in the arguments under "object". A true "disAllowEdit" flag hides the done and delete
 * buttons. The header back button defers to the activity's back handling, and the print button
 * downloads the immunization printout for the current user.
 */
package com.garratec.patient.fragment.immunizations;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garratec.R;
import com.garratec.databinding.FragmentAddEditImmunizationBinding;
import com.garratec.pojo.Immunizations;
import com.garratec.utils.StoreUserData;
import com.garratec.utils.Utils;

public class AddEditImmunization extends Fragment {

    FragmentAddEditImmunizationBinding binding;
    Activity activity;
    StoreUserData storeUserData;
    Immunizations.Pojo pojo;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_add_edit_immunization, container, false);
        activity = getActivity();
        storeUserData = new StoreUserData(activity);
        binding.header.title.setText("Immunization");
        binding.header.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });

        // The arguments must hold an Immunizations.Pojo under "object". Without arguments or
        // without that object, this line or the next throws a NullPointerException.
        pojo = (Immunizations.Pojo) getArguments().getSerializable("object");
        binding.date.setText(pojo.immunization_date);
        binding.howOfter.setText(pojo.how_often);
        binding.immunizations.setText(pojo.iIlnesses_title);
        binding.patients.setText(pojo.which_patients);

        // getBoolean gives false for a missing key, so the buttons stay visible unless the caller
        // sets the flag to true.
        if (getArguments().getBoolean("disAllowEdit")) {
            binding.btnDone.setVisibility(View.GONE);
            binding.btnDelete.setVisibility(View.GONE);
        }


        binding.header.print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For role "2" the printout uses the stored patient id, and for any other role the
                // user's own id. The model parameter selects the immunization report.
                Utils.downloadFiles(activity, "https://health-records.example/print/print-app.php?user_id=" + storeUserData.getString(storeUserData.getString("USER_ROLE").equals("2") ? "USER_PATIENT_ID" : "USER_ID") + "&model=Immunizations");
            }
        });
        return binding.getRoot();
    }
}
