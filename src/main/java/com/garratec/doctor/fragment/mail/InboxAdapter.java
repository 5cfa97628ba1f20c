/*
 * Binds each Mail.Pojo to a row_mail row and opens MailDetail when a row is tapped. The inbox flag
 * given at construction decides whether the detail URL is built for a received mail or a sent one.
 * The detail screen is opened through the host DoctorDashboardActivity, so the adapter must be
 * created with that activity.
 */
package com.garratec.doctor.fragment.mail;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garratec.R;
import com.garratec.databinding.RowMailBinding;
import com.garratec.doctor.main.DoctorDashboardActivity;
import com.garratec.pojo.Mail;

import java.util.ArrayList;

public class InboxAdapter extends RecyclerView.Adapter<InboxAdapter.ItemsViewHolder> {

    Activity activity;
    ArrayList<Mail.Pojo> list;
    /**
     * Chooses the query parameter used in the detail URL for every row in this adapter.
     */
    boolean inbox;

    public InboxAdapter(Activity activity, ArrayList<Mail.Pojo> list, boolean inbox) {
        this.activity = activity;
        this.list = list;
        this.inbox = inbox;
    }

    @Override
    public void onBindViewHolder(final ItemsViewHolder holder, final int position) {
        // Declared final so that the click listener captures the item for this bind; a recycled
        // holder gets a new listener on each bind, so a tap always opens the row's current item.
        final Mail.Pojo pojo = list.get(position);
        holder.bind(pojo, position);

        holder.binding.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The message goes under "object" and the page address under "url"; MailDetail
                // loads the page from "url".
                bundle.putSerializable("object", pojo.message);

                // The email_id is appended to the same detail page, under inboxemail for received
                // mail or sendemail for sent mail. The cast that follows throws ClassCastException
                // if the host activity is not a DoctorDashboardActivity.
                if (inbox)
                    bundle.putSerializable("url", "https://mail-portal.example/api/doctor-email-details-new.php?inboxemail=" + pojo.email_id);
                else
                    bundle.putSerializable("url", "https://mail-portal.example/api/doctor-email-details-new.php?sendemail=" + pojo.email_id);
                ((DoctorDashboardActivity) activity).changeFragment(new MailDetail(), "mailDetail", bundle, true);
            }
        });
    }

    @Override
    public ItemsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.row_mail, parent, false);
        return new ItemsViewHolder(itemView);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ItemsViewHolder extends RecyclerView.ViewHolder {

        RowMailBinding binding;

        ItemsViewHolder(View itemView) {
            super(itemView);
            // DataBindingUtil.bind returns the binding generated for row_mail; the layout must be
            // a data-binding layout for this to work.
            binding = DataBindingUtil.bind(itemView);
        }

        public void bind(Mail.Pojo pojo, int position) {
            // Sets the layout's mail variable, and the row's views read their values from it.
            binding.setMail(pojo);
        }
    }
}
