/*
 * Shows a patient's scored form results, grouping rows by date: a date heading appears only on the
 * first row of a run of equal dates. Tapping a row's result opens FormResultQuestions for that
 * entry's form_id and form_type. Each row's data binding gets its Forms.ScorePojo, and the score
 * and divider are set directly.
 */
package com.garratec.patient.fragment.forms;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garratec.R;
import com.garratec.databinding.RowFormResultBinding;
import com.garratec.patient.main.DashboardActivity;
import com.garratec.pojo.Forms;

import java.util.ArrayList;

public class FormsResultAdapter extends RecyclerView.Adapter<FormsResultAdapter.ItemsViewHolder> {

    Activity activity;
    ArrayList<Forms.ScorePojo> list;


    public FormsResultAdapter(Activity activity, ArrayList<Forms.ScorePojo> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
   public void onBindViewHolder(final ItemsViewHolder holder, final int position) {
        final Forms.ScorePojo result = list.get(position);
        holder.bind(result, position);

        holder.binding.result.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle args = new Bundle();
                // FormResultQuestions reads both values with getString, which returns them only if
                // they are Strings.
                args.putSerializable("form_id",result.form_id);
                args.putSerializable("form_type",result.form_type);
                ((DashboardActivity) activity).changeFragment(new FormResultQuestions(),"formResultQuestions",args,true);
            }
        });



        // The date is shown only when it differs from the previous row's date. For dates A, A, B,
        // the rows show "A", "", "B". This relies on equal dates being next to each other in the
        // list.
        if (position!=0 && list.get(position).result_date.equals(list.get(position-1).result_date))
            holder.binding.date.setText("");
        else
            holder.binding.date.setText(result.result_date);

        // The divider is hidden on the last row and before a row with the same date, so it appears
        // only where the date changes. For A, A, B: row 0 is hidden, row 1 is visible and row 2 is
        // hidden.
        if (position==list.size()-1 || list.get(position).result_date.equals(list.get(position+1).result_date))
            holder.binding.line.setVisibility(View.GONE);
        else
            holder.binding.line.setVisibility(View.VISIBLE);

        // Concatenating with "" gives setText a String, so a numeric score is never read as a
        // resource id.
        holder.binding.score.setText(""+result.score);
    }


    @Override
    public ItemsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.row_form_result, parent, false);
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
        RowFormResultBinding binding;

        ItemsViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }

        public void bind(Forms.ScorePojo result, int position) {
            binding.setScore(result);
        }
    }

}
