/*
 * Lists immunization categories, one row per Immunizations.Category, each bound to the row layout
 * through data binding. Tapping a row opens an ImmunizationsList fragment with the row's position
 * in the bundle. ImmunizationsList uses that position as an index into the shared
 * Constants.immunizations.list, so the list given here must be that same list in the same order,
 * as ImmunizationsCategory passes it.
 */
package com.garratec.patient.fragment.immunizations;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garratec.R;
import com.garratec.databinding.RowImmuCatBinding;
import com.garratec.doctor.main.DoctorDashboardActivity;
import com.garratec.patient.main.DashboardActivity;
import com.garratec.pojo.Immunizations;

import java.util.ArrayList;

public class ImmuCatAdapter extends RecyclerView.Adapter<ImmuCatAdapter.ItemsViewHolder> {

    /**
     * The activity both inflates rows and swaps fragments, so it has to be a DashboardActivity or
     * a DoctorDashboardActivity.
     */
    Activity activity;
    ArrayList<Immunizations.Category> list;

    public ImmuCatAdapter(Activity activity, ArrayList<Immunizations.Category> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void onBindViewHolder(final ItemsViewHolder holder, final int position) {

        Immunizations.Category category = list.get(position);
        holder.bind(category, position);
        holder.binding.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // putSerializable stores the int as an Integer, which is why ImmunizationsList can
                // read it back with getInt.
                bundle.putSerializable("position", position);
                // Any host that is not a DashboardActivity is cast to DoctorDashboardActivity, so
                // a third kind of activity would throw ClassCastException here. Both branches open
                // the same fragment under the tag "immunizationList".
                if (activity instanceof DashboardActivity) {
                    ((DashboardActivity) activity).changeFragment(new ImmunizationsList(), "immunizationList", bundle, true);
                } else {
                    ((DoctorDashboardActivity) activity).changeFragment(new ImmunizationsList(), "immunizationList", bundle, true);
                }
            }
        });

    }

    @Override
    public ItemsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(activity).inflate(R.layout.row_immu_cat, parent, false);
        return new ItemsViewHolder(v);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return list.size();
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public class ItemsViewHolder extends RecyclerView.ViewHolder {

        RowImmuCatBinding binding;

        ItemsViewHolder(View v) {
            super(v);
            binding = DataBindingUtil.bind(v);
        }

        public void bind(Immunizations.Category category, int position) {
            // Only the category is bound; the row layout reads its fields through the "cat"
            // variable.
            binding.setCat(category);
        }
    }
}
