/*
 * Builds one pager page for each entry of months. Each page joins the totals of that entry's list
 * into newline-separated text and collects the list's appointment dates. A page whose text is
 * exactly "0" hides the open icon and ignores taps. Any other page opens a DatesDialog with the
 * dates it collected. Each new dialog is stored in the shared dialog field, and the dialog's close
 * button dismisses whatever that field holds.
 */
package com.garratec.patient.fragment.myjourney;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garratec.R;
import com.garratec.controls.CTextView;
import com.garratec.pojo.MyJourney;

import java.util.ArrayList;

/**
 * Pager of score cells. Each page shows the totals of one month's list, one per line. Tapping
 * a page lists that page's appointment dates.
 */
public class ScoreAdapter extends PagerAdapter {

    Activity activity;
    ArrayList<ArrayList<MyJourney.Data>> months;
    DatesDialog dialog;

    public ScoreAdapter(Activity activity, ArrayList<ArrayList<MyJourney.Data>> months) {
        this.activity = activity;
        this.months = months;
    }

    @Override
    public int getCount() {
        return months.size();
    }

    @Override
    public float getPageWidth(int position) {
        // Each page takes a quarter of the default width, so four score pages are visible at once.
        return super.getPageWidth(position) / 4;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        final ArrayList<MyJourney.Data> data = months.get(position);
        ViewGroup itemView = (ViewGroup) LayoutInflater.from(activity)
                .inflate(R.layout.row_score, container, false);
        CTextView score = itemView.findViewById(R.id.score);
        ImageView open = itemView.findViewById(R.id.open);
        View line = itemView.findViewById(R.id.line);
        String string = "";
        final ArrayList<String> dates = new ArrayList<>();
        for (MyJourney.Data datum : data) {
            string += datum.total + "\n";
            dates.add(datum.appoinment_date);
        }

        // Drops the trailing newline: totals 2 and 5 build "2\n5\n", which becomes "2\n5". Every
        // month list must be non-empty, because an empty list leaves "" and substring(0, -1)
        // throws.
        string = string.substring(0, string.length() - 1);

        score.setText(string);

        // Only a single total of 0 counts as empty. Two zero entries give "0\n0", which still
        // shows the icon and opens the dialog.
        if (string.equals("0")) {
            open.setVisibility(View.INVISIBLE);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        } else {
            open.setVisibility(View.VISIBLE);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A fresh dialog is made on each tap and kept in the field, so the close
                    // button inside DatesDialog can reach it.
                    dialog = new DatesDialog(activity, dates);
                    dialog.show();
                }
            });
        }

        // Positions 3, 7 and 11 end each group of four visible pages, so their divider line is
        // hidden.
        if (position == 3 || position == 7 || position == 11)
            line.setVisibility(View.GONE);
        else
            line.setVisibility(View.VISIBLE);

        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    /**
     * Dialog that lists the given date strings in a RecyclerView through DatesAdapter, using the
     * outer adapter's activity for layout and adapter.
     */
    class DatesDialog extends AppCompatDialog {
        RecyclerView recyclerView;
        ArrayList<String> list;

        public DatesDialog(@NonNull Context context, ArrayList<String> list) {
            super(context);
            this.list = list;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.dialog_dates);
            recyclerView = findViewById(R.id.recyclerView);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            recyclerView.setAdapter(new DatesAdapter(activity, list));

            findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses through the outer dialog field, which points at the DatesDialog
                    // created by the latest tap.
                    dialog.dismiss();
                }
            });
        }
    }
}
