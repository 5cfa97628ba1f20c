/*
 * Lists MajorEvents.Pojo items in a RecyclerView using the row_myibdjourney_major_event layout.
 * Binding a row sets the item on its data binding, then gives the row's view pager a new
 * MajorEventMonthAdapter for the item, whose twelve month pages tick the month of the event date.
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

public class MajorEventsAdapter extends RecyclerView.Adapter<MajorEventsAdapter.ItemsViewHolder> {

    Activity activity;
    ArrayList<MajorEvents.Pojo> list;

    public MajorEventsAdapter(Activity activity, ArrayList<MajorEvents.Pojo> list) {

        this.activity = activity;
        this.list = list;

    }

    @Override
    public void onBindViewHolder(MajorEventsAdapter.ItemsViewHolder holder, int position) {
        MajorEvents.Pojo pojo = list.get(position);
        holder.bind(pojo, position);
        holder.binding.viewPager.setSwipeLocked(false);
        // Twelve offscreen pages keep every month page alive once it has been created.
        holder.binding.viewPager.setOffscreenPageLimit(12);
        // A fresh pager adapter on each bind keeps a recycled row from showing the months of its
        // previous item.
        holder.binding.viewPager.setAdapter(new MajorEventMonthAdapter(activity, pojo));

    }

    @Override
    public MajorEventsAdapter.ItemsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(activity).inflate(R.layout.row_myibdjourney_major_event, parent, false);
        return new MajorEventsAdapter.ItemsViewHolder(v);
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
            // The layout's majorEvent variable is set from this item, so the layout's expressions
            // show the item's fields.
            binding.setMajorEvent(pojo);
        }
    }
}
