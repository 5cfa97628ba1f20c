/*
 * Shows doctor records as list rows and handles the taps on each row. A tap on the row opens the
 * add/edit screen for that record, and a tap on its delete control asks for confirmation before it
 * sends a delete request. After the server reports success, the adapter asks the host DoctorsList
 * to load the list again, and that fetch replaces this adapter with a new one rather than editing
 * its list in place.
 */
package com.garratec.patient.fragment.doctors;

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
import com.garratec.databinding.RowDoctorBinding;
import com.garratec.doctor.main.DoctorDashboardActivity;
import com.garratec.patient.main.DashboardActivity;
import com.garratec.pojo.Doctors;
import com.garratec.utils.Constants;
import com.garratec.utils.RetrofitHelper;
import com.garratec.utils.StoreUserData;
import com.garratec.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class DoctorsAdapter extends RecyclerView.Adapter<DoctorsAdapter.ItemsViewHolder> {

    Activity activity;
    ArrayList<Doctors.Pojo> list;
    DoctorsList doctorsList;
    /**
     * activity must be a DashboardActivity or DoctorDashboardActivity, because row taps cast it to
     * one. list is read by index on every bind and for the item count.
     */
    public DoctorsAdapter(Activity activity , ArrayList<Doctors.Pojo> list , DoctorsList doctorsList){
        this.activity = activity;
        this.list = list;
        this.doctorsList = doctorsList;
    }

    @Override
    public ItemsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(activity).inflate(R.layout.row_doctor,parent,false);

        return new ItemsViewHolder(v);

    }


    /**
     * Holds the generated data binding for row_doctor, so the row's fields are filled from the
     * doctor variable rather than by setting each view by hand.
     */
    public class ItemsViewHolder extends RecyclerView.ViewHolder {

        RowDoctorBinding binding;

        ItemsViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);

        }

        /**
         * position is accepted but never used; only the record is passed to the layout.
         */
        public void bind(Doctors.Pojo obj, int position) {

            binding.setDoctor(obj);

        }
    }

    @Override
    public void onBindViewHolder(final ItemsViewHolder holder, int position) {

        final Doctors.Pojo pojo = list.get(position);
        holder.bind(pojo,position);
        // The listeners capture the pojo from this bind, so a recycled holder always gets new
        // listeners that point at the record it now shows.
        holder.binding.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // isAdd false together with the record under "object" marks this as opening an
                // existing entry, not a blank form.
                bundle.putBoolean("isAdd", false);
                bundle.putSerializable("object", pojo);
                // Any activity that is not a DashboardActivity is cast to DoctorDashboardActivity,
                // so no third kind of host can reach this branch.
                if (activity instanceof DashboardActivity)
                    ((DashboardActivity)activity).changeFragment(new AddEditDoctors(), "addEditDoctors", bundle, true);
                else ((DoctorDashboardActivity)activity).changeFragment(new AddEditDoctors(), "addEditDoctors", bundle, true);

            }
        });

        // Both branches set visibility because holders are recycled, so a hidden delete control
        // would otherwise carry over to another row; INVISIBLE keeps the control's space so rows
        // stay aligned. The role is read from storage on every bind.
        if(Constants.isView || new StoreUserData(activity).getString("USER_ROLE").equals("2"))
            holder.binding.delete.setVisibility(View.INVISIBLE);
        else
            holder.binding.delete.setVisibility(View.VISIBLE);

        holder.binding.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(activity)
                        .setMessage("Are you sure you want to delete this record ?")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                                // The delete request is sent only after "Yes"; "No" closes the
                                // dialog and does nothing else.
                                deleteData(pojo);
                            }
                        }).setNegativeButton("No", null).create().show();

            }
        });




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
     * Sends the doctor's id, the stored USER_ID and the action "delete", and clears the progress
     * indicator first in both callbacks.
     */
    private void deleteData(Doctors.Pojo pojo) {
        Utils.showProgress(activity);

        RetrofitHelper retrofitHelper = new RetrofitHelper();
        retrofitHelper.callApi(retrofitHelper.api().deleteDoctor(pojo.doctor_id, new StoreUserData(activity).getString("USER_ID"),"delete"), new RetrofitHelper.ConnectionCallBack() {
            @Override
            public void onSuccess(Response<ResponseBody> response) {

                Utils.dismissProgress();
                try {
                    if(response.code()!=200){
                        Utils.serverError(activity,response.code());
                        return;
                    }
                    String responseString = response.body().string();
                    Log.i("TAG", "onSuccess: "+responseString);
                    JSONObject object = new JSONObject(responseString);
                    // The deleted row is not removed from list here; the refreshed list from the
                    // server replaces the whole adapter. Parse failures are only printed, and the
                    // user sees no message.
                    if(object.getBoolean("success")){
                        doctorsList.getAPIData();
                    }else{
                        Utils.showAlert(activity,"Something went wrong!");
                    }


                } catch (IOException |  NullPointerException | JsonSyntaxException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(int code, String errorMsg) {

                Utils.dismissProgress();
            }
        });
    }
}
