/*
 * Shows featured learning videos in a list, one row per FeaturedVideo.Pojo. When a row is tapped,
 * the adapter pulls the YouTube video id out of the item's video_url with a regular expression. It
 * then starts QuickPlayActivity with that id under the "youtube" extra.
 */
package com.garratec.patient.fragment.learn;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garratec.QuickPlayActivity;
import com.garratec.R;
import com.garratec.databinding.RowFeaturedVideoBinding;
import com.garratec.pojo.FeaturedVideo;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FeaturedVideosAdapter extends RecyclerView.Adapter<FeaturedVideosAdapter.ItemsViewHolder> {

    Activity activity;
    ArrayList<FeaturedVideo.Pojo>list;


    public FeaturedVideosAdapter(Activity activity, ArrayList<FeaturedVideo.Pojo> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void onBindViewHolder(ItemsViewHolder holder, final int position) {

        // Final so the click listener below can capture the record bound to this row.
        final FeaturedVideo.Pojo pojo = list.get(position);

        holder.bind(pojo, position);

        holder.binding.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, QuickPlayActivity.class);
                // The id is computed on each tap, not at bind time; a URL with no recognised
                // marker sends the string "error".
                intent.putExtra("youtube",getYouTubeId(pojo.video_url));
                activity.startActivity(intent);
            }
        });

    }

    /**
     * Finds the text after one of the markers "youtu.be/", "watch?v=", "/videos/" or "embed/" and
     * stops at the first '#', '&' or '?'. For example, "…watch?v=abc123&t=5" gives "abc123".
     */
    private String getYouTubeId(String url){
        Matcher matcher;
        String youtubeID = "error";
        String youtubePattern = "(?<=youtu.be/|watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*";
        Pattern compiledPattern = Pattern.compile(youtubePattern);
        matcher = compiledPattern.matcher(url);
        // Only the first match is used, so a URL containing two markers gives the id after the
        // earlier one.
        if (matcher.find()) {
            youtubeID = matcher.group();
        }
        return youtubeID;
    }

    @Override
    public ItemsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(activity).inflate(R.layout.row_featured_video, parent, false);
        return new ItemsViewHolder(view);
    }

    public class ItemsViewHolder extends RecyclerView.ViewHolder{

        RowFeaturedVideoBinding binding;

        ItemsViewHolder(View itemView) {
            super(itemView);
            // Requires row_featured_video to be a data-binding layout exposing mainLayout and a
            // feature variable.
            binding = DataBindingUtil.bind(itemView);
        }

        public void bind(FeaturedVideo.Pojo currentItem, int pos) {
            binding.setFeature(currentItem);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
