/*
 * Creates, views, edits or deletes one appointment record, as chosen by the fragment's arguments.
 * With "isAdd" true the form starts empty and editable; otherwise an Appointment.Pojo passed as
 * "object" fills a read-only form with a questionnaire score summary. The isAdd and isEditable
 * flags drive updateUI, which sets the done icon, delete visibility and field enabling. The done
 * button first switches a read-only form to editable, then validates and calls addUpdateData.
 * addUpdateData and deleteData send requests through RetrofitHelper and act on a JSON "success"
 * flag: a new appointment moves on to AppQuestionList, while an edit or a delete goes back.
 */
package com.garratec.patient.fragment.appointment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.google.gson.JsonSyntaxException;
import com.garratec.R;
import com.garratec.databinding.FragmentAddEditAppointmentBinding;
import com.garratec.patient.main.DashboardActivity;
import com.garratec.pojo.Appointment;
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

public class AddEditAppointment extends Fragment {

    FragmentAddEditAppointmentBinding binding;
    Activity activity;
    /**
     * Appointment loaded from the arguments; stays null in add mode, which is how addUpdateData
     * chooses between add and edit.
     */
    Appointment.Pojo pojo;
    StoreUserData storeUserData;
    /**
     * Together these give three UI states: adding (isAdd), editing an existing record
     * (isEditable), and viewing it (neither).
     */
    boolean isEditable = false, isAdd = false;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_add_edit_appointment, container, false);

        activity = getActivity();
        storeUserData = new StoreUserData(activity);

        binding.header.title.setText("Next Appointment");
        binding.header.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.onBackPressed();
            }
        });


        // getArguments() must be non-null here; a missing "isAdd" key reads as false, which
        // selects the existing-record path and then requires an "object" argument.
        if (getArguments().getBoolean("isAdd")) {
            isAdd = true;
            binding.isEdit.setVisibility(View.GONE);
        } else {
            isAdd = false;
            // Its fields are read straight away, so an appointment must be present whenever isAdd
            // is false.
            pojo = (Appointment.Pojo) getArguments().getSerializable("object");

            binding.edName.setText(pojo.doctor_name);
            binding.date.setText(pojo.appointment_date);
            binding.time.setText(pojo.appointment_time);
            binding.why.setText(pojo.appointment_reason);

            binding.isEdit.setVisibility(View.VISIBLE);

            // Formatting with %s turns a null value into the text "null" instead of throwing.
            binding.data.setText(String.format("Questionnaire Data - %s", pojo.diagnosed_name));
            binding.fScore.setText(String.format("%s",pojo.SIBDQ_score));
            // Only one of the second pair of scores is shown: SCAI when it is non-null, otherwise
            // HBI, and the title label follows that choice.
            if(pojo.SCAI_score!=null){
                binding.sTitle.setText("SCAI");
                binding.sScore.setText(String.format("%s",pojo.SCAI_score));
            }else{
                binding.sTitle.setText("HBI");
                binding.sScore.setText(String.format("%s",pojo.HBI_score));
            }
            binding.tScore.setText(String.format("%s",pojo.PHQ_score));

            // Each of the three view buttons opens QuestionEditList with the same appointment and
            // a "which" of first, second or third, matching the score rows above.
            binding.fView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("pojo",pojo);
                    bundle.putString("which","first");
                    ((DashboardActivity)activity).changeFragment(new QuestionEditList(),"editQuestion",bundle,true);
                }
            });

            binding.sView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("pojo",pojo);
                    bundle.putString("which","second");
                    ((DashboardActivity)activity).changeFragment(new QuestionEditList(),"editQuestion",bundle,true);
                }
            });

            binding.tView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("pojo",pojo);
                    bundle.putString("which","third");
                    ((DashboardActivity)activity).changeFragment(new QuestionEditList(),"editQuestion",bundle,true);
                }
            });
        }


        // Run once the mode is known, so the initial icon and field enabling match isAdd.
        updateUI();

        // Applied after updateUI so the hidden buttons stay hidden; updateUI is called again only
        // from the done button, which is now gone. A missing key reads as false.
        if (getArguments().getBoolean("disAllowEdit")) {
            binding.btnDone.setVisibility(View.GONE);
            binding.btnDelete.setVisibility(View.GONE);
            binding.isEdit.setVisibility(View.GONE);
        }


        binding.btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In view mode the first tap only unlocks the form; once isAdd or isEditable is
                // true, taps validate and save.
                if (!isEditable && !isAdd) {
                    isAdd = false;
                    isEditable = true;
                    updateUI();
                } else {
                    // Checks run in order and stop at the first failure: name, date, time, reason,
                    // then connectivity. For example an empty date with a filled name shows only
                    // the date alert.
                    if (Utils.isEmpty(binding.edName)) {
                        Utils.showAlert(activity, "Please enter name.");
                    } else if (Utils.isEmpty(binding.date)) {
                        Utils.showAlert(activity, "Please enter date.");
                    } else if (Utils.isEmpty(binding.time)) {
                        Utils.showAlert(activity, "Please enter time.");
                    } else if (Utils.isEmpty(binding.why)) {
                        Utils.showAlert(activity, "Please enter reason.");
                    } else if (!Utils.isOnline(activity)) {
                        Utils.internetAlert(activity);
                    } else {
                        addUpdateData();
                    }
                }
            }
        });

        binding.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deleting needs confirmation, and No just closes the dialog. updateUI hides this
                // button in add mode, so pojo is set whenever deleteData runs from here.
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
                        .create().show();
            }
        });

        binding.date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                DatePickerDialog dialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        // DatePicker months are zero-based, hence the +1. Parts are joined as
                        // month-day-year without zero padding, so the fifth day of the first month
                        // gives "1-5-" followed by the year.
                        binding.date.setText((month + 1) + "-" + day + "-" + year);
                    }
                }, Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DATE));
                dialog.show();
            }
        });

        binding.time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens at the current time; the trailing false puts the picker in 12-hour mode,
                // matching the text format below.
                TimePickerDialog dialog = new TimePickerDialog(activity, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                        Calendar datetime = Calendar.getInstance();
                        datetime.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        datetime.set(Calendar.MINUTE, minute);

                        // Calendar.HOUR is the 12-hour field, where twelve o'clock is 0, so hourOfDay
                        // 14 with minute 5 produces "2:05 PM" and hourOfDay 0 "12:05 AM".
                        binding.time.setText(String.format("%d:%02d %s", datetime.get(Calendar.HOUR) == 0 ? 12 : datetime.get(Calendar.HOUR), datetime.get(Calendar.MINUTE), DateUtils.getAMPMString(datetime.get(Calendar.AM_PM))));
                    }
                }, Calendar.getInstance().get(Calendar.HOUR_OF_DAY), Calendar.getInstance().get(Calendar.MINUTE), false);
                dialog.show();
            }
        });

        binding.header.print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The id follows the role rule: USER_PATIENT_ID for role "2", otherwise USER_ID.
                Utils.downloadFiles(activity, "https://print-service.example/print/print-app.php?user_id="+storeUserData.getString(storeUserData.getString("USER_ROLE").equals("2") ? "USER_PATIENT_ID" : "USER_ID")+"&model=NextAppointment");
            }
        });

        return binding.getRoot();
    }

    /**
     * Sends the four form texts. With no loaded pojo it calls addAppointment with action "add";
     * otherwise it calls editAppointment with the record's appointment_id and action "form_edit".
     * Both use USER_ID.
     */
    private void addUpdateData() {
        Utils.showProgress(activity);
        RetrofitHelper retrofitHelper = new RetrofitHelper();

        Call<ResponseBody> call;
        if (pojo == null) {
            call = retrofitHelper.api().addAppointment(storeUserData.getString("USER_ID"), binding.edName.getText().toString(),
                    binding.date.getText().toString(), binding.time.getText().toString(), binding.why.getText().toString(), "add");
        } else {
            call = retrofitHelper.api().editAppointment(pojo.appointment_id, storeUserData.getString("USER_ID"), binding.edName.getText().toString(),
                    binding.date.getText().toString(), binding.time.getText().toString(), binding.why.getText().toString(), "form_edit");
        }


        retrofitHelper.callApi(call, new RetrofitHelper.ConnectionCallBack() {
            @Override
            public void onSuccess(Response<ResponseBody> response) {
                Utils.dismissProgress();
                try {
                    if (response.code() == 200) {
                        String s = response.body().string();
                        Log.i("TAG", "onSuccess: " + s);
                        JSONObject jsonObject = new JSONObject(s);
                        // A missing "success" or "appoinment_id" key throws JSONException, which
                        // is caught below and shows "Something went wrong!".
                        if (jsonObject.getBoolean("success")) {

                            Bundle bundle = new Bundle();
                            // This is read before the add/edit branch, so an edit response also
                            // needs "appoinment_id"; without it the user sees the alert and stays
                            // on the form.
                            bundle.putInt("appointmentId", jsonObject.getInt("appoinment_id"));

                            // Reads the argument again rather than the isAdd field. After an add,
                            // AppQuestionList receives the new id to continue; an edit returns to
                            // the previous screen.
                            if (getArguments().getBoolean("isAdd")) {
                                ((DashboardActivity) activity).changeFragment(new AppQuestionList(), "addEditAppointment", bundle, true);
                            }else
                                activity.onBackPressed();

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
            public void onError(int failureCode, String message) {
                // A transport failure only clears the progress indicator.
                Utils.dismissProgress();
            }
        });
    }

    /**
     * Maps the flags onto the form. Add and edit both show the done icon and enable the four
     * fields, differing only in delete visibility (hidden when adding). View mode shows the edit
     * icon, keeps delete visible and disables the fields.
     */
    void updateUI() {

        if (isAdd) {

            binding.btnDone.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.btn_done));
            binding.btnDelete.setVisibility(View.GONE);

            binding.edName.setEnabled(true);
            binding.date.setEnabled(true);
            binding.time.setEnabled(true);
            binding.why.setEnabled(true);

        } else {
            if (isEditable) {
                binding.btnDone.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.btn_done));
                binding.btnDelete.setVisibility(View.VISIBLE);

                binding.edName.setEnabled(true);
                binding.date.setEnabled(true);
                binding.time.setEnabled(true);
                binding.why.setEnabled(true);

            } else {
                binding.btnDone.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.btn_edit));
                binding.btnDelete.setVisibility(View.VISIBLE);

                binding.edName.setEnabled(false);
                binding.date.setEnabled(false);
                binding.time.setEnabled(false);
                binding.why.setEnabled(false);

            }
        }

    }

    /**
     * Deletes the loaded appointment with action "delete_app". A true "success" goes back; a false
     * one or unparsable JSON shows an alert; a non-200 code goes to Utils.serverError.
     */
    private void deleteData() {
        Utils.showProgress(activity);
        RetrofitHelper retrofitHelper = new RetrofitHelper();

        Call<ResponseBody> call = retrofitHelper.api().deleteAppointement(pojo.appointment_id, storeUserData.getString("USER_ID"), "delete_app");

        retrofitHelper.callApi(call, new RetrofitHelper.ConnectionCallBack() {
            @Override
            public void onSuccess(Response<ResponseBody> response) {
                Utils.dismissProgress();
                try {
                    if (response.code() == 200) {
                        String s = response.body().string();
                        Log.i("TAG", "onSuccess: " + s);
                        JSONObject jsonObject = new JSONObject(s);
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
                } catch (JSONException e) {
                    e.printStackTrace();
                    Utils.showAlert(activity, "Something went wrong!");
                }
            }

            @Override
            public void onError(int failureCode, String message) {
                Utils.dismissProgress();
            }
        });
    }
}
