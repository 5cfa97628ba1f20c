/*
 * Lists Medicine.Pojo items in a RecyclerView with one row_myibdjourney_medication row each.
 * Binding a row hands the item to the row's data binding and gives the row's view pager a new
 * MedicationMonthAdapter. That adapter ticks each month of MyJourneyFragment.currentYear that lies
 * within the medicine's start and end dates.
 */
package com.garratec.patient.fragment.myjourney;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garratec.R;
import com.garratec.databinding.RowMyibdjourneyMedicationBinding;
import com.garratec.pojo.Medicine;

import java.util.ArrayList;

public class MedicationAdapter extends RecyclerView.Adapter<MedicationAdapter.ItemsViewHolder> {

    Activity activity;
    /**
     * Used by reference; row count and contents follow the caller's list once the adapter is
     * notified.
     */
    ArrayList<Medicine.Pojo> list;

    public MedicationAdapter(Activity activity, ArrayList<Medicine.Pojo> list) {

        this.activity = activity;
        this.list = list;

    }

    @Override
    public void onBindViewHolder(MedicationAdapter.ItemsViewHolder holder, int position) {
        Medicine.Pojo pojo = list.get(position);
        holder.bind(pojo, position);
        holder.binding.viewPager.setSwipeLocked(false);
        holder.binding.viewPager.setOffscreenPageLimit(12);
        // A new month adapter on each bind is needed because the holder may be recycled from
        // another medicine, and 12 offscreen pages keep all months alive.
        holder.binding.viewPager.setAdapter(new MedicationMonthAdapter(activity,pojo));

    }

    @Override
    public MedicationAdapter.ItemsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(activity).inflate(R.layout.row_myibdjourney_medication, parent, false);
        return new MedicationAdapter.ItemsViewHolder(v);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ItemsViewHolder extends RecyclerView.ViewHolder {
        RowMyibdjourneyMedicationBinding binding;

        ItemsViewHolder(View view) {
            super(view);

            binding = DataBindingUtil.bind(view);

        }

        public void bind(Medicine.Pojo pojo, int position) {
            // Sets the layout's medicine variable so the row's bound fields show this item.
            binding.setMedicine(pojo);
        }
    }
}
