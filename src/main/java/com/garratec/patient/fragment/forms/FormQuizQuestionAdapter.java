/*
 * Builds one ViewPager page per form question, showing its number, its position out of the total
 * and its text, with radio buttons or checkboxes for its options. Answers are written straight
 * into each Forms.Question's selected field: one option id for radio and dropdown questions, or a
 * comma-separated list of ids for any other type. The hosting fragment reads those answers back
 * through getObject or getList, so the list passed in is shared and changed in place.
 */
package com.garratec.patient.fragment.forms;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.garratec.R;
import com.garratec.controls.CCheckBox;
import com.garratec.controls.CRadioButton;
import com.garratec.controls.CTextView;
import com.garratec.pojo.Forms;

import java.util.ArrayList;

public class FormQuizQuestionAdapter extends PagerAdapter
{
    Activity activity;
    /**
     * The same list object the caller passed in; pages update its questions' selected values
     * directly.
     */
    ArrayList<Forms.Question> list;

    public FormQuizQuestionAdapter(Activity activity, ArrayList<Forms.Question> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    public ArrayList<Forms.Question> getList() {
        return list;
    }

    @Override
    public Object instantiateItem(ViewGroup parent, int position)
    {
        Forms.Question question = list.get(position);

        ViewGroup rootView = (ViewGroup) LayoutInflater
                .from(activity)
                .inflate(R.layout.row_question, parent, false);

        CTextView count = rootView.findViewById(R.id.count);
        CTextView of = rootView.findViewById(R.id.of);
        CTextView que = rootView.findViewById(R.id.question);
        RadioGroup rg = rootView.findViewById(R.id.rg);
        LinearLayout cb = rootView.findViewById(R.id.cb);

        count.setText(String.format("%d", position + 1));
        of.setText(String.format("%d/%d", position + 1, list.size()));
        que.setText(question.question);

        // Radio and dropdown questions both render as a RadioGroup, so only one option id is
        // stored; every other question_type is treated as multi-select checkboxes.
        if (question.question_type.equals("radio") || question.question_type.equals("dropdown"))
        {
            rg.setVisibility(View.VISIBLE);

            for (final Forms.Option option : question.options)
            {
                CRadioButton radioButton = new CRadioButton(activity);
                radioButton.setText(option.options.trim());
                radioButton.setTextSize(activity.getResources().getDimension(R.dimen._4sdp));
                // Each button's view id is the option id, which the RadioGroup uses to keep one
                // button checked at a time.
                radioButton.setId(option.option_id);

                rg.addView(radioButton);

                radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                        // Only the newly checked button writes, so selected holds the id of the
                        // latest choice as a string.
                        if (isChecked)
                            question.selected = String.valueOf(option.option_id);
                    }
                });
            }
        } else
        {
            cb.setVisibility(View.VISIBLE);

            StringBuilder answer = new StringBuilder();
            // Wrapping the stored ids in commas lets contains match whole ids only: with selected
            // "3,12" the text is ",3,12,", which matches ",12," but not ",1,".
            answer.append(",").append(question.selected).append(",");

            for (final Forms.Option option : question.options) {

                CCheckBox checkBox = new CCheckBox(activity);
                checkBox.setText(option.options.trim());
                checkBox.setTextSize(activity.getResources().getDimension(R.dimen._4sdp));
                checkBox.setId(option.option_id);

                cb.addView(checkBox);

                // Boxes for ids already in selected are checked before their listener is attached,
                // so this does not append the id a second time.
                if (answer.toString().contains("," + option.option_id + ","))
                    checkBox.setChecked(true);

                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        if (isChecked) {
                            if (TextUtils.isEmpty(question.selected)) {
                                question.selected = String.valueOf(option.option_id);
                            } else {
                                question.selected += ("," + option.option_id);
                            }
                        } else {
                            // Removes one id by matching it between commas, then trims leftover
                            // commas: unchecking 12 from "3,12,7" gives ",3,7," and then "3,7";
                            // unchecking the only id 12 gives "," and then an empty string.
                            question.selected = ("," + question.selected + ",").replace("," + option.option_id + ",", ",");
                            if (!TextUtils.isEmpty(question.selected)) {
                                // strip the separators left at both ends of the comma-separated ids
                                question.selected = question.selected.replaceAll("^,+|,+$", "");
                            }
                        }

                        // question is the same object already held at this position, so the entry
                        // stays in place.
                        list.set(position, question);
                    }
                });
            }
        }

        // The page is added to the pager container here and returned as its key; isViewFromObject
        // compares views against that key and destroyItem removes it.
        parent.addView(rootView);
        return rootView;
    }

    public Forms.Question getObject(int position)
    {
        return list.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
