/*
 * Lists Eim.Pojo items in a RecyclerView, one row_myibdjourney_eim row each. On every bind, the
 * row's data binding gets the item, and the row's view pager gets a new EIMMonthAdapter for that
 * item, which builds twelve month pages marking the months inside the item's date range.
 */
package com.garratec.patient.fragment.myjourney;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garratec.R;
import com.garratec.databinding.RowMyibdjourneyEimBinding;
import com.garratec.pojo.Eim;

import java.util.ArrayList;

public class EIMAdapter extends RecyclerView.Adapter<EIMAdapter.ItemsViewHolder> {

    Activity activity;
    ArrayList<Eim.Pojo> list;

    public EIMAdapter(Activity activity, ArrayList<Eim.Pojo> list) {

        this.activity = activity;
        this.list = list;

    }

    @Override
    public void onBindViewHolder(EIMAdapter.ItemsViewHolder holder, int position) {
        Eim.Pojo pojo = list.get(position);
        holder.bind(pojo, position);
        holder.binding.viewPager.setSwipeLocked(false);
        // A limit of 12 covers all twelve month pages, so none is destroyed and rebuilt while
        // swiping.
        holder.binding.viewPager.setOffscreenPageLimit(12);
        // A new pager adapter per bind is needed because holders are recycled; otherwise a reused
        // row would keep the months of its earlier item.
        holder.binding.viewPager.setAdapter(new EIMMonthAdapter(activity,pojo));

    }

    @Override
    public EIMAdapter.ItemsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(activity).inflate(R.layout.row_myibdjourney_eim, parent, false);
        return new EIMAdapter.ItemsViewHolder(v);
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
        RowMyibdjourneyEimBinding binding;

        ItemsViewHolder(View view) {
            super(view);

            binding = DataBindingUtil.bind(view);

        }

        public void bind(Eim.Pojo pojo, int position) {
            binding.setEim(pojo);
        }
    }
}
