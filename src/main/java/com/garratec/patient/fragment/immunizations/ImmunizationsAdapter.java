/*
 * Shows the immunizations of one category as rows that are edited in place. The date field opens a
 * date picker that records a new last dosage date, the checkbox toggles question_status, and the
 * "view dates" popup lists earlier dosage dates. Each edit changes the row's Pojo, writes it back
 * into the list and posts it through update(). When update() finishes, it calls refreshData so the
 * owning ImmunizationsList reloads the whole tree and installs a new adapter. Edits are refused
 * while Constants.isView is set or the stored user role is "2".
 */
package com.garratec.patient.fragment.immunizations;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.PopupMenu;

import com.google.gson.JsonSyntaxException;
import com.garratec.R;
import com.garratec.databinding.RowImmunizationsBinding;
import com.garratec.pojo.Immunizations;
import com.garratec.utils.Constants;
import com.garratec.utils.RetrofitHelper;
import com.garratec.utils.StoreUserData;
import com.garratec.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class ImmunizationsAdapter extends RecyclerView.Adapter<ImmunizationsAdapter.ItemsViewHolder> {

    Activity activity;
    ArrayList<Immunizations.Pojo> list;
    /**
     * Supplied by ImmunizationsList. refresh() refetches all immunizations and sets a new adapter,
     * so this adapter is replaced after every save attempt that reaches onError or a 200 response.
     */
    ImmunizationsList.refreshData refreshData;
    StoreUserData storeUserData;

    public ImmunizationsAdapter(Activity activity, ArrayList<Immunizations.Pojo> list, ImmunizationsList.refreshData refreshData) {
        this.activity = activity;
        this.list = list;
        this.refreshData = refreshData;
        storeUserData = new StoreUserData(activity);
    }

    @Override
    public void onBindViewHolder(final ItemsViewHolder itemsViewHolder, final int position) {

        // The listeners below capture this object and change it directly; it is the same element
        // held in the list.
        final Immunizations.Pojo pojo = list.get(position);

        itemsViewHolder.bind(pojo, position);
        // A question_status of 1 shows as checked; any other value shows as unchecked.
        itemsViewHolder.binding.applicable.setChecked(pojo.question_status == 1);


        itemsViewHolder.binding.date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // no date picker in view-only mode or for role "2"
                if (Constants.isView || storeUserData.getString("USER_ROLE").equals("2")) {
                    return;
                }

                // The picker opens on today's date rather than on the row's current date.
                DatePickerDialog datePickerDialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // The picker's month is zero-based, so it is shifted by one. For example,
                        // month 0, day 9 and year Y give the text "1-9-Y", with no zero padding.
                        itemsViewHolder.binding.date.setText((month + 1) + "-" + dayOfMonth + "-" + year);
                        // The value is read back from the field, so the server receives exactly
                        // the displayed month-day-year string.
                        pojo.last_dosage_date = itemsViewHolder.binding.date.getText().toString();
                        list.set(position, pojo);
                        // A new date is posted with method "add", while a checkbox change posts
                        // "update".
                        update(pojo, "add");
                    }
                }, Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
            }
        });

        itemsViewHolder.binding.viewDates.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popup = new PopupMenu(activity, itemsViewHolder.binding.viewDates);

                // pojo.list holds the earlier dosages and must be non-null here. Each dosage
                // becomes a menu item titled with its date, and the items have no click handling.
                for (Immunizations.OldDosage oldDosage : pojo.list) {
                    popup.getMenu().add(oldDosage.old_dosage_date);
                }
                popup.show();
            }
        });

        itemsViewHolder.binding.applicable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Constants.isView || storeUserData.getString("USER_ROLE").equals("2")) {
                    // The checkbox has already toggled itself before onClick runs, so in read-only
                    // mode it is flipped back to cancel the tap.
                    itemsViewHolder.binding.applicable.setChecked(!itemsViewHolder.binding.applicable.isChecked());
                    return;
                }

                // The state is read after the toggle, so 1 means the box is now checked.
                pojo.question_status = itemsViewHolder.binding.applicable.isChecked() ? 1 : 0;
                list.set(position, pojo);
                update(pojo, "update");
            }
        });

        // Rows are recycled, so both branches set visibility; otherwise a row reused from
        // read-only mode would keep its hidden state.
        if (Constants.isView || storeUserData.getString("USER_ROLE").equals("2")) {
            itemsViewHolder.binding.viewDates.setVisibility(View.GONE);
            itemsViewHolder.binding.viewDates.setText("");
        } else {
            itemsViewHolder.binding.viewDates.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public ItemsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(activity).inflate(R.layout.row_immunizations, parent, false);
        return new ItemsViewHolder(v);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return list.size();
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public class ItemsViewHolder extends RecyclerView.ViewHolder {

        RowImmunizationsBinding binding;

        ItemsViewHolder(View v) {
            super(v);
            binding = DataBindingUtil.bind(v);
        }

        public void bind(Immunizations.Pojo pojo, int position) {
            binding.setImmu(pojo);
        }
    }

    /**
     * Shows progress and posts this row's ids, date and status. On error the failure is shown and
     * the list is reloaded, so the row drops the change that was not stored.
     */
    private void update(Immunizations.Pojo pojo, final String method) {

        Utils.showProgress(activity);
        final RetrofitHelper retrofitHelper = new RetrofitHelper();
        // The logged-in user's id is sent with the row's immunization and answer ids, its date
        // string, its status and the method chosen by the caller.
        retrofitHelper.callApi(retrofitHelper.api().updateImmunizations(storeUserData.getString("USER_ID"), pojo.immunizations_id, pojo.immunization_ans_id, pojo.last_dosage_date, pojo.question_status, method), new RetrofitHelper.ConnectionCallBack() {
            @Override
            public void onSuccess(Response<ResponseBody> response) {
                Utils.dismissProgress();
                try {
                    if (response.code() == 200) {
                        String json = response.body().string();
                        Log.i("TAG", "onSuccess: " + json);

                        // The 200 body is only logged, and the list is then reloaded to show the
                        // stored values. A non-200 code shows the server error without a reload.
                        refreshData.refresh();

                    } else {
                        Utils.serverError(activity, response.code());
                    }
                } catch (IOException | NullPointerException | JsonSyntaxException e) {
                    // A read failure or a null body ends up here after the progress has been
                    // dismissed; in that case no reload happens.
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(int errorCode, String message) {
                Utils.dismissProgress();
                // The reload is requested before the error is shown, so the local edit is replaced
                // by whatever the server returns.
                refreshData.refresh();
                Utils.serverError(activity, errorCode);
            }
        });
    }
}
