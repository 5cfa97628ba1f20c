package com.garratec.patient.fragment.myjourney;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garratec.R;
import com.garratec.pojo.Eim;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Twelve pages, one per month. A page is ticked when it falls inside the item's start/end range.
 */
public class EIMMonthAdapter extends PagerAdapter {

    Activity activity;

    Eim.Pojo pojo;

    public EIMMonthAdapter(Activity activity, Eim.Pojo pojo) {

        this.activity = activity;
        this.pojo = pojo;

    }

    @Override
    public float getPageWidth(int position) {
        // Each page takes a quarter of the pager width: 1 / 4 = 0.25, so four months show at once.
        float nbPages = 4; // You could display partial pages using a float value
        return (super.getPageWidth(position) / nbPages);
    }

    @Override
    public int getCount() {
        return 12;
    }

    @Override
    public boolean isViewFromObject(View v, Object o) {
        // instantiateItem returns the page view itself as its key, so identity is enough.
        return v == o;
    }

    public Object instantiateItem(ViewGroup group, int item) {
        ViewGroup itemLayout = (ViewGroup) LayoutInflater.from(activity)
                .inflate(R.layout.row_tick, group, false);

        ImageView tick = itemLayout.findViewById(R.id.tick);
        Calendar start_date = Calendar.getInstance();
        Calendar end_date = Calendar.getInstance();
        // Dates are read as month-day-year. If parsing fails, the calendar keeps the current time.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd-yyyy");
        try {
            start_date.setTime(format.parse(pojo.start_date));
            // Widens the range to whole months: start moves to day 1 (even when end fails to
            // parse) and end to the month's last day (28 to 31).
            start_date.set(Calendar.DATE, start_date.getActualMinimum(Calendar.DAY_OF_MONTH));
            end_date.setTime(format.parse(pojo.end_date));
            end_date.set(Calendar.DATE, end_date.getActualMaximum(Calendar.DAY_OF_MONTH));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The page's instant is now, moved to the first day of month item of
        // MyJourneyFragment.currentYear (today's day would spill into the next month). The time of
        // day stays now's.
        Calendar current_date = Calendar.getInstance();
        current_date.set(Calendar.DATE, 1);
        current_date.set(Calendar.MONTH, item);
        current_date.set(Calendar.YEAR, MyJourneyFragment.currentYear);

        // Both bounds are exclusive.
        if(current_date.getTimeInMillis()>start_date.getTimeInMillis() && current_date.getTimeInMillis()<end_date.getTimeInMillis()){
            tick.setVisibility(View.VISIBLE);
        }else {
            tick.setVisibility(View.GONE);
        }

        group.addView(itemLayout);
        return itemLayout;
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

}
