/*
 * A RecyclerView adapter that binds each Pharmacy.Pojo into a row_pharmacy row through data
 * binding. Tapping a row opens AddEditPharmacy in view mode, passing the record as the "object"
 * argument through DashboardActivity.changeFragment. Tapping delete asks for confirmation and then
 * sends deletePharmacy. On success the adapter asks the owning PharmacyList to reload through
 * getAPIData instead of removing the row itself. The list reference is stored as passed in, so the
 * rows reflect whatever that list holds.
 */
package com.garratec.patient.fragment.pharmacy;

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
import com.garratec.databinding.RowPharmacyBinding;
import com.garratec.patient.main.DashboardActivity;
import com.garratec.pojo.Pharmacy;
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

public class PharmacyAdapter extends RecyclerView.Adapter<PharmacyAdapter.ItemsViewHolder> {
    ArrayList<Pharmacy.Pojo> list;
    Activity activity;
    PharmacyList pharmacyList;

    public PharmacyAdapter(Activity activity, ArrayList<Pharmacy.Pojo> list, PharmacyList pharmacyList) {
        this.activity = activity;
        this.list = list;
        this.pharmacyList = pharmacyList;
    }

    @Override
    public void onBindViewHolder(ItemsViewHolder holder, final int position) {
        // pojo is captured as final so both listeners act on the record bound to this row.
        final Pharmacy.Pojo pojo = list.get(position);
        holder.bind(pojo, position);

        holder.binding.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // With isAdd set to false, AddEditPharmacy opens in view mode and reads the record
                // from "object". The activity must be a DashboardActivity, or the cast throws
                // ClassCastException.
                bundle.putBoolean("isAdd", false);
                bundle.putSerializable("object", pojo);
                ((DashboardActivity) activity).changeFragment(new AddEditPharmacy(), "addEditPharmacy", bundle, true);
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
                                // The confirmation closes before the network call and its progress
                                // indicator start.
                                dialog.dismiss();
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
        View view = LayoutInflater.from(activity).inflate(R.layout.row_pharmacy, parent, false);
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

        RowPharmacyBinding binding;

        ItemsViewHolder(View itemView) {
            super(itemView);
            // DataBindingUtil.bind ties the generated binding to the inflated row, so row_pharmacy
            // must be a data-binding layout.
            binding = DataBindingUtil.bind(itemView);
        }

        public void bind(Pharmacy.Pojo pojo, int position) {
            // Setting the pharmacy variable lets the layout's binding expressions fill the row's
            // views.
            binding.setPharmacy(pojo);
        }
    }

    /**
     * Takes the record as an argument, so the adapter keeps no selection state. USER_ID is read
     * through a new StoreUserData on each call.
     */
    private void deleteData(Pharmacy.Pojo pojo) {
        Utils.showProgress(activity);
        RetrofitHelper retrofitHelper = new RetrofitHelper();
        Call<ResponseBody> call = retrofitHelper.api().deletePharmacy(
                pojo.pharmacy_id,
                new StoreUserData(activity).getString("USER_ID"),
                "delete"
        );

        retrofitHelper.callApi(call, new RetrofitHelper.ConnectionCallBack() {
            @Override
            public void onSuccess(Response<ResponseBody> response) {
                Utils.dismissProgress();

                try {
                    // Any status other than 200 goes to Utils.serverError and returns before the
                    // body is read.
                    if (response.code() != 200) {
                        Utils.serverError(activity, response.code());
                        return;
                    }

                    String string = response.body().string();
                    Log.i("TAG", "onSuccess: " + string);
                    JSONObject jsonObject = new JSONObject(string);

                    if (jsonObject.getBoolean("success")) {
                        // The list is reloaded from the server, and that reload is what makes the
                        // deleted row disappear.
                        pharmacyList.getAPIData();
                    } else {
                        // A false "success" leaves the row in place. A missing "success" throws
                        // JSONException, which shows the same alert below.
                        Utils.showAlert(activity, "Something went wrong!");
                    }
                } catch (IOException | NullPointerException | JsonSyntaxException e) {
                    // Read failures and a null body are only printed, with no alert, unlike the
                    // JSON failure path below.
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                    Utils.showAlert(activity, "Something went wrong!");
                }
            }

            @Override
            public void onError(int error, String errorMsg) {
                Utils.dismissProgress();
            }
        });
    }
}
