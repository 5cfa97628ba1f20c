/*
 * Binds each Insurance.Pojo of a list to a row_insurance row through data binding and wires two
 * actions on each row. Tapping a row opens AddEditInsurance in view mode with that record, through
 * whichever dashboard activity hosts the list. The row's delete icon asks for confirmation, calls
 * deleteInsurance for that record, and on success asks the owning InsuranceList to reload, which
 * installs a new adapter. The delete icon is hidden in global view mode or for role "2".
 */
package com.garratec.patient.fragment.insurance;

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
import com.garratec.databinding.RowInsuranceBinding;
import com.garratec.doctor.main.DoctorDashboardActivity;
import com.garratec.patient.main.DashboardActivity;
import com.garratec.pojo.Insurance;
import com.garratec.utils.Constants;
import com.garratec.utils.RetrofitHelper;
import com.garratec.utils.StoreUserData;
import com.garratec.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class InsuranceAdapter extends RecyclerView.Adapter<InsuranceAdapter.ItemsViewHolder> {
    Activity activity;
    /**
     * The list passed by the caller, kept as given; getItemCount and onBindViewHolder read it
     * directly.
     */
    ArrayList<Insurance.Pojo> list;
    /**
     * Owning fragment, used only to reload the list after a successful delete.
     */
    InsuranceList insuranceList;

    public InsuranceAdapter(Activity activity, ArrayList<Insurance.Pojo> list, InsuranceList insuranceList) {
        this.activity = activity;
        this.list = list;
        this.insuranceList = insuranceList;
    }

    @Override
    public void onBindViewHolder(final ItemsViewHolder holder, int position) {
        // The record is final so that the listeners below can capture it. They are set again on
        // every bind, so a recycled row always acts on its current record.
        final Insurance.Pojo pojo = list.get(position);
        holder.bind(pojo, position);

        holder.binding.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // With isAdd false and a record under "object", AddEditInsurance opens read-only.
                bundle.putBoolean("isAdd", false);
                bundle.putSerializable("object", pojo);
                // Any host that is not a DashboardActivity is cast to DoctorDashboardActivity, so
                // a third kind of host would throw ClassCastException here.
                if (activity instanceof DashboardActivity)
                    ((DashboardActivity) activity).changeFragment(new AddEditInsurance(), "addEditInsurance", bundle, true);
                else
                    ((DoctorDashboardActivity) activity).changeFragment(new AddEditInsurance(), "addEditInsurance", bundle, true);
            }
        });

        holder.binding.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(activity)
                        .setMessage("Are you sure you want to delete this record ?")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                deleteData(pojo);
                            }
                        })
                        .setNegativeButton("No", null)
                        .create()
                        .show();
            }
        });

        // Both branches are needed because recycled rows keep their old visibility. INVISIBLE
        // keeps the icon's space, so the row layout does not shift.
        if (Constants.isView || new StoreUserData(activity).getString("USER_ROLE").equals("2")) {
            holder.binding.delete.setVisibility(View.INVISIBLE);
        } else {
            holder.binding.delete.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public ItemsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(activity).inflate(R.layout.row_insurance, parent, false);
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
        RowInsuranceBinding binding;

        ItemsViewHolder(View view) {
            super(view);
            // Binds to the view already inflated in onCreateViewHolder instead of inflating a new
            // one.
            binding = DataBindingUtil.bind(view);
        }

        public void bind(Insurance.Pojo pojo, int pos) {
            // Sets the layout's insurance variable; the row's texts come from the layout's binding
            // expressions. pos is not used.
            binding.setInsurance(pojo);
        }
    }

    /**
     * Deletes the record by its insurance_id under the logged-in USER_ID. Nothing is removed from
     * the list locally; after a true "success", the list is fetched again instead.
     */
    private void deleteData(Insurance.Pojo pojo) {
        Utils.showProgress(activity);
        Call<ResponseBody> call = null;
        RetrofitHelper connection = new RetrofitHelper();
        call = connection.api().deleteInsurance(new StoreUserData(activity).getString("USER_ID"), pojo.insurance_id, "delete");
        connection.callApi(call, new RetrofitHelper.ConnectionCallBack() {
            @Override
            public void onSuccess(Response<ResponseBody> response) {
                Utils.dismissProgress();
                try {
                    if (response.code() == 200) {
                        String a = response.body().string();
                        Log.i("TAG", "onSuccess: " + a);
                        JSONObject object = new JSONObject(a);
                        if (object.getBoolean("success")) {
                            // getAPIData fetches the records again and replaces this adapter, so
                            // the deleted row disappears without notifyItemRemoved.
                            insuranceList.getAPIData();
                        } else {
                            Utils.showAlert(activity, "Something went wrong!");
                        }
                    } else {
                        Utils.serverError(activity, response.code());
                    }
                } catch (IOException | NullPointerException | JsonSyntaxException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                    Utils.showAlert(activity, "Something went wrong!");
                }
            }

            @Override
            public void onError(int code, String message) {
                // A failed request only closes the progress dialog; the row stays in place.
                Utils.dismissProgress();
            }
        });
    }
}
