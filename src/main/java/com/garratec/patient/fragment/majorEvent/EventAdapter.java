/*
 * Shows a user's major events as rows in a RecyclerView and handles the two row actions. Each row
 * is bound through data binding to one MajorEvents.Pojo. Tapping the row opens AddEditEvent in
 * edit mode with that object, and tapping delete asks for confirmation and then sends a delete
 * request. After a successful delete the adapter does not remove the row itself: it calls back
 * into the owning EventList, whose getAPIData reloads the list from the server and installs a new
 * adapter. The host activity must be a DashboardActivity, because navigation casts to it.
 */
package com.garratec.patient.fragment.majorEvent;

import android.app.Activity;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonSyntaxException;
import com.garratec.R;
import com.garratec.databinding.RowEventBinding;
import com.garratec.patient.main.DashboardActivity;
import com.garratec.pojo.MajorEvents;
import com.garratec.utils.RetrofitHelper;
import com.garratec.utils.StoreUserData;
import com.garratec.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class EventAdapter extends RecyclerView.Adapter<EventAdapter.ItemsViewHolder> {

    /**
     * Used for inflation, dialogs, the progress spinner, stored user data and fragment changes; it
     * must be the DashboardActivity hosting EventList.
     */
    Activity activity;
    /**
     * Stored as passed in; getItemCount and onBindViewHolder read it directly.
     */
    ArrayList<MajorEvents.Pojo> list;
    /**
     * Owning fragment, called back to refetch the list after a delete.
     */
    EventList eventList;

    public EventAdapter(Activity activity, ArrayList<MajorEvents.Pojo> list, EventList eventList) {
        this.activity = activity;
        this.list = list;
        this.eventList = eventList;
    }

    @Override
    public void onBindViewHolder(ItemsViewHolder holder, int position) {

        // Both click listeners below capture this pojo, so each row's actions act on the event
        // bound at this position.
        MajorEvents.Pojo pojo = list.get(position);
        holder.bind(pojo, position);

        holder.binding.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edit mode: isAdd is false and the tapped event goes under "object". EventList
                // uses the same isAdd key with true for adding.
                Bundle bundle = new Bundle();
                bundle.putBoolean("isAdd", false);
                bundle.putSerializable("object", pojo);
                ((DashboardActivity) activity).changeFragment(new AddEditEvent(), "addEditEvent", bundle, true);
            }
        });

        holder.binding.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Deletion starts only from the Yes button; No has a null listener, so the dialog
                // just closes.
                new AlertDialog.Builder(activity)
                        .setMessage("Are you sure you want to delete this record ?")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                deleteData(pojo);
                            }
                        })
                        .setNegativeButton("No",null)
                        .create().show();
            }
        });
    }

    @Override
    public ItemsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.row_event, parent, false);
        return new ItemsViewHolder(view);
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

            RowEventBinding binding;

            ItemsViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }

        public void bind(MajorEvents.Pojo pojo, int position) {
            binding.setEvent(pojo);
        }

    }

    /**
     * Shows progress, sends the delete for one event, and on a true success flag reloads the whole
     * list through EventList.getAPIData instead of changing the local list. The spinner is
     * dismissed in both callbacks.
     */
    private void deleteData(MajorEvents.Pojo pojo) {

        Utils.showProgress(activity);

        RetrofitHelper retrofitHelper = new RetrofitHelper();
        // Arguments are the stored USER_ID, the event's major_events_id and the action string
        // "delete", in that order.
        retrofitHelper.callApi(retrofitHelper.api()
                        .deleteEvent(new StoreUserData(activity).getString("USER_ID"),
                                pojo.major_events_id,
                                "delete"),
                new RetrofitHelper.ConnectionCallBack() {
                    @Override
                    public void onSuccess(Response<ResponseBody> response) {
                        // Dismissed first so the spinner closes on every path that follows,
                        // including the exception paths.
                        Utils.dismissProgress();
                        try {
                            if (response.code() == 200) {
                                String resp = response.body().string();

                                Log.i("TAG", "onSuccess: " + resp);
                                JSONObject jsonObject = new JSONObject(resp);
                                // getBoolean throws JSONException if "success" is missing or not a
                                // boolean (org.json also accepts the strings "true" and "false");
                                // that goes to the second catch and is only logged. Example:
                                // {"success":false} shows the alert and the row stays.
                                if (jsonObject.getBoolean("success")) {
                                    eventList.getAPIData();
                                } else
                                    Utils.showAlert(activity, "Something went wrong!");
                            } else
                                Utils.serverError(activity, response.code());
                        } catch (IOException | NullPointerException | JsonSyntaxException e) {
                            // IOException comes from reading the body and NullPointerException
                            // from a null body; both are only logged, and no message is shown.
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        // A failed request only closes the spinner; the list is unchanged.
                        Utils.dismissProgress();
                    }
                });
    }
}
