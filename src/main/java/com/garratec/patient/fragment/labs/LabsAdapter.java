/*
 * Lists the user's procedure and lab records and handles the per-row edit and delete actions.
 * Tapping a row opens AddEditLabs in edit mode with that record. Delete asks for confirmation,
 * then sends a delete request. After a successful delete the adapter does not change its own list;
 * it calls the owning LabsList's getAPIData, which loads the list again and installs a new
 * adapter.
 */
package com.garratec.patient.fragment.labs;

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
import com.garratec.databinding.RowLabBinding;
import com.garratec.patient.main.DashboardActivity;
import com.garratec.pojo.ProcedureLab;
import com.garratec.utils.RetrofitHelper;
import com.garratec.utils.StoreUserData;
import com.garratec.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class LabsAdapter extends RecyclerView.Adapter<LabsAdapter.ItemsViewHolder> {

    /**
     * Used for inflating rows, dialogs, progress and alerts; row taps cast it to
     * DashboardActivity, so it must be one.
     */
    Activity activity;
    /**
     * Records shown, read by position; the adapter never adds to or removes from it.
     */
    ArrayList<ProcedureLab.Pojo>list;
    /**
     * Owning fragment, called back to reload from the server after a successful delete.
     */
    LabsList labsList;


    public LabsAdapter(Activity activity, ArrayList<ProcedureLab.Pojo> list,LabsList labsList) {
        this.activity = activity;
        this.list = list;
        this.labsList = labsList;
    }

    @Override
    public void onBindViewHolder(ItemsViewHolder holder, final int position) {

        // The click listeners below capture this record, so each row acts on the item it was bound
        // with.
        ProcedureLab.Pojo pojo = list.get(position);

        holder.bind(pojo, position);

        holder.binding.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isAdd false together with the record under "object" puts AddEditLabs into edit
                // mode; putSerializable requires ProcedureLab.Pojo to be Serializable.
                Bundle bundle = new Bundle();
                bundle.putBoolean("isAdd",false);
                bundle.putSerializable("object",pojo);
                ((DashboardActivity)activity).changeFragment(new AddEditLabs(),"addEditLab",bundle,true);
            }
        });

        holder.binding.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent until the user taps Yes; No has a null listener, so it only
                // closes the dialog.
                new AlertDialog.Builder(activity).setMessage("Are you sure you want to delete this record ?")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                deleteData(pojo);
                            }
                        }).setNegativeButton("No",null).create().show();
            }
        });
    }

    @Override
    public ItemsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(activity).inflate(R.layout.row_lab, parent, false);
        return new ItemsViewHolder(view);
    }

    public class ItemsViewHolder extends RecyclerView.ViewHolder{

        RowLabBinding binding;

        ItemsViewHolder(View itemView) {
            super(itemView);
            // Requires row_lab to be a data-binding layout, which provides mainLayout and delete
            // used in onBindViewHolder.
            binding = DataBindingUtil.bind(itemView);
        }

        public void bind(ProcedureLab.Pojo currentItem, int pos) {
            binding.setLab(currentItem);
        }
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
     * Sends the record's procedures_labs_id, the stored USER_ID and the action "delete" in one
     * request, and shows progress until a callback arrives.
     */
    private void deleteData(ProcedureLab.Pojo currentItem){
        Utils.showProgress(activity);

        RetrofitHelper retrofitHelper = new RetrofitHelper();
        retrofitHelper.callApi(retrofitHelper.api().deleteProcedureLab(currentItem.procedures_labs_id,
                new StoreUserData(activity).getString("USER_ID"),"delete"), new RetrofitHelper.ConnectionCallBack() {
            @Override
            public void onSuccess(Response<ResponseBody> response) {
                // Progress is dismissed before any parsing, so it closes even when an exception is
                // thrown below.
                Utils.dismissProgress();
              try {
                  // Only status 200 has its body read; any other code goes to Utils.serverError
                  // with that code.
                  if (response.code() == 200){

                      // The body can be read only once; a null body throws NullPointerException,
                      // which the first catch below logs without any alert.
                      String result = response.body().string();

                      Log.i("TAG", "onSuccess: "+result);

                      JSONObject jsonObject = new JSONObject(result);

                      // A missing "success" key throws JSONException, which shows the same alert
                      // below.
                      if (jsonObject.getBoolean("success")){
                          // Reloads the whole list from the server instead of removing the row
                          // locally, so the screen matches the server's state.
                          labsList.getAPIData();
                      }
                      else{
                          Utils.showAlert(activity,"Something went wrong!");
                      }
                  }
                  else{
                      Utils.serverError(activity, response.code());
                  }
              }
              catch (IOException | NullPointerException | JsonSyntaxException e){
                  e.printStackTrace();
              } catch (JSONException e) {
                    e.printStackTrace();
                    Utils.showAlert(activity, "Something went wrong!");
                }
            }

            @Override
            public void onError(int error, String msg) {
                    // Network errors close the progress and tell the user.
                    Utils.dismissProgress();
                    Utils.serverError(activity, error);
            }
        });
    }
}
