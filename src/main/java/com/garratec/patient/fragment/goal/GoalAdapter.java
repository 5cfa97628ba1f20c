/*
 * Binds a list of goals to RecyclerView rows and handles taps on each row. Tapping a row opens
 * AddEditGoal on that goal through DashboardActivity.changeFragment, so the hosting activity must
 * be a DashboardActivity for the cast to work. Tapping delete asks for confirmation, sends a
 * delete request, and on success calls goalList.getAPIData; that reloads the list and puts in a
 * new adapter instead of editing this one.
 */
package com.garratec.patient.fragment.goal;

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
import com.garratec.databinding.RowGoalBinding;
import com.garratec.patient.main.DashboardActivity;
import com.garratec.pojo.Goals;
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

public class GoalAdapter extends RecyclerView.Adapter<GoalAdapter.ItemsViewHolder> {
    Activity activity;
    /**
     * Held by reference and read directly by getItemCount and onBindViewHolder.
     */
    ArrayList<Goals.Pojo> list;
    /**
     * The fragment that reloads the list once a delete succeeds.
     */
    GoalList goalList;

    public GoalAdapter(Activity activity, ArrayList<Goals.Pojo> list, GoalList goalList) {
        this.activity = activity;
        this.list = list;
        this.goalList = goalList;
    }

    @Override
    public void onBindViewHolder(final ItemsViewHolder holder, int position) {
        // Final so the click listeners keep this row's goal; both listeners are set again on every
        // bind, so a recycled holder acts on the goal it now shows.
        final Goals.Pojo pojo = list.get(position);
        holder.bind(pojo, position);
        holder.binding.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // isAdd false with an "object" makes AddEditGoal open read-only on this goal; no
                // "disAllowEdit" is passed, so its buttons stay visible.
                bundle.putBoolean("isAdd", false);
                bundle.putSerializable("object", pojo);
                ((DashboardActivity) activity).changeFragment(new AddEditGoal(), "addEditGoal", bundle, true);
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
                                // Runs only after the user confirms with "Yes"; "No" just closes
                                // the dialog.
                                deleteData(pojo);
                            }
                        }).setNegativeButton("No", null).create().show();
            }
        });
    }

    @Override
    public ItemsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.row_goal, parent, false);
        return new ItemsViewHolder(itemView);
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
        RowGoalBinding binding;

        ItemsViewHolder(View v) {
            super(v);
            // Attaches a RowGoalBinding to the row view inflated from row_goal.
            binding = DataBindingUtil.bind(v);
        }

        public void bind(Goals.Pojo data, int position) {
            // The whole goal is handed to the row layout's binding variable, which fills the row's
            // views.
            binding.setGoal(data);
        }
    }

    /**
     * Deletes by the given goal's mygoal_id for the stored USER_ID, with the "delete" action.
     */
    private void deleteData(Goals.Pojo pojo) {
        Utils.showProgress(activity);
        StoreUserData storeUserData = new StoreUserData(activity);
        RetrofitHelper retrofitHelper = new RetrofitHelper();
        Call<ResponseBody> call = retrofitHelper.api().deleteGoal(
                storeUserData.getString("USER_ID"),
                pojo.mygoal_id,
                "delete");

        retrofitHelper.callApi(call, (new RetrofitHelper.ConnectionCallBack() {
            @Override
            public void onSuccess(Response<ResponseBody> response) {
                Utils.dismissProgress();
                try {
                    if (response.code() == 200) {
                        String string = response.body().string();
                        Log.i("TAG", "onSuccess: " + string);
                        JSONObject jsonObject = new JSONObject(string);
                        if (jsonObject.getBoolean("success")) {
                            // The list is fetched again, and the new adapter from that fetch
                            // replaces this one.
                            goalList.getAPIData();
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
                }
            }

            @Override
            public void onError(int code, String message) {
                // A failed call only hides the progress indicator.
                Utils.dismissProgress();
            }
        }));
    }
}
