/*
 * Lists a user's medicines in a RecyclerView, one data-bound row per Medicine.Pojo. Tapping a row
 * opens AddEditMedicine in edit mode with that medicine; tapping delete asks for confirmation and
 * then posts a delete request. A successful delete is shown by asking the owning MedicineList to
 * fetch the list again, which installs a new adapter, rather than by removing the row here.
 * Navigation casts the activity to DashboardActivity, so that must be the host.
 */
package com.garratec.patient.fragment.medicine;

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
import com.garratec.databinding.RowMedicineBinding;
import com.garratec.patient.main.DashboardActivity;
import com.garratec.pojo.Medicine;
import com.garratec.utils.RetrofitHelper;
import com.garratec.utils.StoreUserData;
import com.garratec.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class MedicineAdapter extends RecyclerView.Adapter<MedicineAdapter.ItemsViewHolder> {

    Activity activity;
    /**
     * Stored as given; the row count and each row's binding come straight from it.
     */
    ArrayList<Medicine.Pojo> list;
    /**
     * Receives the reload call after a successful delete.
     */
    MedicineList medicineList;

    public MedicineAdapter(Activity activity, ArrayList<Medicine.Pojo> list, MedicineList medicineList) {
        this.activity = activity;
        this.medicineList = medicineList;
        this.list = list;
    }

    @Override
    public void onBindViewHolder(ItemsViewHolder holder, int position) {

        // Both listeners below capture this pojo, so edit and delete act on the medicine shown in
        // this row.
        Medicine.Pojo pojo = list.get(position);
        holder.bind(pojo, position);

        holder.binding.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same keys as the add path in MedicineList: isAdd false selects editing,
                // and "object" carries the medicine.
                Bundle bundle = new Bundle();
                bundle.putBoolean("isAdd", false);
                bundle.putSerializable("object", pojo);
                ((DashboardActivity) activity).changeFragment(new AddEditMedicine(), "addEditMedicine", bundle, true);
            }
        });

        holder.binding.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only Yes calls deleteData; No passes a null listener and the dialog just closes.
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
        View view = LayoutInflater.from(activity).inflate(R.layout.row_medicine, parent, false);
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

        RowMedicineBinding binding;

        ItemsViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }

        /**
         * Sets the layout's medicine variable, from which the row layout reads its fields.
         */
        public void bind(Medicine.Pojo pojo, int position) {
            binding.setMedicine(pojo);
        }

    }

    /**
     * Progress appears before the request and is closed in whichever callback arrives. Success
     * needs both HTTP 200 and a true "success" field in the JSON body.
     */
    private void deleteData(Medicine.Pojo pojo) {

        Utils.showProgress(activity);

        RetrofitHelper retrofitHelper = new RetrofitHelper();
        // Unlike the event delete, the medicine id comes before the user id here.
        retrofitHelper.callApi(retrofitHelper.api()
                        .deleteMedicine(pojo.medicine_id,
                                new StoreUserData(activity).getString("USER_ID"),
                                "delete"),
                new RetrofitHelper.ConnectionCallBack() {
                    @Override
                    public void onSuccess(Response<ResponseBody> response) {
                        Utils.dismissProgress();
                        try {
                            // Other status codes go to Utils.serverError with the code.
                            if (response.code() == 200) {
                                String resp = response.body().string();

                                Log.i("TAG", "onSuccess: " + resp);
                                JSONObject jsonObject = new JSONObject(resp);
                                // Example: {"success":true} triggers medicineList.getAPIData(),
                                // while {"success":false} shows "Something went wrong!" and the
                                // list stays. A missing field throws JSONException, which is only
                                // logged.
                                if (jsonObject.getBoolean("success")) {
                                    medicineList.getAPIData();
                                } else
                                    Utils.showAlert(activity, "Something went wrong!");
                            } else
                                Utils.serverError(activity, response.code());
                        } catch (IOException | NullPointerException | JsonSyntaxException e) {
                            // An unreadable or null body is only logged, and no message is shown.
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        // A failed request only closes the spinner.
                        Utils.dismissProgress();
                    }
                });
    }

}
