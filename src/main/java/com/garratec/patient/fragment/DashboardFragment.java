/*
 * Builds the dashboard screen: a two-column grid of DashboardAdapter items inside a scroll view,
 * plus two buttons that ask the hosting DashboardActivity to swap in the doctors list or the
 * journey screen. Each time the view is built, it clears the shared Constants.isView flag and
 * schedules a scroll back to the top.
 */
package com.garratec.patient.fragment;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garratec.R;
import com.garratec.databinding.FragmentDashboardBinding;
import com.garratec.patient.adapter.DashboardAdapter;
import com.garratec.patient.fragment.doctors.DoctorsList;
import com.garratec.patient.fragment.myjourney.MyJourneyFragment;
import com.garratec.patient.main.DashboardActivity;
import com.garratec.utils.Constants;
import com.garratec.utils.StoreUserData;

public class DashboardFragment extends Fragment {

    FragmentDashboardBinding binding;
    Activity activity;
    StoreUserData storeUserData;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_dashboard, container, false);
        activity = getActivity();
        storeUserData = new StoreUserData(activity);

        Constants.isView = false;

        binding.recyclerView.setHasFixedSize(true);
        // Two columns; nested scrolling is turned off below so the grid scrolls with the outer
        // scroll view rather than on its own.
        binding.recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        binding.recyclerView.setAdapter(new DashboardAdapter(activity));
        binding.recyclerView.setNestedScrollingEnabled(false);

        // After 200 ms the outer scroll view is set back to the top, so the screen opens at the
        // top once the grid has laid out.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.scrollView.scrollTo(0, 0);
            }
        }, 200);

        // The cast requires the host to be a DashboardActivity; both buttons pass the new
        // fragment, a tag, null and true to its changeFragment.
        binding.grantPermission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DashboardActivity) activity).changeFragment(new DoctorsList(), "doctors", null, true);
            }
        });

        binding.myibdjourney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DashboardActivity) activity).changeFragment(new MyJourneyFragment(), "contactUs", null, true);

            }
        });

        return binding.getRoot();
    }

}
