/*
 * Shows roadmap entries in a RecyclerView, one data-bound row_roadmap row per entry, and passes
 * row taps back to the listener the caller supplies. onCreateViewHolder inflates the row and its
 * holder binds it; onBindViewHolder sets the entry on that binding, attaches a tap handler for
 * that entry and hides the connecting line on the first row only. The adapter keeps the caller's
 * list by reference, so the caller owns it.
 */
package com.garratec.patient.fragment.roadmap;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garratec.R;
import com.garratec.databinding.RowRoadmapBinding;
import com.garratec.pojo.RoadMap;

import java.util.ArrayList;

public class RoadmapAdapter extends RecyclerView.Adapter<RoadmapAdapter.ItemsViewHolder>{

    Activity activity;
    /**
     * Must be non-null, since getItemCount and onBindViewHolder read it directly.
     */
    ArrayList<RoadMap.Pojo> list;
    RoadmapList.ItemClickListener itemClickListener;

    public RoadmapAdapter(Activity activity, ArrayList<RoadMap.Pojo> list, RoadmapList.ItemClickListener itemClickListener) {
        this.activity = activity;
        this.list = list;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(final ItemsViewHolder holder, final int position) {
        final RoadMap.Pojo pojo = list.get(position);
        holder.bind(pojo, position);
        holder.binding.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each bind installs a new handler that holds this row's entry, so a recycled
                // holder reports the entry it now shows.
                itemClickListener.onClick(pojo);
            }
        });
        // The else branch is needed because holders are recycled: a holder first used for row 0
        // would otherwise keep its line hidden at later positions.
        if (position == 0){
            holder.binding.line.setVisibility(View.INVISIBLE);
        }else
            holder.binding.line.setVisibility(View.VISIBLE);
    }

    @Override
    public ItemsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.row_roadmap,parent, false);
        return new ItemsViewHolder(view);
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

        RowRoadmapBinding binding;

        ItemsViewHolder(View view) {
            super(view);
            // DataBindingUtil.bind attaches the RowRoadmapBinding generated for row_roadmap to the
            // inflated view.
            binding = DataBindingUtil.bind(view);
        }

        public void bind(RoadMap.Pojo pojo, int position) {
            binding.setRoadmap(pojo);
        }
    }
}
