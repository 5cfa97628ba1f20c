/*
 * Lists allergy records in a RecyclerView and colours each row by its importance. Tapping a row
 * opens AddEditAllergies in view mode with that record. The delete icon asks for confirmation and
 * sends a delete request for that row. On success the owning AllergiesList is asked to reload its
 * data, and the row is not removed here. The delete icon is hidden when Constants.isView is set or
 * the stored role is "2".
 */
package com.garratec.patient.fragment.allergies;

import android.app.Activity;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonSyntaxException;
import com.garratec.R;
import com.garratec.databinding.RowAllergieBinding;
import com.garratec.doctor.main.DoctorDashboardActivity;
import com.garratec.patient.main.DashboardActivity;
import com.garratec.pojo.Allergies;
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

public class AllergiesAdapter extends RecyclerView.Adapter<AllergiesAdapter.ItemsViewHolder> {
    Activity activity;
    /**
     * Backing list, read by position in onBindViewHolder and sized by getItemCount; no code in
     * this adapter adds to it or removes from it.
     */
    ArrayList<Allergies.Pojo> list;
    /**
     * Owning screen, called after a successful delete to fetch the list again.
     */
    AllergiesList allergiesList;

    public AllergiesAdapter(Activity activity, ArrayList<Allergies.Pojo> list, AllergiesList allergiesList) {
        this.activity = activity;
        this.list = list;
        this.allergiesList = allergiesList;
    }

    @Override
    public ItemsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.row_allergie, parent, false);
        return new ItemsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemsViewHolder holder, final int position) {
        final Allergies.Pojo pojo = list.get(position);
        holder.bind(pojo, position);
        // Importance is expected to be one of the four values the form offers. Any other value
        // sets no background, so a recycled row keeps the background from its previous binding.
        switch (pojo.allergies_importance) {
            case "low":
                holder.binding.severity.setBackground(ContextCompat.getDrawable(activity, R.drawable.low));
                break;
            case "medium":
                holder.binding.severity.setBackground(ContextCompat.getDrawable(activity, R.drawable.medium));
                break;
            case "high":
                holder.binding.severity.setBackground(ContextCompat.getDrawable(activity, R.drawable.high));
                break;
            case "severe":
                holder.binding.severity.setBackground(ContextCompat.getDrawable(activity, R.drawable.severe));
                break;
        }

        Log.i("TAG", "onBindViewHolder: " + new StoreUserData(activity).getString("USER_ROLE"));
        // Uses INVISIBLE rather than GONE, so the icon keeps its space and the row layout does not
        // shift between roles.
        if (Constants.isView || new StoreUserData(activity).getString("USER_ROLE").equals("2")) {
            holder.binding.delete.setVisibility(View.INVISIBLE);
        } else {
            holder.binding.delete.setVisibility(View.VISIBLE);
        }

        // Passes isAdd false and the record, which are the arguments AddEditAllergies needs to
        // fill its form in view mode.
        holder.binding.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isAdd", false);
                bundle.putSerializable("object", pojo);
                if (activity instanceof DashboardActivity) {
                    ((DashboardActivity) activity).changeFragment(new AddEditAllergies(),
                            "addEditAllergies", bundle, true);
                } else {
                    ((DoctorDashboardActivity) activity).changeFragment(new AddEditAllergies(),
                            "addEditAllergies", bundle, true);
                }
            }
        });
        // The row is deleted only after the user confirms; "No" just closes the dialog.
        holder.binding.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(activity).setMessage("Are you sure you want to delete this record ?")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                deleteData(pojo);
                            }
                        })
                        .setNegativeButton("No", null).create().show();
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Shares its response handling with AddEditAllergies.deleteData. Only HTTP 200 with "success":
     * true counts. A body that is not JSON or lacks "success" shows the same alert as a false
     * "success".
     */
    private void deleteData(final Allergies.Pojo pojo) {
        Utils.showProgress(activity);
        RetrofitHelper retrofitHelper = new RetrofitHelper();
        retrofitHelper.callApi(retrofitHelper.api().deleteAllergies(pojo.allergies_id,
                new StoreUserData(activity).getString("USER_ID"), "delete"), new RetrofitHelper.ConnectionCallBack() {
            @Override
            public void onSuccess(Response<ResponseBody> response) {
                Utils.dismissProgress();
                try {
                    if (response.code() == 200) {
                        String output = response.body().string();
                        Log.i("TAG", "onSuccess: " + output);
                        JSONObject jsonObject = new JSONObject(output);
                        if (jsonObject.getBoolean("success")) {
                            // Refreshes through the owning screen instead of removing the record
                            // from list here.
                            allergiesList.getAPIData();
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
            public void onError(int status, String message) {
                // A failure reported through onError only closes the progress dialog, and the row
                // stays in the list.
                Utils.dismissProgress();
            }
        });
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    public class ItemsViewHolder extends RecyclerView.ViewHolder {
        RowAllergieBinding binding;

        ItemsViewHolder(View itemView) {
            super(itemView);
            // The row layout is bound by data binding; bind then hands the record to the layout
            // through setAllergies.
            binding = DataBindingUtil.bind(itemView);
        }

        public void bind(Allergies.Pojo obj, int position) {
            binding.setAllergies(obj);
        }
    }
}
