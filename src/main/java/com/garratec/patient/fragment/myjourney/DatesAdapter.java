/*
 * Fills a RecyclerView with one row_dates row per string in the given list, setting each row's
 * dates text to the string at that row's position. Each holder binds its view once when created
 * and is then reused for later positions.
 */
package com.garratec.patient.fragment.myjourney;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garratec.R;
import com.garratec.databinding.RowDatesBinding;
import com.garratec.pojo.Eim;

import java.util.ArrayList;

public class DatesAdapter extends RecyclerView.Adapter<DatesAdapter.ItemsViewHolder> {

    Activity activity;
    /**
     * Kept by reference, so the row count and texts follow the caller's list; changes show only
     * after a notify call.
     */
    ArrayList<String> list;

    public DatesAdapter(Activity activity, ArrayList<String> list) {

        this.activity = activity;
        this.list = list;

    }

    @Override
    public void onBindViewHolder(DatesAdapter.ItemsViewHolder holder, int position) {
        holder.binding.dates.setText(list.get(position));

    }

    @Override
    public DatesAdapter.ItemsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Passing the parent with attachToRoot false gives the row its layout params while
        // RecyclerView adds the row itself.
        View v = LayoutInflater.from(activity).inflate(R.layout.row_dates, parent, false);
        return new DatesAdapter.ItemsViewHolder(v);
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
        RowDatesBinding binding;

        ItemsViewHolder(View view) {
            super(view);

            binding = DataBindingUtil.bind(view);

        }

        public void bind(Eim.Pojo pojo, int position) {

        }
    }
}
