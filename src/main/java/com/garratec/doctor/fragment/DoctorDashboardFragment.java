/*
 * Builds the doctor's home screen. onCreateView inflates the layout, puts an inner Adapter on a
 * two-column grid and wires two shortcut views to the patient list. Grid rows are drawn from the
 * parallel TITLES and ICONS arrays. Every tap, from a row or a shortcut, goes through open, which
 * picks the fragment for a position and hands it to DoctorDashboardActivity with the title as its
 * tag.
 */
package com.garratec.doctor.fragment;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garratec.R;
import com.garratec.databinding.FragmentDoctorDashboardBinding;
import com.garratec.databinding.RowDashboardBinding;
import com.garratec.doctor.main.DoctorDashboardActivity;

/**
 * The doctor's home: a grid of the four doctor screens (patients who shared their records, and
 * sending a form, the website or the Transition Ready link), plus two shortcuts to the patient
 * list, where a patient's journey or roadmap is opened.
 */
public class DoctorDashboardFragment extends Fragment {

    FragmentDoctorDashboardBinding binding;
    Activity activity;

    /**
     * TITLES and ICONS are read by the same position, so both must keep four entries in the same
     * order. TITLES also supplies each screen's fragment tag.
     */
    static final String[] TITLES = {"Look at Patients", "Send Form", "Send Website", "Send Transition Ready Link"};
    /**
     * The icons come from the platform's android.R drawables, not from app resources.
     */
    static final int[] ICONS = {android.R.drawable.ic_menu_myplaces, android.R.drawable.ic_menu_agenda,
            android.R.drawable.ic_menu_share, android.R.drawable.ic_menu_send};

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_doctor_dashboard, container, false);
        // The adapter and open both read activity, so it is set before the adapter is attached.
        activity = getActivity();

        // The grid's size can be fixed because the four rows never change.
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        binding.recyclerView.setAdapter(new Adapter());
        // The scroll view scrolls, not the grid.
        binding.recyclerView.setNestedScrollingEnabled(false);

        // Posted on the main looper to run 200 ms later, after the grid has had a chance to lay
        // out, and returns the scroll view to the top.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.scrollView.scrollTo(0, 0);
            }
        }, 200);

        // Both shortcuts share one listener that opens entry 0.
        View.OnClickListener patients = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(0);
            }
        };
        binding.myibdjourney.setOnClickListener(patients);
        binding.grantPermission.setOnClickListener(patients);

        return binding.getRoot();
    }

    /** Opens the screen of grid entry {@code position}, in TITLES order. */
    void open(int position) {
        // position must be 0 to 3, since TITLES has four entries and is indexed after the switch.
        Fragment fragment;
        switch (position) {
            case 0:
                fragment = new LookAtPatientList();
                break;
            case 1:
                fragment = new FragmentSendForm();
                break;
            case 2:
                fragment = new FragmentSendWebsite();
                break;
            default:
                fragment = new FragmentSendTransitionReadyLink();
                break;
        }
        ((DoctorDashboardActivity) activity).changeFragment(fragment, TITLES[position], null, true);
    }

    /**
     * An inner class, so rows can use the fragment's activity and call open.
     */
    class Adapter extends RecyclerView.Adapter<Adapter.ItemsViewHolder> {

        @Override
        public ItemsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemsViewHolder(LayoutInflater.from(activity).inflate(R.layout.row_dashboard, parent, false));
        }

        @Override
        public void onBindViewHolder(ItemsViewHolder holder, final int position) {
            holder.binding.image.setImageDrawable(ContextCompat.getDrawable(activity, ICONS[position]));
            holder.binding.text.setText(TITLES[position]);
            // The listener captures this row's position; the grid never changes, so the position
            // still matches when tapped.
            holder.binding.mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    open(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            // TITLES drives the count, so ICONS must be at least as long.
            return TITLES.length;
        }

        class ItemsViewHolder extends RecyclerView.ViewHolder {
            RowDashboardBinding binding;

            ItemsViewHolder(View itemView) {
                super(itemView);
                binding = DataBindingUtil.bind(itemView);
            }
        }
    }
}
