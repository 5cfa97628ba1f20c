/*
 * Lists the quiz results, binding each Quiz.Questions item to a row_quiz_result row. Each row gets
 * a tick or a wrong icon by comparing the user's givenAnswer with the correctAnswer recorded by
 * the question pager. It reads the same list objects that QuizQuestionList filled in, so it
 * reflects the answers stored there when each row is bound.
 */
package com.garratec.patient.fragment.quiz;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garratec.R;
import com.garratec.databinding.RowQuizResultBinding;
import com.garratec.pojo.Quiz;

import java.util.ArrayList;

public class QuizResultAdapter extends RecyclerView.Adapter<QuizResultAdapter.ItemsViewHolder> {
    Activity activity;
    ArrayList<Quiz.Questions> list;

    public QuizResultAdapter(Activity activity, ArrayList<Quiz.Questions> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void onBindViewHolder(ItemsViewHolder holder, int position) {
        final Quiz.Questions pojo = list.get(position);
        holder.bind(pojo, position);
        // Exact, case-sensitive comparison of givenAnswer with correctAnswer. A question never
        // answered keeps its empty givenAnswer, so it shows as wrong.
        holder.binding.correct.setImageDrawable(ContextCompat.getDrawable(activity, pojo.givenAnswer.equals(pojo.correctAnswer) ? R.drawable.tick : R.drawable.wrong));
    }

    @Override
    public QuizResultAdapter.ItemsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(activity).inflate(R.layout.row_quiz_result, parent, false);
        return new QuizResultAdapter.ItemsViewHolder(v);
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
        RowQuizResultBinding binding;

        ItemsViewHolder(View itemView) {
            super(itemView);
            // Binds the already-inflated row to its generated binding, which both bind() and the
            // icon choice use.
            binding = DataBindingUtil.bind(itemView);
        }

        public void bind(final Quiz.Questions model, final int position) {
            // The whole question is handed to the layout, whose bindings decide which fields the
            // row shows.
            binding.setQuiz(model);
        }
    }
}
