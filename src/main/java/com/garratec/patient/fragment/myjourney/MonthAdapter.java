/*
 * Labels twelve pager pages Jan to Dec from their position, four to a pager width, with a divider
 * after each month except April, August and December. It takes no data, so the same pages are
 * built whatever the year. The month adapters of the rows share its page count and quarter width.
 */
package com.garratec.patient.fragment.myjourney;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garratec.R;
import com.garratec.controls.CTextView;

public class MonthAdapter extends PagerAdapter {

    Activity activity;

    public MonthAdapter(Activity activity) {

        this.activity = activity;

    }

    @Override
    public float getPageWidth(int position) {
        float nbPages = 4; // You could display partial pages using a float value
        // The base width of 1 divided by 4 gives each month a quarter of the pager.
        return (super.getPageWidth(position) / nbPages);
    }

    @Override
    public int getCount() {
        return 12;
    }

    @Override
    public boolean isViewFromObject(View v, Object o) {
        // Pages are keyed by their own view, as returned from instantiateItem.
        return v == o;
    }

    public Object instantiateItem(ViewGroup group, int item) {
        ViewGroup itemLayout = (ViewGroup) LayoutInflater.from(activity)
                .inflate(R.layout.row_month, group, false);

        CTextView month = itemLayout.findViewById(R.id.month);
        View line = itemLayout.findViewById(R.id.line);

        // no divider after the last month of each group of four
        if (item != 3 && item != 7 && item != 11) {
            line.setVisibility(View.VISIBLE);
        } else {
            line.setVisibility(View.GONE);
        }

        // Labels are fixed English abbreviations, not taken from the locale; getCount keeps item
        // within 0 to 11, so every page gets a label.
        switch (item) {
            case 0:
                month.setText("Jan");
                break;

            case 1:
                month.setText("Feb");
                break;

            case 2:
                month.setText("Mar");
                break;

            case 3:
                month.setText("Apr");
                break;

            case 4:
                month.setText("May");
                break;

            case 5:
                month.setText("Jun");
                break;

            case 6:
                month.setText("Jul");
                break;

            case 7:
                month.setText("Aug");
                break;

            case 8:
                month.setText("Sep");
                break;

            case 9:
                month.setText("Oct");
                break;

            case 10:
                month.setText("Nov");
                break;

            case 11:
                month.setText("Dec");
                break;
        }
        group.addView(itemLayout);
        return itemLayout;
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

}
