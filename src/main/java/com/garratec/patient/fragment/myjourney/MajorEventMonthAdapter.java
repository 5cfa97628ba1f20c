/*
 * Supplies twelve pager pages for a single MajorEvents.Pojo, one per month of
 * MyJourneyFragment.currentYear. Each page inflates row_tick and shows its tick only when the
 * event's date falls in that page's month and year. Each page hides its divider after April,
 * August and December. Pages are a quarter of the pager's width, so four months show at once.
 */
package com.garratec.patient.fragment.myjourney;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garratec.R;
import com.garratec.pojo.MajorEvents;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class MajorEventMonthAdapter extends PagerAdapter {

    Activity activity;

    MajorEvents.Pojo pojo;

    public MajorEventMonthAdapter(Activity activity, MajorEvents.Pojo pojo) {

        this.activity = activity;
        this.pojo = pojo;

    }

    @Override
    public float getPageWidth(int position) {
        float nbPages = 4; // You could display partial pages using a float value
        // The base PagerAdapter width is 1, so each page takes 0.25 of the pager.
        return (super.getPageWidth(position) / nbPages);
    }

    @Override
    public int getCount() {
        return 12;
    }

    @Override
    public boolean isViewFromObject(View v, Object o) {
        // instantiateItem returns the inflated page itself as its key, so matching is by identity.
        return v == o;
    }

    public Object instantiateItem(ViewGroup group, int item) {
        ViewGroup itemLayout = (ViewGroup) LayoutInflater.from(activity)
                .inflate(R.layout.row_tick, group, false);

        ImageView tick = itemLayout.findViewById(R.id.tick);
        Calendar event_date = Calendar.getInstance();
        View line = itemLayout.findViewById(R.id.line);
        SimpleDateFormat format = new SimpleDateFormat("MM-dd-yyyy");
        try {
            // If parsing fails, event_date keeps the current time, so the current month is
            // ticked when currentYear is this year.
            event_date.setTime(format.parse(pojo.major_events_date));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar current_date = Calendar.getInstance();
        // Day 1 is set so that on the 29th to 31st a short month such as February is not rolled
        // into the next month when the fields are resolved.
        current_date.set(Calendar.DATE, 1);
        current_date.set(Calendar.MONTH, item);
        current_date.set(Calendar.YEAR, MyJourneyFragment.currentYear);

        // Only month and year are compared, so the event's day and time never matter; currentYear
        // is read at the moment each page is built.
        if (current_date.get(Calendar.MONTH)==event_date.get(Calendar.MONTH) && current_date.get(Calendar.YEAR) == event_date.get(Calendar.YEAR)) {
            tick.setVisibility(View.VISIBLE);
        } else {
            tick.setVisibility(View.GONE);
        }
        // no divider after the last month of each group of four
        if (item != 3 && item != 7 && item != 11) {
            line.setVisibility(View.VISIBLE);
        } else {
            line.setVisibility(View.GONE);
        }

        group.addView(itemLayout);
        return itemLayout;
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

}
