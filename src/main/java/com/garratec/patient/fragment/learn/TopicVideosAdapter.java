/*
 * Shows LearnVideo.Pojo items in a RecyclerView, binding each one to a row_topic_video layout.
 * Tapping a row opens VideoDetail with the whole list and the tapped index. The host activity's
 * type decides which changeFragment is called.
 */
package com.garratec.patient.fragment.learn;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garratec.R;
import com.garratec.databinding.RowTopicVideoBinding;
import com.garratec.doctor.main.DoctorDashboardActivity;
import com.garratec.patient.main.DashboardActivity;
import com.garratec.pojo.LearnVideo;

import java.util.ArrayList;

public class TopicVideosAdapter extends RecyclerView.Adapter<TopicVideosAdapter.ItemsViewHolder> {

    Activity activity;
    /**
     * The list reference is stored as given. The same reference goes into each click's Bundle, and
     * getItemCount reads its size.
     */
    ArrayList<LearnVideo.Pojo> list;

    public TopicVideosAdapter(Activity a, ArrayList<LearnVideo.Pojo> list) {
        activity = a;
        this.list = list;
    }

    @Override
    public void onBindViewHolder(ItemsViewHolder holder, final int position) {
        holder.bind(list.get(position), position);
        holder.binding.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle args = new Bundle();
                // The full list travels with the index, so the receiver gets the tapped item by
                // indexing into it. The index is the one captured when the row was bound.
                args.putSerializable("arrayList", list);
                args.putSerializable("position", position);
                // Any host that is not a DashboardActivity is cast to DoctorDashboardActivity.
                if (activity instanceof DashboardActivity) {
                    ((DashboardActivity) activity).changeFragment(new VideoDetail(), "videoDetail", args, true);
                } else {
                    ((DoctorDashboardActivity) activity).changeFragment(new VideoDetail(), "videoDetail", args, true);
                }

            }
        });
    }


    @Override
    public ItemsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.row_topic_video, parent, false);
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

        RowTopicVideoBinding binding;

        ItemsViewHolder(View view) {
            super(view);
            // Attaches the generated binding to the inflated row so that bind can set its data.
            binding = DataBindingUtil.bind(view);
        }

        public void bind(LearnVideo.Pojo pojo, int position) {
            // Handing the item to the binding fills the row's views. The position argument is not
            // read here.
            binding.setFeature(pojo);
        }
    }
}
