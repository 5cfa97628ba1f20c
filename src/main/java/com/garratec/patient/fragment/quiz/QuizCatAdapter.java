/*
 * Feeds a RecyclerView with quiz categories. Each row is a data-bound row_quiz_cat layout showing
 * one Quiz.Category. Tapping a row asks the hosting DashboardActivity to open a QuizQuestionList,
 * passing that category's title and id in a Bundle. The Activity given to the constructor must be
 * a DashboardActivity, or the row click throws ClassCastException.
 */
package com.garratec.patient.fragment.quiz;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garratec.R;
import com.garratec.databinding.RowQuizCatBinding;
import com.garratec.patient.main.DashboardActivity;
import com.garratec.pojo.Quiz;

import java.util.ArrayList;

public class QuizCatAdapter extends RecyclerView.Adapter<QuizCatAdapter.ItemsViewHolder> {
    Activity activity;
    ArrayList<Quiz.Category> list;

    public QuizCatAdapter(Activity activity, ArrayList<Quiz.Category> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void onBindViewHolder(ItemsViewHolder holder, int position) {
        final Quiz.Category pojo = list.get(position);
        holder.bind(pojo, position);

        // The listener captures this row's own category, and setting it again on a rebound holder
        // replaces the previous listener, so a recycled row never opens its old category.
        holder.binding.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // QuizQuestionList reads these back with getString("title") and getInt("catId"),
                // so the key names must match there.
                bundle.putSerializable("title", pojo.quizzes_category);
                bundle.putSerializable("catId", pojo.quizzes_cat_id);
                ((DashboardActivity) activity).changeFragment(new QuizQuestionList(), "quizList", bundle, true);
            }
        });
    }

    @Override
    public QuizCatAdapter.ItemsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        View v = LayoutInflater.from(activity).inflate(R.layout.row_quiz_cat, parent, false);
        return new QuizCatAdapter.ItemsViewHolder(v);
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
        RowQuizCatBinding binding;

        ItemsViewHolder(View itemView) {
            super(itemView);
            // Binds the already-inflated row to its generated binding, which both bind() and the
            // click setup use.
            binding = DataBindingUtil.bind(itemView);
        }

        public void bind(final Quiz.Category model, final int position) {
            // Only the layout's quiz variable is set, so the layout's bindings decide what the row
            // shows.
            binding.setQuiz(model);
        }
    }
}
