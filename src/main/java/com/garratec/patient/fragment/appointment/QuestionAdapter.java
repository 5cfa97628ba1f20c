/*
 * Builds one ViewPager page per question and keeps the user's choice in the question object
 * itself. A page shows radio buttons when option_type is radio and checkboxes otherwise. Each
 * check writes into current_option_id: one id for radio, comma-joined ids for checkboxes.
 * AppQuestionList reads that value back through getObject when Next is pressed. Pages are rebuilt
 * from these objects, so choices survive paging away and back.
 */
package com.garratec.patient.fragment.appointment;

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
import com.garratec.pojo.ApptQuestion;

import java.util.ArrayList;

public class QuestionAdapter extends PagerAdapter {
    Activity activity;
    /**
     * Shared with the caller rather than copied, so checks change the caller's question objects in
     * place.
     */
    ArrayList<ApptQuestion.Pojo> list;

    public QuestionAdapter(Activity activity, ArrayList<ApptQuestion.Pojo> list) {
        this.activity = activity;
        this.list = list;

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final ApptQuestion.Pojo pojo = list.get(position);
        ViewGroup layout = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.row_question, container, false);
        CTextView count = layout.findViewById(R.id.count);
        CTextView of = layout.findViewById(R.id.of);
        CTextView question = layout.findViewById(R.id.question);
        RadioGroup rg = layout.findViewById(R.id.rg);
        LinearLayout cb = layout.findViewById(R.id.cb);

        // Example: position 2 of a 5-item list shows 3 and 3/5.
        count.setText(String.format("%d", position + 1));
        of.setText(String.format("%d/%d", position + 1, list.size()));
        question.setText(pojo.question);

        // option_type must be non-null; any value other than radio gets checkboxes.
        if (pojo.option_type.equals("radio")) {
            rg.setVisibility(View.VISIBLE);
            for (final ApptQuestion.Option option : pojo.options_list) {
                CRadioButton radioButton = new CRadioButton(activity);
                radioButton.setText(option.option.trim());
                // Using the option id as the view id lets the RadioGroup keep one button checked
                // and ties each button to its option.
                radioButton.setId(option.option_id);
                rg.addView(radioButton);
                // Preselection runs before the listener is attached, so restoring a saved choice
                // does not write back to the question.
                if (!TextUtils.isEmpty(pojo.current_option_id) && pojo.current_option_id.equals(String.valueOf(option.option_id))) {
                    radioButton.setChecked(true);
                }
                radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        // the previously selected button also reports here when it is unchecked
                        if (isChecked) {
                            pojo.current_option_id = "" + option.option_id;
                            pojo.current_ans = option.option;
                        }
                    }
                });
            }
        } else {
            cb.setVisibility(View.VISIBLE);
            // Wrapping in commas lets each id match only whole: for 3,12 the string is ,3,12,
            // which holds ,12, but not ,1,. A null value gives ,null, and matches no id.
            String str = "," + pojo.current_option_id + ",";
            for (final ApptQuestion.Option option : pojo.options_list) {
                CCheckBox checkBox = new CCheckBox(activity);
                checkBox.setText(option.option.trim());
                checkBox.setId(option.option_id);
                cb.addView(checkBox);
                if (str.contains("," + option.option_id + ",")) {
                    checkBox.setChecked(true);
                }
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        if (isChecked) {
                            if (TextUtils.isEmpty(pojo.current_option_id)) {
                                pojo.current_option_id = String.valueOf(option.option_id);
                            } else {
                                pojo.current_option_id = pojo.current_option_id + "," + option.option_id;
                            }
                        } else {
                            String str = "," + pojo.current_option_id + ",";
                            // Example: removing 12 from 3,12,7 turns ,3,12,7, into ,3,7, and then
                            // 3,7; removing the only id 12 leaves a single comma, which becomes an
                            // empty string.
                            String remaining = str.replace("," + option.option_id + ",", ",");
                            // drop the surrounding commas again
                            pojo.current_option_id = remaining.length() > 1 ? remaining.substring(1, remaining.length() - 1) : "";
                        }
                        list.set(position, pojo);
                    }
                });
            }
        }

        // The page is added to the container here and removed in destroyItem; the returned view is
        // also the key that isViewFromObject compares.
        container.addView(layout);
        return layout;
    }

    public ApptQuestion.Pojo getObject(int position) {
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
