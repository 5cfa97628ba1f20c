/*
 * Binds a list of mail items to recycler rows and opens a mail's detail screen when a row is
 * tapped. The inbox flag given at construction decides which query parameter the detail URL uses.
 * Each row's view is bound through data binding with its Mail.Pojo.
 */
package com.garratec.patient.fragment.mail;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garratec.R;
import com.garratec.databinding.RowMailBinding;
import com.garratec.patient.main.DashboardActivity;
import com.garratec.pojo.Mail;

import java.util.ArrayList;

public class InboxAdapter extends RecyclerView.Adapter<InboxAdapter.ItemsViewHolder> {

    Activity activity;
    ArrayList<Mail.Pojo> list;
    /**
     * When true, rows are treated as received mail (inboxemail); when false, as sent mail
     * (sendemail).
     */
    boolean inbox;

    public InboxAdapter(Activity activity, ArrayList<Mail.Pojo> list, boolean inbox) {
        this.activity = activity;
        this.list = list;
        this.inbox = inbox;
    }

    @Override
    public void onBindViewHolder(ItemsViewHolder holder, final int position) {
        final Mail.Pojo pojo = list.get(position);
        holder.bind(pojo, position);

        // The listener captures this row's pojo, so a tap opens that item even after the view
        // holder is recycled for another position.
        holder.binding.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // isAdd false tells MailDetail's bundle consumer this is viewing, not composing.
                bundle.putBoolean("isAdd", false);
                bundle.putSerializable("subject", pojo.subject);
                if (inbox) {
                    bundle.putSerializable("url", "https://portal.example/api/patient-email-details-new.php?inboxemail=" + pojo.email_id);
                } else {
                    bundle.putSerializable("url", "https://portal.example/api/patient-email-details-new.php?sendemail=" + pojo.email_id);
                }
                ((DashboardActivity) activity).changeFragment(new MailDetail(), "mailDetail", bundle, true);
            }
        });
    }

    @Override
    public ItemsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(activity).inflate(R.layout.row_mail, parent, false);
        return new ItemsViewHolder(v);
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
            // Binds to the already inflated row view rather than inflating a second time.
            binding = DataBindingUtil.bind(itemView);
        }

        public void bind(Mail.Pojo pojo, int position) {
            binding.setMail(pojo);
        }
    }

}
