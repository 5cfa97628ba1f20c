/*
 * A horizontal pager of twelve month pages for the year held in MyJourneyFragment.currentYear.
 * Each page shows a tick only if the month and year of the single ProcedureLab.Pojo date match
 * that page. The date is parsed again each time a page is built. The year is read at that moment
 * too, so pages that already exist keep the year they were built with until the pager builds them
 * again.
 */
package com.garratec.patient.fragment.myjourney;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garratec.R;
import com.garratec.pojo.ProcedureLab;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class ProcedureLabsMonthAdapter extends PagerAdapter {
    Activity activity;
    ProcedureLab.Pojo pojo;

    public ProcedureLabsMonthAdapter(Activity activity, ProcedureLab.Pojo pojo) {
        this.activity = activity;
        this.pojo = pojo;
    }

    @Override
    public float getPageWidth(int position) {
        // Each page is a quarter of the default width, so four month pages fit across the pager at
        // once.
        return super.getPageWidth(position) / 4;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ViewGroup itemView = (ViewGroup) LayoutInflater.from(activity)
                .inflate(R.layout.row_tick, container, false);
        ImageView tick = itemView.findViewById(R.id.tick);

        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd-yyyy");
        try {
            // The date must be in month-day-year form. For example, "03-15-2019" gives MONTH 2,
            // because months count from zero. If parsing fails, the stack trace is printed and
            // calendar keeps the current time, so the tick lands on the current month.
            calendar.setTime(simpleDateFormat.parse(pojo.date));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar pageMonth = Calendar.getInstance();
        // Setting day 1 stops a current day such as the 31st from rolling position 1, February,
        // over into March.
        pageMonth.set(Calendar.DATE, 1);
        // Position 0..11 maps straight to Calendar.JANUARY..DECEMBER.
        pageMonth.set(Calendar.MONTH, position);
        pageMonth.set(Calendar.YEAR, MyJourneyFragment.currentYear);

        if (pageMonth.get(Calendar.MONTH) == calendar.get(Calendar.MONTH) && pageMonth.get(Calendar.YEAR) == calendar.get(Calendar.YEAR))
            tick.setVisibility(View.VISIBLE);
        else tick.setVisibility(View.GONE);

        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return 12;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
