/*
 * Shows one goal to view, edit or create, and sends add, edit or delete requests for it through
 * RetrofitHelper. onCreateView reads the "isAdd", "object" and "disAllowEdit" arguments, fills the
 * form, and calls updateUI, which switches the controls between add, edit and read-only states
 * using the isAdd and isEditable flags. The done and save buttons first check the goal text and
 * the date; in read-only state a tap only turns on editing, otherwise it calls addUpdateData.
 * addUpdateData and deleteData share the pojo field: when pojo is null a new goal is added,
 * otherwise its mygoal_id is edited or deleted. A response whose "success" is true leaves the
 * screen through onBackPressed.
 */
package com.garratec.patient.fragment.goal;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import com.google.gson.JsonSyntaxException;
import com.garratec.R;
import com.garratec.databinding.FragmentAddEditGoalBinding;
import com.garratec.pojo.Goals;
import com.garratec.utils.RetrofitHelper;
import com.garratec.utils.StoreUserData;
import com.garratec.utils.Utils;

import java.io.IOException;
import java.util.Calendar;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class AddEditGoal extends Fragment {
    Activity activity;
    FragmentAddEditGoalBinding binding;
    /**
     * The goal being shown; it stays null in add mode, and that null is what makes addUpdateData
     * choose addGoal over editGoal.
     */
    Goals.Pojo pojo;
    StoreUserData storeUserData;
    /**
     * updateUI checks isAdd before isEditable, so isAdd wins when both are set; both false means
     * the read-only view.
     */
    boolean isEditable = false, isAdd = false;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_add_edit_goal, container, false);
        activity = getActivity();
        storeUserData = new StoreUserData(activity);

        binding.header.title.setText("Goals");
        binding.header.back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });

        // getArguments() must return a Bundle, or this throws NullPointerException; a Bundle with
        // no "isAdd" key reads as false and takes the view branch.
        if (getArguments().getBoolean("isAdd")) {
            isAdd = true;
        } else {
            isAdd = false;
            // In this branch "object" must hold a Goals.Pojo, since its fields are read straight
            // away.
            pojo = (Goals.Pojo) getArguments().getSerializable("object");
            binding.edGoal.setText(pojo.mygoal);
            binding.achievedBy.setText(pojo.date);
            // Only a notification of 0 shows "No" and checks the no radio; any other value, such
            // as 1, shows "Yes" and checks yes.
            binding.notification.setText(pojo.notification == 0 ? "No" : "Yes");
            if(pojo.notification == 0){
                binding.no.setChecked(true);
            }else{
                binding.yes.setChecked(true);
            }
        }
        // Runs after the flags and fields are set, so the controls match the mode just chosen.
        updateUI();
        // Hiding all three buttons leaves the screen read-only, because the done and save buttons
        // are the only controls that set isEditable.
        if (getArguments().getBoolean("disAllowEdit")) {
            binding.btnDone.setVisibility(View.GONE);
            binding.btnDelete.setVisibility(View.GONE);
            binding.btnSave.setVisibility(View.GONE);
        }
        binding.btnDone.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The check runs in every state, so even the switch from read-only to editing
                // needs a goal and a date that Utils.isEmpty accepts.
                if (Utils.isEmpty(binding.edGoal)) {
                    Utils.showAlert(activity, "Please enter goal.");
                } else if (Utils.isEmpty(binding.achievedBy)) {
                    Utils.showAlert(activity, "Please enter achieved.");
                } else if (isEditable || isAdd) {
                    Utils.hideKB(activity, binding.edGoal);
                    addUpdateData();
                } else {
                    // In read-only state the first tap only switches to editing; a second tap then
                    // sends the data.
                    isAdd = false;
                    isEditable = true;
                    updateUI();
                }
            }
        });
        // Same flow as the done button, except the keyboard is hidden from the notification field.
        binding.btnSave.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (Utils.isEmpty(binding.edGoal)) {
                    Utils.showAlert(activity, "Please enter goal.");
                } else if (Utils.isEmpty(binding.achievedBy)) {
                    Utils.showAlert(activity, "Please enter achieved.");
                } else if (isEditable || isAdd) {
                    Utils.hideKB(activity, binding.notification);
                    addUpdateData();
                } else {
                    isAdd = false;
                    isEditable = true;
                    updateUI();
                }
            }
        });

        binding.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only "Yes" calls deleteData, which reads pojo.mygoal_id; the delete button is
                // hidden in add mode, where pojo is null.
                new AlertDialog.Builder(activity)
                        .setMessage("Are you sure you want to delete this record ?")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                deleteData();
                            }
                        }).setNegativeButton("No", null).create().show();

            }
        });

        binding.achievedBy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens on today's year, month and day, each read from a separate
                // Calendar instance.
                DatePickerDialog dialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // DatePicker months are zero-based, so one is added: day 5 of month index
                        // 2 gives "3-5-" followed by the year, with no zero padding.
                        binding.achievedBy.setText((monthOfYear + 1) + "-" + (dayOfMonth) + "-" + year);
                    }
                }, Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DATE));
                // The minimum date is set to the current time, so no past day can be picked as the
                // achieve-by date.
                dialog.getDatePicker().setMinDate(System.currentTimeMillis());
                dialog.show();
            }
        });

        binding.header.print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the user id (for role "2" the patient it views, USER_PATIENT_ID) and model
                // "Goals" to the print page; Utils handles the download.
                Utils.downloadFiles(activity, "https://app-host.example/print/print-app.php?user_id=" + storeUserData.getString(storeUserData.getString("USER_ROLE").equals("2") ? "USER_PATIENT_ID" : "USER_ID") + "&model=" + "Goals");
            }
        });
        return binding.getRoot();
    }

    /**
     * Shows progress, then builds the add or edit call from the form; the notification value sent
     * is 1 when the yes radio is checked, else 0.
     */
    private void addUpdateData() {
        Utils.showProgress(activity);
        RetrofitHelper retrofitHelper = new RetrofitHelper();
        // The request always uses USER_ID, while the print link picks USER_PATIENT_ID for role
        // "2"; the edit call also sends the shown goal's mygoal_id.
        Call<ResponseBody> call = (pojo == null) ? retrofitHelper.api().addGoal(storeUserData.getString("USER_ID"),
                binding.edGoal.getText().toString(),
                binding.achievedBy.getText().toString(),
                binding.yes.isChecked() ? 1 : 0,
                "add") :
                retrofitHelper.api().editGoal(
                        storeUserData.getString("USER_ID"),
                        pojo.mygoal_id,
                        binding.edGoal.getText().toString(),
                        binding.achievedBy.getText().toString(),
                        binding.yes.isChecked() ? 1 : 0,
                        "edit");

        retrofitHelper.callApi(call, (new RetrofitHelper.ConnectionCallBack() {
            @Override
            public void onSuccess(Response<ResponseBody> response) {
                Utils.dismissProgress();
                try {
                    // Only HTTP 200 is parsed; any other code goes to Utils.serverError with that
                    // code.
                    if (response.code() == 200) {
                        // A null body throws NullPointerException here, which the first catch
                        // turns into the generic alert.
                        String string = response.body().string();
                        Log.i("TAG", "onSuccess: " + string);
                        JSONObject jsonObject = new JSONObject(string);
                        // A missing or non-boolean "success" throws JSONException, which is logged
                        // and alerted.
                        if (jsonObject.getBoolean("success")) {
                            activity.onBackPressed();
                        } else {
                            Utils.showAlert(activity, "Something went wrong!");
                        }
                    } else {
                        Utils.serverError(activity, response.code());
                    }
                } catch (IOException | NullPointerException | JsonSyntaxException e) {
                    e.printStackTrace();
                    Utils.showAlert(activity, "Something went wrong!");
                } catch (JSONException e) {
                    e.printStackTrace();
                    Utils.showAlert(activity, "Something went wrong!");
                }
            }

            @Override
            public void onError(int code, String message) {
                // A failed call only hides the progress indicator; no alert is shown here.
                Utils.dismissProgress();
            }
        }));
    }

    /**
     * Sets the controls for one of three states: add, edit, or read-only when neither flag is set.
     */
    void updateUI() {
        if (isAdd) {
            binding.btnDone.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.btn_done));
            binding.btnDelete.setVisibility(View.GONE);
            binding.achievedBy.setEnabled(true);
            binding.edGoal.setEnabled(true);
            binding.notification.setEnabled(true);
            // In add and edit states the text notification field is hidden and the radio group rg
            // is shown; read-only state does the reverse.
            binding.notification.setVisibility(View.GONE);
            binding.rg.setVisibility(View.VISIBLE);
        } else if (isEditable) {
            binding.btnDone.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.btn_done));
            binding.btnDelete.setVisibility(View.VISIBLE);
            binding.notification.setEnabled(true);
            binding.achievedBy.setEnabled(true);
            binding.edGoal.setEnabled(true);
            binding.notification.setVisibility(View.GONE);
            binding.rg.setVisibility(View.VISIBLE);
            // When editing starts, the radios are reset from the saved goal's notification value.
            if (pojo != null) {
                if (pojo.notification == 0) {
                    binding.no.setChecked(true);
                } else {
                    binding.yes.setChecked(true);
                }
            }
        } else {
            // Read-only state puts the edit icon on btnDone and disables the inputs, so the next
            // tap on it sets isEditable.
            binding.btnDone.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.btn_edit));
            binding.btnDelete.setVisibility(View.VISIBLE);
            binding.notification.setEnabled(false);
            binding.achievedBy.setEnabled(false);
            binding.edGoal.setEnabled(false);
            binding.notification.setVisibility(View.VISIBLE);
            binding.rg.setVisibility(View.GONE);
        }
    }

    /**
     * Sends a delete for pojo.mygoal_id; it needs a non-null pojo, so it is reached only from view
     * or edit mode.
     */
    private void deleteData() {
        Utils.showProgress(activity);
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
                            // On success the screen is left, as after a save.
                            activity.onBackPressed();
                        } else {
                            Utils.showAlert(activity, "Something went wrong!");
                        }
                    } else {
                        Utils.serverError(activity, response.code());
                    }
                } catch (IOException | NullPointerException | JsonSyntaxException e) {
                    e.printStackTrace();
                    Utils.showAlert(activity, "Something went wrong!");
                } catch (JSONException e) {
                    e.printStackTrace();
                    Utils.showAlert(activity, "Something went wrong!");
                }
            }

            @Override
            public void onError(int code, String message) {
                Utils.dismissProgress();
            }
        }));
    }
}
