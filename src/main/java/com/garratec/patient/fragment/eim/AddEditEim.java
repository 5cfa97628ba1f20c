/*
 * Form for a single EIM or other-illness record that works in three modes: add, view and edit. The
 * fragment arguments choose the starting mode: isAdd true opens an empty form you can edit, and
 * otherwise the record under "object" fills the fields and the form opens read-only. In view mode
 * the first press of done or save switches to editing, and a later press that passes validation
 * sends an add or edit request. updateUI applies the mode held in isAdd and isEditable, and a
 * successful save or delete leaves the screen through the back action.
 */
package com.garratec.patient.fragment.eim;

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
import com.garratec.databinding.FragmentAddEditEimBinding;
import com.garratec.pojo.Eim;
import com.garratec.utils.RetrofitHelper;
import com.garratec.utils.StoreUserData;
import com.garratec.utils.Utils;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class AddEditEim extends Fragment {


    Activity activity;
    FragmentAddEditEimBinding binding;
    StoreUserData storeUserData;
    /**
     * Becomes true only after the first done or save press in view mode, and from then on a valid
     * press submits.
     */
    boolean isEditable = false;
    boolean isAdd = false;
    /**
     * Stays null in add mode, and addUpdateData checks this to choose between the add and edit
     * requests.
     */
    Eim.Pojo pojo;

    public AddEditEim() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_add_edit_eim, container, false);
        activity = getActivity();
        storeUserData = new StoreUserData(activity);

        binding.header.title.setText("EIM / Other illness");
        binding.header.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.onBackPressed();
            }
        });

        // getArguments() is dereferenced directly, so the fragment must always be created with a
        // Bundle.
        if (getArguments().getBoolean("isAdd")) {
            isAdd = true;
        } else {
            isAdd = false;
            pojo =  (Eim.Pojo) getArguments().getSerializable("object");

            binding.edName.setText(pojo.eim_name);
            binding.startDate.setText(pojo.start_date);
            binding.endDate.setText(pojo.end_date);
            // An illness value of 0 shows as "EIM" and any other value as "Other Illness". The
            // radios follow the same rule: past for 0 and present otherwise, and saving maps past
            // back to 0 and present to 1.
            binding.illness.setText(pojo.illness == 0 ? "EIM" : "Other Illness");
            binding.address.setText(pojo.eim_text);

            if(pojo.illness == 0){
                binding.past.setChecked(true);
            }
            else {
                binding.present.setChecked(true);
            }
        }

        // updateUI runs after the fields are filled, so view mode disables controls that already
        // hold the record's values.
        updateUI();

        // This runs after updateUI because updateUI makes delete visible in view mode and would
        // undo the hiding. With all three buttons gone, the form can never leave view mode.
        if(getArguments().getBoolean("disAllowEdit")){
            binding.btnDone.setVisibility(View.GONE);
            binding.btnDelete.setVisibility(View.GONE);
            binding.btnSave.setVisibility(View.GONE);
        }

        // The checks run in order (name, start date, end date, address) and the first one that
        // fails shows its alert and stops. The end date is checked only when it is filled, and the
        // comparison is strict, so an end date on the same day as the start fails.
        binding.btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isEmpty(binding.edName))
                    Utils.showAlert(activity, "Please enter name.");
                else if (Utils.isEmpty(binding.startDate))
                    Utils.showAlert(activity, "Please select start date.");
                else if (!Utils.isEmpty(binding.endDate) && !verifyDate(binding.startDate.getText().toString(), binding.endDate.getText().toString()))
                    Utils.showAlert(activity, "End date should be after start date.");
                else if (Utils.isEmpty(binding.address))
                    Utils.showAlert(activity, "Please enter address.");
                else {
                    // In view mode a press that passes validation only unlocks the fields; nothing
                    // is sent until the next press.
                    if (isEditable || isAdd) {
                        Utils.hideKB(activity, binding.address);
                        addUpdateData();
                    } else {
                        isAdd = false;
                        isEditable = true;
                        updateUI();
                    }
                }
            }
        });

        // Save runs the same checks and the same two-step behavior as done, so both buttons act
        // alike.
        binding.btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isEmpty(binding.edName))
                    Utils.showAlert(activity, "Please enter name.");
                else if (Utils.isEmpty(binding.startDate))
                    Utils.showAlert(activity, "Please select start date.");
                else if (!Utils.isEmpty(binding.endDate) && !verifyDate(binding.startDate.getText().toString(), binding.endDate.getText().toString()))
                    Utils.showAlert(activity, "End date should be after start date.");
                else if (Utils.isEmpty(binding.address))
                    Utils.showAlert(activity, "Please enter address.");
                else {
                    if (isEditable || isAdd) {
                        Utils.hideKB(activity, binding.address);
                        addUpdateData();
                    } else {
                        isAdd = false;
                        isEditable = true;
                        updateUI();
                    }
                }
            }
        });



        binding.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(activity)
                        .setMessage("Are you sure you want to delete this record ?")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                                deleteData();
                            }
                        }).setNegativeButton("No", null).create().show();

            }
        });

        // The picker opens on today's date. DatePicker months start at zero, so picking month
        // index 2, day 7 writes "3-7-" followed by the year. verifyDate can parse this unpadded
        // text because SimpleDateFormat accepts fewer digits when the fields are separated by "-".
        binding.startDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int selectedyear, int selectedmonth, int selectedday) {
                        binding.startDate.setText((selectedmonth + 1) + "-" + selectedday + "-" + selectedyear);
                    }
                }, Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        binding.endDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int selectedyear, int selectedmonth, int selectedday) {
                        binding.endDate.setText((selectedmonth + 1) + "-" + selectedday + "-" + selectedyear);
                    }
                }, Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DAY_OF_MONTH)).show();
            }
        });


        binding.header.print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Role "2" prints the patient it views (USER_PATIENT_ID), as the roadmap loads it.
                String url = "https://portal.example/print/print-app.php?user_id=" +
                        storeUserData.getString(storeUserData.getString("USER_ROLE").equals("2") ? "USER_PATIENT_ID" : "USER_ID")
                        + "&model=EIM";

                Utils.downloadFiles(activity, url);
            }
        });


        return binding.getRoot();
    }

    /**
     * Returns true only when time2 is strictly later than time1. If either string fails to parse,
     * it returns false, so text it cannot read is reported as an end date before the start.
     */
    boolean verifyDate(String time1, String time2) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy");
        Date date1 = null;
        try {
            date1 = sdf.parse(time1);
            if (sdf.parse(time2).after(date1)) {
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Both requests send the stored USER_ID, the field texts, the illness as 0 or 1 from the
     * radios, and an action string of "add" or "edit"; only the edit request also sends
     * pojo.eim_id.
     */
    private void addUpdateData() {
        Utils.showProgress(activity);

        RetrofitHelper retrofitHelper = new RetrofitHelper();

        Call<ResponseBody> call = null;

        if (pojo == null) {
            call = retrofitHelper.api().addEim(storeUserData.getString("USER_ID"), binding.edName.getText().toString(),
                    binding.startDate.getText().toString(), binding.endDate.getText().toString(),
                    binding.past.isChecked() ? 0 : 1 , binding.address.getText().toString(),"add");
        } else {
            call = retrofitHelper.api().editEim(pojo.eim_id, storeUserData.getString("USER_ID"), binding.edName.getText().toString(),
                    binding.startDate.getText().toString(), binding.endDate.getText().toString(),
                    binding.past.isChecked() ? 0 : 1 , binding.address.getText().toString(),"edit");
        }

        retrofitHelper.callApi(call, new RetrofitHelper.ConnectionCallBack() {
            @Override
            public void onSuccess(Response<ResponseBody> response) {

                Utils.dismissProgress();

                try {

                    if (response.code() != 200) {
                        Utils.serverError(activity, response.code());
                        return;
                    }

                    String responseString = response.body().string();
                    Log.i("TAG", "onSuccess: " + responseString);
                    JSONObject object = new JSONObject(responseString);
                    // On success the form closes through the back action. A false success flag, an
                    // unreadable body or invalid JSON each show the same alert, while a non-200
                    // status goes to Utils.serverError instead.
                    if (object.getBoolean("success")) {
                        activity.onBackPressed();
                    } else {
                        Utils.showAlert(activity, "Something went wrong!");
                    }


                } catch (IOException | NullPointerException | JsonSyntaxException e) {
                    e.printStackTrace();
                    Utils.showAlert(activity, "Something went wrong!");
                } catch (JSONException e) {
                    e.printStackTrace();
                    Utils.showAlert(activity, "Something went wrong!");
                }

            }

            // A failed call only clears the progress indicator, and the form stays open with its
            // input kept.
            @Override
            public void onError(int code, String errorMsg) {

                Utils.dismissProgress();
            }
        });
    }


    /**
     * Add and edit mode both enable the fields and show the radio group in place of the read-only
     * illness text; add mode hides delete because no record exists yet. View mode disables the
     * fields, shows the illness text, hides the radios and gives done the edit icon.
     */
    void updateUI() {
        if (isAdd) {
            binding.btnDone.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.btn_done));
            binding.btnDelete.setVisibility(View.GONE);
            binding.edName.setEnabled(true);
            binding.startDate.setEnabled(true);
            binding.endDate.setEnabled(true);
            binding.illness.setEnabled(true);
            binding.address.setEnabled(true);
            binding.illness.setVisibility(View.GONE);
            binding.rg.setVisibility(View.VISIBLE);
        } else if (isEditable) {
            binding.btnDone.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.btn_done));
            binding.btnDelete.setVisibility(View.VISIBLE);
            binding.edName.setEnabled(true);
            binding.startDate.setEnabled(true);
            binding.endDate.setEnabled(true);
            binding.illness.setEnabled(true);
            binding.address.setEnabled(true);
            binding.illness.setVisibility(View.GONE);
            binding.rg.setVisibility(View.VISIBLE);
            // Restore the radio selection from the stored record
            if(pojo != null) {
                if (pojo.illness == 0) {
                    binding.past.setChecked(true);
                } else {
                    binding.present.setChecked(true);
                }
            }
        } else {
            binding.btnDone.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.btn_edit));
            binding.btnDelete.setVisibility(View.VISIBLE);
            binding.edName.setEnabled(false);
            binding.startDate.setEnabled(false);
            binding.endDate.setEnabled(false);
            binding.illness.setEnabled(false);
            binding.address.setEnabled(false);
            binding.illness.setVisibility(View.VISIBLE);
            binding.rg.setVisibility(View.GONE);
        }
    }

    /**
     * Sends pojo.eim_id, so this runs only with a loaded record, which holds because delete is
     * hidden in add mode. On success it goes back; parse failures are only printed, with no alert.
     */
    private void deleteData() {
        Utils.showProgress(activity);

        RetrofitHelper retrofitHelper = new RetrofitHelper();
        retrofitHelper.callApi(retrofitHelper.api().deleteEim(pojo.eim_id, storeUserData.getString("USER_ID"),"delete"), new RetrofitHelper.ConnectionCallBack() {
            @Override
            public void onSuccess(Response<ResponseBody> response) {

                Utils.dismissProgress();
                try {
                    if (response.code() != 200) {
                        Utils.serverError(activity, response.code());
                        return;
                    }
                    String responseString = response.body().string();
                    Log.i("TAG", "onSuccess: " + responseString);
                    JSONObject object = new JSONObject(responseString);
                    if (object.getBoolean("success")) {
                        activity.onBackPressed();
                    } else {
                        Utils.showAlert(activity, "Something went wrong!");
                    }


                } catch (IOException | NullPointerException | JsonSyntaxException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(int code, String errorMsg) {

                Utils.dismissProgress();
            }
        });
    }
}
