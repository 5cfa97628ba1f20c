/*
 * Builds the patient dashboard tiles, each pairing an icon with a title from the dash_title string
 * array, and opens the matching screen in DashboardActivity on tap. icon, title and the click
 * switch are all matched by position, so the three must keep the same order. Some tiles set static
 * flags in Constants before navigating, and every tap hides the activity's R.id.second view.
 */
package com.garratec.patient.adapter;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garratec.R;
import com.garratec.databinding.RowDashboardBinding;
import com.garratec.patient.fragment.allergies.AllergiesList;
import com.garratec.patient.fragment.appointment.AppointmentList;
import com.garratec.patient.fragment.doctors.DoctorsList;
import com.garratec.patient.fragment.eim.EimList;
import com.garratec.patient.fragment.firstDiagnoised.DiagList;
import com.garratec.patient.fragment.goal.GoalList;
import com.garratec.patient.fragment.immunizations.ImmunizationsCategory;
import com.garratec.patient.fragment.insurance.InsuranceList;
import com.garratec.patient.fragment.labs.LabsList;
import com.garratec.patient.fragment.majorEvent.EventList;
import com.garratec.patient.fragment.medicine.MedicineList;
import com.garratec.patient.fragment.pharmacy.PharmacyList;
import com.garratec.patient.main.DashboardActivity;
import com.garratec.utils.Constants;

public class DashboardAdapter extends RecyclerView.Adapter<DashboardAdapter.ItemsViewHolder> {


    Activity activity;

    /**
     * Loaded once in the constructor, entry i pairs with icon[i] and with case i of the click
     * switch.
     */
    String[] title;


    /**
     * There are twelve drawables, but getItemCount uses the length of dash_title. That array must
     * therefore hold at most twelve entries, or binding position 12 throws
     * ArrayIndexOutOfBoundsException.
     */
    int[] icon = new int[]{

            R.drawable.allergies,
            R.drawable.doctors,
            R.drawable.eim,
            R.drawable.first_diagnised,
            R.drawable.goals,
            R.drawable.immunizations,
            R.drawable.insurance,
            R.drawable.major_events,
            R.drawable.medications,
            R.drawable.next_appointment,
            R.drawable.pharmacy,
            R.drawable.procedures
    };

    public DashboardAdapter(Activity activity) {
        this.activity = activity;
        title = activity.getResources().getStringArray(R.array.dash_title);

    }

    @Override
    public void onBindViewHolder(final ItemsViewHolder holder, final int position) {
        holder.binding.image.setImageDrawable(ContextCompat.getDrawable(activity,icon[position]));
        holder.binding.text.setText(title[position]);

        // A new listener is set on each bind and captures the position it was bound at.
        holder.binding.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle =new Bundle();
                switch (position) {
                    // Each case casts activity to DashboardActivity, so the adapter works only
                    // under that host.
                    case 0:

                        // The allergies screen gets "isAlert" through its arguments, and
                        // Constants.showAllergy is set as well.
                        bundle.putSerializable("isAlert",true);
                        Constants.showAllergy=true;
                        ((DashboardActivity) activity).changeFragment(new AllergiesList(),"allergies",bundle,true);
                        break;

                    case 1:
                        ((DashboardActivity) activity).changeFragment(new DoctorsList(),"doctors",null,true);
                        break;

                    case 2:
                        // This bundle is not passed on, because changeFragment receives null. Only
                        // Constants.showEim carries the flag to EimList.
                        bundle.putSerializable("isAlert",true);
                        Constants.showEim=true;
                        ((DashboardActivity) activity).changeFragment(new EimList(),"eim",null,true);
                        break;

                    case 3:
                        ((DashboardActivity) activity).changeFragment(new DiagList(),"diagnosis",null,true);
                        break;

                    case 4:
                        ((DashboardActivity) activity).changeFragment(new GoalList(),"goal",null,true);
                        break;

                    case 5:
                        ((DashboardActivity) activity).changeFragment(new ImmunizationsCategory(),"immunizations",null,true);
                        break;
                    case 6:
                        ((DashboardActivity) activity).changeFragment(new InsuranceList(),"insurance",null,true);
                        break;

                    case 7:
                        ((DashboardActivity) activity).changeFragment(new EventList(),"majorEvent",null,true);
                        break;

                    case 8:
                        ((DashboardActivity) activity).changeFragment(new MedicineList(),"medicine",null,true);
                        break;

                    case 9:
                        ((DashboardActivity) activity).changeFragment(new AppointmentList(),"appointment",null,true);
                        break;

                    case 10:
                        ((DashboardActivity) activity).changeFragment(new PharmacyList(),"pharmacy",null,true);
                        break;

                    case 11:
                        ((DashboardActivity) activity).changeFragment(new LabsList(),"procedureLabs",null,true);
                        break;

                    // Positions above 11 open nothing but still reach the hide step below.
                    default:
                        break;

                }
                // The hide step runs after every tap, including the default case.
                activity.findViewById(R.id.second).setVisibility(View.GONE);
            }
        });

    }

    @Override
    public ItemsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        // The view is inflated against the parent but not attached, because RecyclerView attaches
        // item views itself.
        View view = LayoutInflater.from(activity).inflate(R.layout.row_dashboard, parent, false);
        return new ItemsViewHolder(view);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

    }


    public class ItemsViewHolder extends RecyclerView.ViewHolder {
        RowDashboardBinding binding;
        ItemsViewHolder(View itemView) {
            super(itemView);
            // The binding gives access to the row_dashboard image, text and mainLayout views used
            // in onBindViewHolder.
            binding = DataBindingUtil.bind(itemView);
        }
    }

    @Override
    public int getItemCount() {
        // The string array is read again from resources on each call, so the count follows
        // dash_title, not icon.
        return activity.getResources().getStringArray(R.array.dash_title).length;
    }
}
