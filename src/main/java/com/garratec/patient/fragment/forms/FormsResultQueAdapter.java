/*
 * Read-only list of the questions and answers of one submitted form, shown by FormResultQuestions.
 * Each row binds a Forms.Question to the row layout's "form" variable through data binding. Rows
 * have no click handling, and the list is used as given.
 */
package com.garratec.patient.fragment.forms;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garratec.R;
import com.garratec.databinding.RowFormResultQueBinding;
import com.garratec.pojo.Forms;

import java.util.ArrayList;

public class FormsResultQueAdapter extends RecyclerView.Adapter<FormsResultQueAdapter.ItemsViewHolder> {

    Activity activity;
    ArrayList<Forms.Question> list;

    public FormsResultQueAdapter(Activity activity, ArrayList<Forms.Question> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void onBindViewHolder(final ItemsViewHolder holder, final int position) {
        final Forms.Question question = list.get(position);
        // All display logic lives in the row layout's binding expressions, and this only hands
        // them the question.
        holder.bind(question, position);
    }

    @Override
    public ItemsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.row_form_result_que, parent, false);
        return new ItemsViewHolder(view);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public int getItemCount() {
        // Reads the list on every call, so a null list given to the constructor fails here.
        return list.size();
    }

    public class ItemsViewHolder extends RecyclerView.ViewHolder {
        RowFormResultQueBinding binding;

        ItemsViewHolder(View itemView) {
            super(itemView);
            // Binds the already-inflated row view, so each holder keeps one binding for its whole
            // life.
            binding = DataBindingUtil.bind(itemView);
        }

        public void bind(Forms.Question question, int position) {
            binding.setForm(question);
        }
    }
}
