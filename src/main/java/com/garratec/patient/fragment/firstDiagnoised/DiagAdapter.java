/*
 * Shows a list of first-diagnosed records as RecyclerView rows and handles each row's open and
 * delete actions. Tapping a row opens AddEditDiag with "isAdd" false and the record under
 * "object", so the form starts read-only. The delete icon asks for confirmation, then sends a
 * delete request with the stored USER_ID and the record's first_diagnosed_id. After the server
 * reports success, the adapter calls the owning DiagList's getAPIData to refresh the list instead
 * of removing the row itself.
 */
package com.garratec.patient.fragment.firstDiagnoised;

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
import com.garratec.databinding.RowDiagnosisBinding;
import com.garratec.patient.main.DashboardActivity;
import com.garratec.pojo.FirstDiagnosed;
import com.garratec.utils.RetrofitHelper;
import com.garratec.utils.StoreUserData;
import com.garratec.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class DiagAdapter extends RecyclerView.Adapter<DiagAdapter.ItemsViewHolder> {

    /**
     * The caller's list is held by reference and read by position; this adapter never changes it.
     */
    ArrayList<FirstDiagnosed.Pojo> list;
    Activity activity;
    /**
     * The owning list fragment, used only to reload after a successful delete.
     */
    DiagList diagList;

    public DiagAdapter(Activity context, ArrayList<FirstDiagnosed.Pojo> list, DiagList diagList) {
        this.activity = context;
        this.list = list;
        this.diagList = diagList;
    }

    @Override
    public void onBindViewHolder(ItemsViewHolder holder, final int position) {
        // The record is captured as final, so the listeners on this holder act on the record bound
        // at this moment.
        final FirstDiagnosed.Pojo pojo = list.get(position);
        holder.bind(pojo, position);
        holder.binding.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity must be a DashboardActivity, or the cast in this click throws
                // ClassCastException.
                Bundle bundle = new Bundle();
                bundle.putBoolean("isAdd", false);
                // FirstDiagnosed.Pojo must be Serializable for putSerializable; AddEditDiag casts
                // it back from the same "object" key.
                bundle.putSerializable("object", pojo);
                ((DashboardActivity) activity).changeFragment(new AddEditDiag(), "addEditEim", bundle, true);
            }
        });
        holder.binding.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only "Yes" deletes; "No" has no listener and just closes the dialog.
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
                        .create().show();
            }
        });

    }

    @Override
    public ItemsViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        final View v = LayoutInflater.from(activity).inflate(R.layout.row_diagnosis, viewGroup, false);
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

        RowDiagnosisBinding binding;

        ItemsViewHolder(View itemView) {
            super(itemView);
            // Binds the generated RowDiagnosisBinding to the row inflated from row_diagnosis.
            binding = DataBindingUtil.bind(itemView);
        }

        public void bind(FirstDiagnosed.Pojo pojo, int position) {
            // The data-binding layout reads its fields from the record set here.
            binding.setDiagnosis(pojo);
        }
    }

    private void deleteData(FirstDiagnosed.Pojo pojo) {
        Utils.showProgress(activity);
        RetrofitHelper retrofitHelper = new RetrofitHelper();
        // USER_ID is read from a new StoreUserData on each delete, because the adapter keeps none
        // of its own.
        retrofitHelper.callApi(retrofitHelper.api().deleteDiagnosis(new StoreUserData(activity).getString("USER_ID"), pojo.first_diagnosed_id, "delete"), new RetrofitHelper.ConnectionCallBack() {
            @Override
            public void onSuccess(Response<ResponseBody> response) {
                Utils.dismissProgress();
                try {
                    // Only HTTP 200 is parsed; any other code goes to Utils.serverError.
                    if (response.code() == 200) {
                        String res = response.body().string();
                        Log.i("TAG", "onSuccess: " + res);
                        JSONObject object = new JSONObject(res);
                        // A missing or non-boolean "success" throws JSONException, which is caught
                        // below, so nothing reloads.
                        if (object.getBoolean("success")) {
                            // The reload fetches the list again from the server, which is how the
                            // deleted row disappears.
                            diagList.getAPIData();
                        } else {
                            Utils.showAlert(activity, "Something went wrong!");
                        }
                    } else {
                        Utils.serverError(activity, response.code());
                    }

                } catch (IOException | JSONException | NullPointerException | JsonSyntaxException e) {
                    // Errors are only printed, and the user sees no message.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int flag, String msg) {
                // A network failure only hides the progress indicator.
                Utils.dismissProgress();
            }
        });
    }
}
