/*
 * Builds one question page per entry of a list of Transition.Question objects for a ViewPager,
 * showing the question, its position out of the total and one radio button per option. Each page
 * writes the user's choice straight into the Question object it was built from. Code holding the
 * same list, or reading it through getList or getObject, gets the answers from there.
 */
package com.garratec.patient.fragment.transition;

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
import com.garratec.pojo.Transition;

import java.util.ArrayList;

public class TransitionQuestionAdapter extends PagerAdapter {
    /**
     * The list is held as passed in, not copied, so answers written by the pages are visible to
     * the caller's list.
     */
    Activity activity;
    ArrayList<Transition.Question> list;
    public TransitionQuestionAdapter(Activity activity, ArrayList<Transition.Question> list){
        this.activity=activity;
        this.list=list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    public ArrayList<Transition.Question> getList() {
        return list;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, int position) {
        final Transition.Question questionPojo = list.get(position);
        ViewGroup layout = (ViewGroup) LayoutInflater.from(activity).inflate(
                R.layout.row_question, container, false);

        CTextView count = layout.findViewById(R.id.count);
        CTextView of = layout.findViewById(R.id.of);
        CTextView question =layout.findViewById(R.id.question);
        RadioGroup radioGroup =layout.findViewById(R.id.rg);
        LinearLayout checkBoxContainer =layout.findViewById(R.id.cb);
        // Positions are zero-based, so the first page of a five-question list shows 1 and "1/5".
        count.setText(String.format("%d",position+1));
        of.setText(String.format("%d/%d",position+1,list.size()));
        question.setText(questionPojo.question);
        radioGroup.setVisibility(View.VISIBLE);
        // one radio button per option; checking one stores its id as the answer
        for (final Transition.Options option:questionPojo.list){
            CRadioButton radioButton = new CRadioButton(activity);
            radioButton.setText(option.option.trim());
            radioButton.setTextSize(activity.getResources().getDimension(R.dimen._4sdp));
            radioGroup.addView(radioButton);
            radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked){
                        // Only the button being checked writes here; when the RadioGroup unchecks
                        // the previous button nothing is cleared, so selected holds the option id
                        // last checked.
                        questionPojo.selected =String.valueOf(option.option_id);
                    }
                }
            });
        }

        // The inflated page is both added to the container and returned, so isViewFromObject can
        // match it by identity and destroyItem can remove that same view.
        container.addView(layout);
        return layout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
    public Transition.Question getObject(int position){
        return list.get(position);
    }
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view==object;
    }
}
