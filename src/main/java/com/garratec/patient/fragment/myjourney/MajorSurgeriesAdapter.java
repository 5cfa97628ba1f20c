/*
 * Shows MajorEvents.Pojo items as rows of the same row_myibdjourney_major_event layout used by
 * MajorEventsAdapter. Its month pages also come from MajorEventMonthAdapter, so each row ticks the
 * month of the item's major_events_date. Each bind sets the item on the row's binding and puts a
 * new pager adapter on the row's view pager.
 */
package com.garratec.patient.fragment.myjourney;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garratec.R;
import com.garratec.databinding.RowMyibdjourneyMajorEventBinding;
import com.garratec.pojo.MajorEvents;

import java.util.ArrayList;

public class MajorSurgeriesAdapter extends RecyclerView.Adapter<MajorSurgeriesAdapter.ItemsViewHolder> {

    Activity activity;
    /**
     * Held by reference; getItemCount reads its current size, so list changes need a notify call
     * from the caller.
     */
    ArrayList<MajorEvents.Pojo> list;

    public MajorSurgeriesAdapter(Activity activity, ArrayList<MajorEvents.Pojo> list) {

        this.activity = activity;
        this.list = list;

    }

    @Override
    public void onBindViewHolder(MajorSurgeriesAdapter.ItemsViewHolder holder, int position) {
        MajorEvents.Pojo pojo = list.get(position);
        holder.bind(pojo, position);
        holder.binding.viewPager.setSwipeLocked(false);
        holder.binding.viewPager.setOffscreenPageLimit(12);
        // A new adapter per bind replaces the pages a recycled holder built for an earlier item,
        // and a page limit of 12 keeps all twelve months built.
        holder.binding.viewPager.setAdapter(new MajorEventMonthAdapter(activity, pojo));

    }

    @Override
    public MajorSurgeriesAdapter.ItemsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(activity).inflate(R.layout.row_myibdjourney_major_event, parent, false);
        return new MajorSurgeriesAdapter.ItemsViewHolder(v);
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
        RowMyibdjourneyMajorEventBinding binding;

        ItemsViewHolder(View view) {
            super(view);

            binding = DataBindingUtil.bind(view);

        }

        public void bind(MajorEvents.Pojo pojo, int position) {
            binding.setMajorEvent(pojo);
        }
    }
}
