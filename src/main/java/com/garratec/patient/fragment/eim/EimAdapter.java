/*
 * Shows a list of EIM records as RecyclerView rows and handles the two actions each row offers.
 * Tapping a row opens AddEditEim for that record, passing "isAdd" false and the record under
 * "object". Tapping the delete icon asks for confirmation, then sends a delete request for the
 * record's eim_id and the stored USER_ID. After the server reports success, the adapter calls the
 * owning EimList's getAPIData, which installs a new adapter rather than changing this one's list.
 */
package com.garratec.patient.fragment.eim;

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
import com.garratec.databinding.RowEimBinding;
import com.garratec.patient.main.DashboardActivity;
import com.garratec.pojo.Eim;
import com.garratec.utils.RetrofitHelper;
import com.garratec.utils.StoreUserData;
import com.garratec.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class EimAdapter extends RecyclerView.Adapter<EimAdapter.ItemsViewHolder> {

    /**
     * The caller's list is held by reference, and rows index straight into it; this adapter never
     * adds to it or removes from it.
     */
    ArrayList<Eim.Pojo> list;
    Activity activity;
    /**
     * The owning fragment, used only to reload the list after a successful delete.
     */
    EimList eimList;

    public EimAdapter(Activity context, ArrayList<Eim.Pojo> list, EimList eimList) {
        this.activity = context;
        this.list = list;
        this.eimList = eimList;
    }

    @Override
    public void onBindViewHolder(ItemsViewHolder holder, final int position) {
        // The record is captured as final, so both listeners act on the record bound at this
        // moment, even if the holder is reused later.
        final Eim.Pojo pojo = list.get(position);
        holder.bind(pojo, position);
        holder.binding.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity must be a DashboardActivity, or the cast in this click throws
                // ClassCastException.
                Bundle bundle = new Bundle();
                bundle.putBoolean("isAdd", false);
                // putSerializable requires Eim.Pojo to implement Serializable; AddEditEim reads
                // the record back under the same "object" key.
                bundle.putSerializable("object", pojo);
                ((DashboardActivity) activity).changeFragment(new AddEditEim(), "addEditEim", bundle, true);
            }
        });
        holder.binding.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion happens only from the "Yes" button; "No" has no listener and just
                // closes the dialog.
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
        final View v = LayoutInflater.from(activity).inflate(R.layout.row_eim, viewGroup, false);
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

        RowEimBinding binding;

        ItemsViewHolder(View itemView) {
            super(itemView);
            // Binds the generated RowEimBinding to the row inflated from row_eim, so bind() only
            // has to set the record.
            binding = DataBindingUtil.bind(itemView);
        }

        public void bind(Eim.Pojo pojo, int position) {
            binding.setEim(pojo);
        }
    }

    private void deleteData(Eim.Pojo pojo) {
        Utils.showProgress(activity);
        RetrofitHelper retrofitHelper = new RetrofitHelper();
        // Sends the record's eim_id, the stored USER_ID and the action string "delete" in a single
        // call.
        retrofitHelper.callApi(retrofitHelper.api().deleteEim(pojo.eim_id, new StoreUserData(activity).getString("USER_ID"), "delete"), new RetrofitHelper.ConnectionCallBack() {
            @Override
            public void onSuccess(Response<ResponseBody> response) {
                Utils.dismissProgress();
                try {
                    // Only HTTP 200 is parsed; any other code is handed to Utils.serverError.
                    if (response.code() == 200) {
                        String res = response.body().string();
                        Log.i("TAG", "onSuccess: " + res);
                        JSONObject object = new JSONObject(res);
                        // getBoolean throws JSONException if "success" is missing or not a
                        // boolean. That exception is caught below, and the list is not reloaded.
                        if (object.getBoolean("success")) {
                            // The reload fetches the list again and replaces the adapter, which is
                            // how the deleted row disappears.
                            eimList.getAPIData();
                        } else {
                            Utils.showAlert(activity, "Something went wrong!");
                        }
                    } else {
                        Utils.serverError(activity, response.code());
                    }

                } catch (IOException | JSONException | NullPointerException | JsonSyntaxException e) {
                    // Read, parse and null errors are only printed, and the user sees no message.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int flag, String msg) {
                // A network failure only hides the progress indicator; the list is left as it was.
                Utils.dismissProgress();
            }
        });
    }
}
