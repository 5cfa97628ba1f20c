/*
 * Menu of saved form results: each of the four buttons opens FormResult with a "type" argument
 * naming one questionnaire. The header offers back and print. The host's float_menu is hidden
 * while the screen is shown and restored in onPause.
 */
package com.garratec.patient.fragment.forms;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garratec.R;
import com.garratec.databinding.FragmentFormAnsListBinding;
import com.garratec.patient.main.DashboardActivity;
import com.garratec.utils.Constants;
import com.garratec.utils.StoreUserData;
import com.garratec.utils.Utils;

public class FormsAnsList extends Fragment{

    FragmentFormAnsListBinding binding;
    Activity activity;
    StoreUserData storeUserData;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding's root is returned at the end, and the fragment manager attaches it.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_form_ans_list, container, false);
        activity = getActivity();
        storeUserData = new StoreUserData(activity);

        //Initialize Toolbar
        binding.header.title.setText("Forms");
        binding.header.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });

        // Every button builds a fresh Bundle, so no argument carries over from an earlier tap.
        binding.btnSibdq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle args = new Bundle();
                // FormResult receives these exact lowercase keys: "sibdq", "hbi", "phq_9" and
                // "scai". A change here must match what FormResult sends to the server.
                args.putString("type", "sibdq");
                ((DashboardActivity) activity).changeFragment(new FormResult(),"formResult",args,true);
            }
        });

        binding.btnHbi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle args = new Bundle();
                args.putString("type", "hbi");
                ((DashboardActivity) activity).changeFragment(new FormResult(),"formResult",args,true);

            }
        });

        binding.btnPhq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle args = new Bundle();
                args.putString("type", "phq_9");
                ((DashboardActivity) activity).changeFragment(new FormResult(),"formResult",args,true);
            }
        });


        binding.btnSccai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle args = new Bundle();
                // The button is named sccai but sends "scai". This value, not the view id, is what
                // FormResult receives.
                args.putString("type", "scai");
                ((DashboardActivity) activity).changeFragment(new FormResult(),"formResult",args,true);
            }
        });

        // Hidden here and in onResume, and shown again in onPause, so the calls must stay paired.
        activity.findViewById(R.id.float_menu).setVisibility(View.GONE);

        binding.header.print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Prints the form in the static Constants.formId, which is not set anywhere on
                // this screen.
                String url = "https://forms.example/print/print-app-form.php?form_id=" + Constants.formId;
                Utils.downloadFiles(activity,url);
            }
        });
        return binding.getRoot();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The counterpart of the hide in onCreateView and onResume.
        activity.findViewById(R.id.float_menu).setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        activity.findViewById(R.id.float_menu).setVisibility(View.GONE);
    }

}
