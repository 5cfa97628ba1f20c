/*
 * Shows one row per appointment in a RecyclerView and handles the row's two actions. Tapping a row
 * opens AddEditAppointment with isAdd false and that appointment. The delete button asks for
 * confirmation and sends a delete request. On success it asks the owning AppointmentList to fetch
 * again, which builds a new adapter in place of this one. The list is shown as passed in and is
 * not changed here.
 */
package com.garratec.patient.fragment.appointment;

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
import com.garratec.databinding.RowAppointmentBinding;
import com.garratec.patient.main.DashboardActivity;
import com.garratec.pojo.Appointment;
import com.garratec.utils.RetrofitHelper;
import com.garratec.utils.StoreUserData;
import com.garratec.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class AppointmentAdapter extends RecyclerView.Adapter<AppointmentAdapter.ItemsViewHolder> {

    Activity activity;
    /**
     * Held as given; getItemCount and each bind read it directly, so it must be non-null.
     */
    ArrayList<Appointment.Pojo> list;
    /**
     * Owning fragment, used only to reload the list after a successful delete.
     */
    AppointmentList appointmentList;

    public AppointmentAdapter(Activity activity, ArrayList<Appointment.Pojo> list, AppointmentList appointmentList) {
        this.activity = activity;
        this.list = list;
        this.appointmentList = appointmentList;
    }

    @Override
    public void onBindViewHolder(ItemsViewHolder holder, int position) {
        // Captured as final so this row's listeners act on the item bound now; the listeners are
        // set again on every bind because holders are reused for other rows.
        final Appointment.Pojo pojo = list.get(position);
        holder.bind(pojo, position);
        holder.binding.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // Marks edit mode and carries the appointment as a Serializable; the host activity
                // must be a DashboardActivity for the cast below to succeed.
                bundle.putBoolean("isAdd", false);
                bundle.putSerializable("object", pojo);
                ((DashboardActivity) activity).changeFragment(new AddEditAppointment(), "addEditAppointment", bundle, true);
            }
        });
        holder.binding.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletion runs only after the user picks Yes; No just closes the dialog.
                new AlertDialog.Builder(activity)
                        .setMessage("Are you sure you want to delete this record ?")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                deleteData(pojo);
                            }
                        })
                        .setNegativeButton("No", null)
                        .create()
                        .show();
            }
        });
    }

    @Override
    public ItemsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.row_appointment, parent, false);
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
        RowAppointmentBinding binding;

        ItemsViewHolder(View view) {
            super(view);
            // Attaches the generated binding class to the row view already inflated in
            // onCreateViewHolder.
            binding = DataBindingUtil.bind(view);
        }

        public void bind(Appointment.Pojo obj, int position) {
            // The row layout draws its fields from the appt variable.
            binding.setAppt(obj);
        }
    }

    /**
     * Sends the "delete_app" action for the appointment. When "success" is true the whole list is
     * fetched again, which replaces this adapter. When it is false, or the reply has no
     * "success" key, an alert is shown.
     */
    private void deleteData(Appointment.Pojo pojo) {
        Utils.showProgress(activity);
        RetrofitHelper helper = new RetrofitHelper();
        helper.callApi(helper.api().deleteAppointement(pojo.appointment_id, new StoreUserData(activity).getString("USER_ID"), "delete_app"),
                new RetrofitHelper.ConnectionCallBack() {
                    @Override
                    public void onSuccess(Response<ResponseBody> result) {
                        Utils.dismissProgress();
                        try {
                            // On a non-200 code the rows are left as they are and serverError
                            // reports the code.
                            if (result.code() == 200) {
                                String json = result.body().string();
                                Log.i("TAG", "onSuccess: " + json);
                                JSONObject object = new JSONObject(json);
                                if (object.getBoolean("success")) {
                                    // The row is not removed here; the shown rows are rebuilt from
                                    // the server's fresh reply.
                                    appointmentList.getAPIData();
                                } else {
                                    Utils.showAlert(activity, "Something went wrong!");
                                }
                            } else {
                                Utils.serverError(activity, result.code());
                            }
                        } catch (IOException | NullPointerException | JsonSyntaxException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Utils.showAlert(activity, "Something went wrong!");
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        // A transport error only hides the progress indicator; no alert is shown
                        // and the row stays.
                        Utils.dismissProgress();
                    }
                });
    }
}
