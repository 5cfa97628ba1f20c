/*
 * Shows procedure and lab rows in a RecyclerView, where each row binds its item to the row layout
 * and holds its own month pager built from that same item. The fragment's month arrows reach these
 * pagers through ItemsViewHolder and the row's viewPager id and shift them four pages at a time.
 */
package com.garratec.patient.fragment.myjourney;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garratec.R;
import com.garratec.databinding.RowMyibdjourneyProcedurelabsBinding;
import com.garratec.pojo.ProcedureLab;

import java.util.ArrayList;

public class ProcedureLabsAdapter extends RecyclerView.Adapter<ProcedureLabsAdapter.ItemsViewHolder> {
    Activity activity;
    ArrayList<ProcedureLab.Pojo> list;

    public ProcedureLabsAdapter(Activity activity, ArrayList<ProcedureLab.Pojo> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void onBindViewHolder(ItemsViewHolder holder, int position) {
        ProcedureLab.Pojo pojo = list.get(position);
        holder.bind(pojo, position);
        holder.binding.viewPager.setSwipeLocked(false);
        holder.binding.viewPager.setOffscreenPageLimit(12);
        // A new month adapter is made on every bind, so a recycled row never shows the months of
        // the item it held before.
        holder.binding.viewPager.setAdapter(new ProcedureLabsMonthAdapter(activity, pojo));
    }

    @Override
    public ItemsViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        View v = layoutInflater.inflate(R.layout.row_myibdjourney_procedurelabs, viewGroup, false);
        return new ItemsViewHolder(v);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public int getItemCount() {
        // Returns the list's size directly, so the list passed to the constructor must not be
        // null.
        return list.size();
    }

    public class ItemsViewHolder extends RecyclerView.ViewHolder {
        RowMyibdjourneyProcedurelabsBinding binding;

        ItemsViewHolder(View v) {
            super(v);
            // DataBindingUtil.bind attaches the generated binding to the inflated row view, so the
            // view must come from the procedure-labs row layout.
            binding = DataBindingUtil.bind(v);
        }

        public void bind(ProcedureLab.Pojo pojo, final int position) {
            binding.setProcedure(pojo);
        }
    }
}
