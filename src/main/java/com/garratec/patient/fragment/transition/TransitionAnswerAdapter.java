/*
 * Displays the flattened transition results as one list mixing two row kinds: category title rows
 * and question-and-answer rows. getItemViewType picks the kind for each entry, onCreateViewHolder
 * inflates the matching layout and holder, and onBindViewHolder hands the entry to that holder,
 * which passes it to its data binding. The list comes from the caller and is only read here.
 */
package com.garratec.patient.fragment.transition;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garratec.R;
import com.garratec.databinding.RowTransitionAnsQueBinding;
import com.garratec.databinding.RowTransitionAnsTitleBinding;
import com.garratec.pojo.Transition;

import java.util.ArrayList;

public class TransitionAnswerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    ArrayList<Transition.Custom> list;
    Activity activity;

    public TransitionAnswerAdapter(Activity activity, ArrayList<Transition.Custom> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int i) {
        Transition.Custom ansPojo = list.get(i);
        // Dispatch is by holder class, so it stays correct only while onCreateViewHolder returns
        // QItemsViewHolder for type 1 and TItemsViewHolder for every other type.
        if (holder instanceof QItemsViewHolder)
            ((QItemsViewHolder) holder).bind(ansPojo, i);
        else
            ((TItemsViewHolder) holder).bind(ansPojo, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view;
        // For a list of title A, question, question, title B, question, the types are 2, 1, 1, 2,
        // 1, so only type 1 gets the question layout and any other value falls through to the
        // title layout.
        if (viewType == 1) {
            view = LayoutInflater.from(activity).inflate(R.layout.row_transition_ans_que, viewGroup, false);
            return new QItemsViewHolder(view);
        } else {
            view = LayoutInflater.from(activity).inflate(R.layout.row_transition_ans_title, viewGroup, false);
            return new TItemsViewHolder(view);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    // Rows without a category are questions (1), the rest are category titles (2)
    @Override
    public int getItemViewType(int position) {
        return list.get(position).category == null ? 1 : 2;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class QItemsViewHolder extends RecyclerView.ViewHolder {
        RowTransitionAnsQueBinding bindingQue;

        QItemsViewHolder(View view) {
            super(view);
            bindingQue = DataBindingUtil.bind(view);
        }

        public void bind(Transition.Custom ansPojo, final int position) {
            // The binding is created once per holder and reused when the holder is recycled, so
            // setting the new entry is all a rebind needs.
            bindingQue.setEim(ansPojo);
        }
    }

    public class TItemsViewHolder extends RecyclerView.ViewHolder {
        RowTransitionAnsTitleBinding bindingTitle;

        TItemsViewHolder(View view) {
            super(view);
            bindingTitle = DataBindingUtil.bind(view);
        }

        public void bind(Transition.Custom ansPojo, final int position) {
            bindingTitle.setEim(ansPojo);
        }
    }
}
