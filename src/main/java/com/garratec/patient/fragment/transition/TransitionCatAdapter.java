/*
 * Lists the transition categories and opens the question list for the one tapped. Each row binds a
 * Transition.Pojo. Tapping a row records its position in Constants.current_transition and passes
 * the category id and name to TransitionQuestionList in a bundle.
 */
package com.garratec.patient.fragment.transition;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garratec.R;
import com.garratec.databinding.RowTransitionCatBinding;
import com.garratec.doctor.main.DoctorDashboardActivity;
import com.garratec.patient.main.DashboardActivity;
import com.garratec.pojo.Transition;
import com.garratec.utils.Constants;

import java.util.ArrayList;

public class TransitionCatAdapter extends RecyclerView.Adapter<TransitionCatAdapter.ItemsViewHolder> {
    /**
     * Held by reference. TransitionCategory passes Constants.transition.list, so this adapter
     * reads the same list that is stored there.
     */
    ArrayList<Transition.Pojo> list;
    Activity activity;

    public TransitionCatAdapter(Activity activity, ArrayList<Transition.Pojo> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void onBindViewHolder(final ItemsViewHolder itemsViewHolder, final int i) {
        final Transition.Pojo pojo = list.get(i);
        itemsViewHolder.bind(pojo, i);
        // The listener is set again on every bind and captures this position and entry, so a
        // recycled row never opens the category it showed before.
        itemsViewHolder.binding.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the adapter position, which matches the index into
                // Constants.transition.list because that list is shown unchanged.
                Constants.current_transition = i;
                Bundle bundle = new Bundle();
                // The values go under the keys catId and title, which the receiving fragment has
                // to read with the same keys.
                bundle.putSerializable("catId", pojo.cat_id);
                bundle.putSerializable("title", pojo.cat_name);
                if (activity instanceof DashboardActivity)
                    ((DashboardActivity) activity).changeFragment(new TransitionQuestionList(), "transitionQuestions", bundle, true);
                else
                    ((DoctorDashboardActivity) activity).changeFragment(new TransitionQuestionList(), "transitionQuestions", bundle, true);
            }
        });
    }

    @Override
    public ItemsViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(activity).inflate(R.layout.row_transition_cat, viewGroup, false);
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
        RowTransitionCatBinding binding;

        ItemsViewHolder(View view) {
            super(view);
            binding = DataBindingUtil.bind(view);
        }

        public void bind(Transition.Pojo pojo, final int position) {
            binding.setTransition(pojo);
        }
    }
}
