/*
 * Shows one major-event record and lets the user add, edit or delete it. The arguments Bundle must
 * hold "isAdd", and also "object" (a serialized MajorEvents.Pojo) when not adding. "disAllowEdit"
 * may hide all action buttons. updateUI sets one of three states from isAdd and isEditable: add,
 * edit, or read-only view. Done or Save on a view first switches it to edit, and the next press
 * saves. addUpdateData sends an add when pojo is null, otherwise an edit. Each successful save or
 * delete leaves the screen via onBackPressed.
 */
package com.garratec.patient.fragment.majorEvent;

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
import com.garratec.databinding.FragmentAddEditEventBinding;
import com.garratec.pojo.MajorEvents;
import com.garratec.utils.RetrofitHelper;
import com.garratec.utils.StoreUserData;
import com.garratec.utils.Utils;

import java.io.IOException;
import java.util.Calendar;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class AddEditEvent extends Fragment {
    FragmentAddEditEventBinding binding;
    Activity activity;
    StoreUserData storeUserData;
    /**
     * Null in add mode; addUpdateData and deleteData rely on its null-ness and its
     * major_events_id.
     */
    MajorEvents.Pojo pojo;
    /**
     * True only after Done or Save is pressed in view mode.
     */
    boolean isEditable = false;
    boolean isAdd = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_add_edit_event, container, false);
        activity = getActivity();
        storeUserData = new StoreUserData(activity);

        binding.header.title.setText("Major Events");
        binding.header.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.onBackPressed();
            }
        });

        // getArguments() is null when no Bundle was set, so every caller must pass one.
        if (getArguments().getBoolean("isAdd")) {
            isAdd = true;
        } else {
            isAdd = false;
            pojo = (MajorEvents.Pojo) getArguments().getSerializable("object");
            binding.date.setText(pojo.major_events_date);
            binding.edName.setText(pojo.major_events_category);
            binding.edDescription.setText(pojo.major_events_description);
            // is_surgery 0 shows "No", and any other value shows "Yes". The radio pair is set the
            // same way so it matches when edit mode shows it.
            binding.surgery.setText(pojo.is_surgery == 0 ? "No" : "Yes");
            if (pojo.is_surgery == 0)
                binding.no.setChecked(true);
            else
                binding.yes.setChecked(true);
        }

        // Runs after the fields are filled, so view mode starts with every input disabled.
        updateUI();

        // Hides Done, Delete and Save, leaving no way to change the record. The header print
        // button still works.
        if (getArguments().getBoolean("disAllowEdit")) {
            binding.btnDone.setVisibility(View.GONE);
            binding.btnDelete.setVisibility(View.GONE);
            binding.btnSave.setVisibility(View.GONE);
        }

        binding.btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (Utils.isEmpty(binding.date))
                    Utils.showAlert(activity, "Please enter date.");
                else if (Utils.isEmpty(binding.edName))
                    Utils.showAlert(activity, "Please enter name.");
                else if (Utils.isEmpty(binding.edDescription))
                    Utils.showAlert(activity, "Please enter description.");
                else {
                    // In view mode a press enters edit mode and does not save. The fields already
                    // hold the record, so validation passes unless they are empty.
                    if (!isEditable && !isAdd) {
                        isAdd = false;
                        isEditable = true;
                        updateUI();
                    } else {
                        // Hides the keyboard before the request so it does not cover the progress
                        // or the result.
                        Utils.hideKB(activity, binding.edName);
                        addUpdateData();
                    }
                }
            }
        });

        // Behaves like Done; only the view passed to hideKB differs. updateUI never changes Save's
        // visibility.
        binding.btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utils.isEmpty(binding.date))
                    Utils.showAlert(activity, "Please enter date.");
                else if (Utils.isEmpty(binding.edName))
                    Utils.showAlert(activity, "Please enter name.");
                else if (Utils.isEmpty(binding.edDescription))
                    Utils.showAlert(activity, "Please enter description.");
                else {
                    if (!isEditable && !isAdd) {
                        isAdd = false;
                        isEditable = true;
                        updateUI();
                    } else {
                        Utils.hideKB(activity, binding.edDescription);
                        addUpdateData();
                    }
                }
            }
        });

        binding.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "No" has a null listener, so it only closes the dialog without deleting.
                new AlertDialog.Builder(activity)
                        .setMessage("Are you sure you want to delete this record ?")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                deleteData();
                            }
                        })
                        .setNegativeButton("No", null)
                        .create()
                        .show();
            }


        });

        binding.date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker always opens at today's date, not at the date already in the field.
                new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        // DatePicker months are 0-based, hence +1, and nothing is zero-padded. For
                        // example, month 2 and day 5 give text starting "3-5-".
                        binding.date.setText(month + 1 + "-" + day + "-" + year);
                    }
                }, Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DAY_OF_MONTH)).show();

            }
        });


        binding.header.print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Downloads the print export of the "Major" model for the signed-in user, or for
                // role "2" the patient it views (USER_PATIENT_ID).
                Utils.downloadFiles(activity, "https://print-service.example/print/print-app.php?user_id=" + storeUserData.getString(storeUserData.getString("USER_ROLE").equals("2") ? "USER_PATIENT_ID" : "USER_ID") + "&model=Major");
            }
        });
        return binding.getRoot();
    }

    //*****************|| ADD || UPDATE || Calls ||************************//
    private void addUpdateData() {
        // Shows progress and sends an add or an edit, chosen by pojo, with the form values.
        Utils.showProgress(activity);

        RetrofitHelper rh = new RetrofitHelper();
        // Surgery goes as 1 only if "yes" is checked, so no selection sends 0. Both calls use
        // USER_ID, not USER_PATIENT_ID as the print link can.
        rh.callApi(pojo == null ? rh.api().addEvent(storeUserData.getString("USER_ID"), binding.date.getText().toString(), binding.edName.getText().toString(), binding.edDescription.getText().toString(), binding.yes.isChecked() ? 1 : 0, "add")
                : rh.api().editEvent(storeUserData.getString("USER_ID"), pojo.major_events_id, binding.date.getText().toString(), binding.edName.getText().toString(), binding.edDescription.getText().toString(), binding.yes.isChecked() ? 1 : 0, "edit"), new RetrofitHelper.ConnectionCallBack() {
            @Override
            public void onSuccess(Response<ResponseBody> response) {
                Utils.dismissProgress();
                try {
                    switch (response.code()) {
                        case 200:
                            String res = response.body().string();
                            Log.i("TAG", "onSuccess: " + res);
                            JSONObject jObj = new JSONObject(res);
                            // A reply without success shows a generic alert and ignores any server
                            // message. A missing "success" key throws JSONException, which is only
                            // logged.
                            if (jObj.getBoolean("success")) {
                                activity.onBackPressed();
                            } else
                                Utils.showAlert(activity, "Something went wrong!");
                            break;
                        default:
                            Utils.serverError(activity, response.code());
                            break;
                    }
                } catch (IOException | NullPointerException | JsonSyntaxException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int code, String message) {
                // A network error only closes the progress; no alert is shown and the form stays
                // as typed.
                Utils.dismissProgress();
            }
        });
    }


    //*****************|| Individual ui changes || ************************//
    void updateUI() {
        // isAdd is checked before isEditable, so add mode wins if both are set. Add and edit
        // differ only in Delete's visibility and in edit resetting the radios.
        if (isAdd) {
            binding.btnDone.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.btn_done));
            binding.btnDelete.setVisibility(View.GONE);

            binding.date.setEnabled(true);
            binding.edName.setEnabled(true);
            binding.edDescription.setEnabled(true);
            binding.surgery.setEnabled(true);
            binding.surgery.setVisibility(View.GONE);
            binding.rg.setVisibility(View.VISIBLE);

        } else if (isEditable) {
            binding.btnDone.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.btn_done));
            binding.btnDelete.setVisibility(View.VISIBLE);

            binding.date.setEnabled(true);
            binding.edName.setEnabled(true);
            binding.edDescription.setEnabled(true);
            binding.surgery.setEnabled(true);
            binding.surgery.setVisibility(View.GONE);
            binding.rg.setVisibility(View.VISIBLE);

            // Resets the radios to the stored is_surgery value when edit mode is entered.
            if (pojo != null) {
                if (pojo.is_surgery == 0)
                    binding.no.setChecked(true);
                else
                    binding.yes.setChecked(true);
            }
        } else {
            // View mode swaps Done's icon to edit, disables inputs and shows surgery as text
            // instead of the radio group.
            binding.btnDone.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.btn_edit));
            binding.btnDelete.setVisibility(View.VISIBLE);

            binding.date.setEnabled(false);
            binding.edName.setEnabled(false);
            binding.edDescription.setEnabled(false);
            binding.surgery.setEnabled(false);
            binding.surgery.setVisibility(View.VISIBLE);
            binding.rg.setVisibility(View.GONE);

        }
    }

    //*****************|| DELETE || RECORD || CALL ||************************//
    private void deleteData() {
        // Delete is only visible when isAdd is false. That is the case in which pojo was read from
        // the arguments, and major_events_id comes from it.
        Utils.showProgress(activity);
        RetrofitHelper rh = new RetrofitHelper();
        rh.callApi(rh.api().deleteEvent(storeUserData.getString("USER_ID"), pojo.major_events_id, "delete"), new RetrofitHelper.ConnectionCallBack() {
            @Override
            public void onSuccess(Response<ResponseBody> response) {
                Utils.dismissProgress();
                try {
                    switch (response.code()) {
                        case 200:
                            String res = response.body().string();
                            Log.i("TAG", "onSuccess: " + res);
                            JSONObject jObj = new JSONObject(res);
                            // A deleted record leaves the screen; a refusal shows the generic
                            // alert and keeps the screen open.
                            if (jObj.getBoolean("success")) {
                                activity.onBackPressed();
                            } else
                                Utils.showAlert(activity, "Something went wrong!");
                            break;
                        default:
                            Utils.serverError(activity, response.code());
                            break;
                    }
                } catch (IOException | NullPointerException | JsonSyntaxException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int code, String message) {
                Utils.dismissProgress();
            }
        });
    }


}
