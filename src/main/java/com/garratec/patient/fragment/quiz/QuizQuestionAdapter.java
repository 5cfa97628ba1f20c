/*
 * Pages through quiz questions in a ViewPager, inflating one row_question page per question with a
 * counter, the question text and one radio button per answer option. While building a page, it
 * copies the option flagged as correct into that question's correctAnswer. When the user checks an
 * option, its label is stored in givenAnswer on the same list item. The list is exposed by
 * reference through getList and getObject, so QuizQuestionList and QuizResultAdapter see those
 * answers.
 */
package com.garratec.patient.fragment.quiz;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.garratec.R;
import com.garratec.controls.CRadioButton;
import com.garratec.controls.CTextView;
import com.garratec.pojo.Quiz;

import java.util.ArrayList;

public class QuizQuestionAdapter extends PagerAdapter {
    Activity activity;
    ArrayList<Quiz.Questions> list;

    public QuizQuestionAdapter(Activity activity, ArrayList<Quiz.Questions> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    public ArrayList<Quiz.Questions> getList() {
        return list;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final Quiz.Questions pojo = list.get(position);
        ViewGroup view = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.row_question, container, false);
        CTextView count = view.findViewById(R.id.count);
        CTextView of = view.findViewById(R.id.of);
        CTextView question = view.findViewById(R.id.question);
        RadioGroup rg = view.findViewById(R.id.rg);
        LinearLayout cb = view.findViewById(R.id.cb);
        // Position is zero-based: the third page (position 2) of five shows 3 and 3/5.
        count.setText(String.format("%d", position + 1));
        of.setText(String.format("%d/%d", position + 1, list.size()));
        question.setText(pojo.quizzes_question);

        rg.setVisibility(View.VISIBLE);
        // Options are added in list order, and a freshly inflated page starts with none checked.
        for (Quiz.Answers answer : pojo.ansList) {
            CRadioButton radioButton = new CRadioButton(activity);
            // This trimmed label is the text that the listener below later stores in givenAnswer.
            radioButton.setText(answer.quizzes_option.trim());
            radioButton.setTextSize(activity.getResources().getDimension(R.dimen._4sdp));
            rg.addView(radioButton);
            // Only the string "1" marks an option as correct. If several are flagged, the last one
            // in the list wins.
            if (answer.quizzes_correct_option.equals("1")) {
                pojo.correctAnswer = answer.quizzes_option;
            }
            radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Unchecked events are ignored, so givenAnswer holds the option checked most
                    // recently.
                    if (isChecked)
                        list.get(position).givenAnswer = buttonView.getText().toString();
                }
            });
        }
        // PagerAdapter requires the page to be added to the container here. The view itself is
        // returned as the key that isViewFromObject compares.
        container.addView(view);
        return view;
    }

    public Quiz.Questions getObject(int position) {
        return list.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The answers live on the list items, not in this view, so removing the page loses only
        // the buttons.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
