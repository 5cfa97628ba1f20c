/*
 * Form for a single first-diagnosed record, made of a date and a description field. With "isAdd"
 * true it opens empty and editable. Otherwise it shows the record passed under "object" read-only,
 * and the first press of Done or Save switches it to edit mode. A later press sends an add request
 * if pojo is null, or an edit request with the record's id if not. updateUI turns isAdd and
 * isEditable into the button icon, the delete button's visibility and whether the fields are
 * enabled. "disAllowEdit" hides all three action buttons. A successful save or delete returns to
 * the previous screen.
 */
package com.garratec.patient.fragment.firstDiagnoised;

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
import com.garratec.databinding.FragmentAddEditDiagnosisBinding;
import com.garratec.pojo.FirstDiagnosed;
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

public class AddEditDiag extends Fragment {

    FragmentAddEditDiagnosisBinding binding;
    Activity activity;
    StoreUserData storeUserData;
    /**
     * Null in add mode; addUpdateData uses this to choose between add and edit.
     */
    FirstDiagnosed.Pojo pojo;
    /**
     * Together with isAdd this gives three states: add (isAdd), edit (isEditable), and view
     * (neither).
     */
    boolean isEditable = false;
    boolean isAdd = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_add_edit_diagnosis, container, false);
        activity = getActivity();
        storeUserData = new StoreUserData(activity);
        binding.header.title.setText("First Diagnosed");
        binding.header.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });

        // Requires an arguments bundle; with none, getArguments() is null and this line throws.
        if (getArguments().getBoolean("isAdd")) {
            isAdd = true;
        } else {
            isAdd = false;
            // The "object" value must be a FirstDiagnosed.Pojo; its date and description fill the
            // fields before updateUI disables them.
            pojo = (FirstDiagnosed.Pojo) getArguments().getSerializable("object");
            binding.date.setText(pojo.first_diagnosed_date);
            binding.address.setText(pojo.first_diagnosed_description);
        }
        // Runs after isAdd and the field values are set, so the first screen already matches the
        // mode.
        updateUI();
        // If the key is absent, getBoolean returns false and all buttons stay visible.
        if (getArguments().getBoolean("disAllowEdit")) {
            binding.btnDone.setVisibility(View.GONE);
            binding.btnDelete.setVisibility(View.GONE);
            binding.btnSave.setVisibility(View.GONE);
        }

        binding.btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation runs even in view mode. For example, a stored record with an empty
                // description shows the alert on the first press, and edit mode is never entered.
                if (Utils.isEmpty(binding.date)) {
                    Utils.showAlert(activity, "Please select date.");
                } else if (Utils.isEmpty(binding.address)) {
                    Utils.showAlert(activity, "Please enter address.");
                } else {
                    // In view mode the first press only unlocks the fields; no request is sent
                    // until the next press.
                    if (!isEditable && !isAdd) {
                        isAdd = false;
                        isEditable = true;
                        updateUI();
                    } else {
                        // The keyboard is hidden before the request, so it is not left over the
                        // progress indicator.
                        Utils.hideKB(activity, binding.address);
                        addUpdateData();
                    }
                }
            }
        });

        // Same steps as btnDone: validate, unlock on the first press in view mode, otherwise send.
        binding.btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isEmpty(binding.date)) {
                    Utils.showAlert(activity, "Please select date.");
                } else if (Utils.isEmpty(binding.address)) {
                    Utils.showAlert(activity, "Please enter address.");
                } else {
                    if (!isEditable && !isAdd) {
                        isAdd = false;
                        isEditable = true;
                        updateUI();
                    } else {
                        Utils.hideKB(activity, binding.address);
                        addUpdateData();
                    }
                }
            }
        });

        binding.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(activity)
                        .setMessage("Are you sure you want to delete this record ?")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                deleteData();
                            }
                        })
                        .setNegativeButton("No", null)
                        .create().show();
            }
        });

        binding.date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on today's date.
                final DatePickerDialog datePickerDialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // monthOfYear is zero-based, so 5 March 2021 gives "3-5-2021", with no
                        // zero padding.
                        binding.date.setText((monthOfYear + 1) + "-" + dayOfMonth + "-" + year);
                    }
                }, Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
                // Dates after the current moment cannot be picked.
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                datePickerDialog.show();
            }
        });

        binding.header.print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Role "2" prints the patient it views (USER_PATIENT_ID), as the roadmap loads it.
                Utils.downloadFiles(activity,"https://health-portal.example/print/print-app.php?user_id="+storeUserData.getString(storeUserData.getString("USER_ROLE").equals("2")?"USER_PATIENT_ID":"USER_ID")+"&model="+"Diagnosis");
            }
        });

        return binding.getRoot();
    }


    /**
     * Sends whatever text the fields hold. pojo decides add or edit, not isAdd.
     */
    private void addUpdateData() {
        Utils.showProgress(activity);
        RetrofitHelper retrofitHelper = new RetrofitHelper();
        Call<ResponseBody> responseBodyCall;
        if (pojo == null) {
            // Add sends the stored USER_ID, date, description and the action "add".
            responseBodyCall = retrofitHelper.api().addDiagnosis(storeUserData.getString("USER_ID"), binding.date.getText().toString(), binding.address.getText().toString(), "add");
        } else {
            // Edit adds first_diagnosed_id so the server updates that record.
            responseBodyCall = retrofitHelper.api().editDiagnosis(storeUserData.getString("USER_ID"), pojo.first_diagnosed_id, binding.date.getText().toString(), binding.address.getText().toString(), "edit");
        }
        retrofitHelper.callApi(responseBodyCall, new RetrofitHelper.ConnectionCallBack() {
            @Override
            public void onSuccess(Response<ResponseBody> response) {
                Utils.dismissProgress();
                try {
                    if (response.code() == 200) {
                        String res = response.body().string();
                        Log.i("TAG", "onSuccess: " + res);
                        JSONObject object = new JSONObject(res);
                        if (object.getBoolean("success")) {
                            // On success the form pops itself, and the list screen reloads if it
                            // fetches again on return.
                            activity.onBackPressed();
                        } else {
                            Utils.showAlert(activity, "Something went wrong!");
                        }
                    } else {
                        Utils.serverError(activity, response.code());
                    }

                } catch (IOException | JSONException | NullPointerException | JsonSyntaxException e) {
                    // Parse failures are logged and alerted, and the form stays open with its input.
                    e.printStackTrace();
                    Utils.showAlert(activity, "Something went wrong!");
                }
            }

            @Override
            public void onError(int flag, String msg) {
                Utils.dismissProgress();
            }
        });
    }

    /**
     * isAdd is checked first, so add mode never shows the delete button, even if isEditable is
     * true.
     */
    void updateUI() {
        if (isAdd) {
            binding.btnDone.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.btn_done));
            binding.btnDelete.setVisibility(View.GONE);
            binding.date.setEnabled(true);
            binding.address.setEnabled(true);
        } else if (isEditable) {
            binding.btnDone.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.btn_done));
            binding.btnDelete.setVisibility(View.VISIBLE);
            binding.date.setEnabled(true);
            binding.address.setEnabled(true);
        } else {
            // View mode: the edit icon signals that the next press unlocks the fields.
            binding.btnDone.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.btn_edit));
            binding.btnDelete.setVisibility(View.VISIBLE);
            binding.date.setEnabled(false);
            binding.address.setEnabled(false);
        }
    }


    /**
     * Requires a record. The delete button is hidden in add mode, so this only runs for records
     * passed in.
     */
    private void deleteData() {
        Utils.showProgress(activity);
        RetrofitHelper retrofitHelper = new RetrofitHelper();
        retrofitHelper.callApi(retrofitHelper.api().deleteDiagnosis(storeUserData.getString("USER_ID"), pojo.first_diagnosed_id, "delete"), new RetrofitHelper.ConnectionCallBack() {
            @Override
            public void onSuccess(Response<ResponseBody> response) {
                Utils.dismissProgress();
                try {
                    if (response.code() == 200) {
                        String res = response.body().string();
                        Log.i("TAG", "onSuccess: " + res);
                        JSONObject object = new JSONObject(res);
                        if (object.getBoolean("success")) {
                            // After a delete the form closes, since the record it showed no longer
                            // exists.
                            activity.onBackPressed();
                        } else {
                            Utils.showAlert(activity, "Something went wrong!");
                        }
                    } else {
                        Utils.serverError(activity, response.code());
                    }

                } catch (IOException | JSONException | NullPointerException | JsonSyntaxException e) {
                    // Errors here are only printed; unlike a failed save, no alert is shown.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int flag, String msg) {
                // A network failure only hides the progress indicator, and the form stays as it
                // was.
                Utils.dismissProgress();
            }
        });
    }
}
