/*
 * Edits a list of dose times for a medicine, one row per entry. Each row shows "Time n" and the
 * stored string. When isEditable is true, tapping the row opens a 12-hour TimePickerDialog, and
 * the picked time is formatted and written back into both the row and the list. getString then
 * joins the list into one semicolon-separated value, so the caller reads the result from the same
 * list it passed in.
 */
package com.garratec.patient.fragment.medicine;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TimePicker;

import com.garratec.R;
import com.garratec.databinding.RowDailyDosageBinding;

import java.util.ArrayList;
import java.util.Calendar;

public class DailyDosageAdapter extends RecyclerView.Adapter<DailyDosageAdapter.ItemsViewHolder> {

    Activity activity;
    /**
     * Shared with the caller and changed in place by onTimeSet; its size sets the number of rows.
     */
    ArrayList<String> list;
    /**
     * When false, rows only display their times and taps do nothing.
     */
    boolean isEditable;

    public DailyDosageAdapter(Activity activity, ArrayList<String> list, boolean isEditable) {
        this.activity = activity;
        this.list = list;
        this.isEditable = isEditable;
    }

    @Override
    public void onBindViewHolder(ItemsViewHolder holder, final int position) {

        // Labels are 1-based: position 0 shows "Time 1".
        holder.binding.title.setText("Time " + (position + 1));
        holder.binding.date.setText(list.get(position));
        holder.binding.date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!isEditable)
                    return;

                // The picker starts at the current time, not at the row's existing value.
                int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                int minute = Calendar.getInstance().get(Calendar.MINUTE);
                boolean is24hr = false;

                // With is24hr false the picker shows 12-hour mode, but onTimeSet still receives
                // hourOfDay from 0 to 23.
                TimePickerDialog timePickerDialog = new TimePickerDialog(activity, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {

                        // A fresh Calendar carries today's date; only hour and minute are set, so
                        // AM_PM follows from the picked hour.
                        Calendar c = Calendar.getInstance();
                        c.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        c.set(Calendar.MINUTE, minute);

                        // Example: picking 14:05 gives Calendar.HOUR 2 and PM, shown as "02:05
                        // PM". Calendar.HOUR 0 (noon or midnight) is shown as 12, e.g. "12:30 PM".
                        holder.binding.date.setText(String.format("%02d:%02d %s", c.get(Calendar.HOUR) == 0 ? 12 : c.get(Calendar.HOUR), c.get(Calendar.MINUTE),
                                DateUtils.getAMPMString(c.get(Calendar.AM_PM))));

                        // The list is updated from the view text, so getString returns the same
                        // string the row shows.
                        list.set(position, holder.binding.date.getText().toString());

                    }
                }, hour, minute, is24hr);

                timePickerDialog.show();
            }
        });

    }

    @Override
    public ItemsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.row_daily_dosage, parent, false);
        return new ItemsViewHolder(view);
    }

    /**
     * Example: ["08:00 AM", "02:05 PM"] gives "08:00 AM;02:05 PM". Any empty entry, or no entry
     * at all, returns "-1" instead.
     */
    public String getString() {
        String time = "";

        // Entries are joined in row order, each followed by ";".
        for (String l : list) {
            if (TextUtils.isEmpty(l))
                return "-1";

            time = time + l + ";";
        }

        // The last character is the trailing ";" added by the loop, so it is cut off.
        return time.isEmpty() ? "-1" : time.substring(0, time.length() - 1);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the data-bound views of one row.
     */
    public class ItemsViewHolder extends RecyclerView.ViewHolder {

        RowDailyDosageBinding binding;

        ItemsViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }

    }

}
