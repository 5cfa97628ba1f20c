/*
 * Collects the user's details for the transition questionnaire and saves them before moving to the
 * category screen. When a user id is stored, getData prefills the fields from the server and
 * records Constants.formId. btnNext validates the fields in order and then calls addData, which
 * sends them with the same form id and, on success, opens TransitionCategory. Constants.formId is
 * the state shared with the other transition screens: the answers request and every print link
 * read it.
 */
package com.garratec.patient.fragment.transition;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import com.google.gson.JsonSyntaxException;
import com.garratec.R;
import com.garratec.databinding.FragmentTransirionFormBinding;
import com.garratec.doctor.main.DoctorDashboardActivity;
import com.garratec.patient.fragment.SendMailFragment;
import com.garratec.patient.main.DashboardActivity;
import com.garratec.utils.Constants;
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

public class TransitionForm extends Fragment {
    FragmentTransirionFormBinding binding;
    Activity activity;
    StoreUserData storeUserData;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_transirion_form, container, false);
        activity = getActivity();
        storeUserData = new StoreUserData(activity);
        binding.header.title.setText("Transition Ready");
        binding.header.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
        binding.btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in a fixed order and stop at the first failure with a single alert,
                // so an empty first name is reported even when every other field is also empty.
                // addData runs only when all five fields pass and the device is online.
                if (Utils.isEmpty(binding.edFirstName))
                    Utils.showAlert(activity, "Please enter first name.");
                else if (Utils.isEmpty(binding.edLastName))
                    Utils.showAlert(activity, "Please enter last name.");
                else if (!Utils.isValidEmail(binding.email))
                    Utils.showAlert(activity, "Please enter valid email id.");
                else if (Utils.isEmpty(binding.edAboutIllness))
                    Utils.showAlert(activity, "Please enter about your illness.");
                else if (Utils.isEmpty(binding.date))
                    Utils.showAlert(activity, "Please enter your birth date.");
                else if (!Utils.isOnline(activity))
                    Utils.internetAlert(activity);
                else {
                    addData();
                }
            }
        });
        binding.date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on today's date each time, not on the date already in the
                // field.
                DatePickerDialog dialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        // DatePicker months start at 0, hence the +1. 5 March 2001 arrives as
                        // month 2 and is written as 3-5-2001, in month-day-year order with no zero
                        // padding.
                        binding.date.setText((month + 1) + "-" + day + "-" + year);
                    }
                }, Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
                dialog.show();
            }
        });
        // getData runs only for a stored, non-empty USER_ID; otherwise the form starts blank and
        // Constants.formId keeps whatever value it already had.
        if (storeUserData.getString("USER_ID").length() > 0) {
            getData();
        }
        binding.header.email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle bundle = new Bundle();
                bundle.putString("module_name", "transition_ready");
                // Sends the module name transition_ready like the other transition screens; a host
                // that is not DashboardActivity is cast to DoctorDashboardActivity.
                if (activity instanceof DashboardActivity)
                    ((DashboardActivity) activity).changeFragment(new SendMailFragment(), "sendEmail", bundle, true);
                else
                    ((DoctorDashboardActivity) activity).changeFragment(new SendMailFragment(), "sendEmail", bundle, true);
            }
        });
        binding.header.print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses Constants.formId as it stands, which changes only after getData or addData
                // has returned.
                Utils.downloadFiles(activity, "https://app.example/print/print_transitionready_api?model=TransitionReady&formid=" + Constants.formId);
            }
        });
        return binding.getRoot();
    }

    private void getData() {
        Utils.showProgress(activity);
        RetrofitHelper rh = new RetrofitHelper();
        // Asks for the stored user's form with the action userDetails.
        Call<ResponseBody> call = rh.api().getTransitionForm(storeUserData.getString("USER_ID"), "userDetails");
        rh.callApi(call, new RetrofitHelper.ConnectionCallBack() {
            @Override
            public void onSuccess(Response<ResponseBody> response) {
                Utils.dismissProgress();
                try {
                    ResponseBody responseBody = response.body();
                    if (response.code() == 200) {
                        String jsonString = responseBody.string();
                        Log.i("TAG", "onSuccess: " + jsonString);
                        JSONObject jsonObject = new JSONObject(jsonString);
                        // A 200 reply can still report failure through its success flag, which
                        // gets the generic alert instead of filling the form.
                        if (jsonObject.getBoolean("success")) {
                            JSONObject details = jsonObject.getJSONObject("forms_details");

                            // Fields are filled one at a time and getString throws on a missing
                            // key. If dob were absent, the names, email and illness text would be
                            // set, the date left as it was, and formId not updated.
                            binding.edFirstName.setText(details.getString("first_name"));
                            binding.edLastName.setText(details.getString("last_name"));
                            binding.email.setText(details.getString("email_address"));
                            binding.edAboutIllness.setText(details.getString("about_illness"));
                            binding.date.setText(details.getString("dob"));
                            // This id goes back with addData and into the print and answers
                            // requests.
                            Constants.formId = details.getString("form_id");
                        } else {
                            Utils.showAlert(activity, "Something went wrong!");
                        }
                    } else {
                        Utils.serverError(activity, response.code());
                    }
                } catch (IOException | NullPointerException | JsonSyntaxException e) {
                    // Parse failures are only printed here, whereas addData also shows an alert on
                    // JSONException.
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int errorCode, String body) {
                Utils.dismissProgress();
            }
        });
    }

    /**
     * Relies on the checks in btnNext having passed, as it reads the fields without checking them.
     */
    private void addData() {
        Utils.showProgress(activity);
        RetrofitHelper rh = new RetrofitHelper();
        // Sends the raw field text, including the date string as written by the picker or getData,
        // with the current Constants.formId and the action addtra.
        Call<ResponseBody> call = rh.api().addTransitionForm(storeUserData.getString("USER_ID"),
                binding.edFirstName.getText().toString(), binding.edLastName.getText().toString(),
                binding.email.getText().toString(), binding.edAboutIllness.getText().toString(), binding.date.getText().toString(),
                Constants.formId, "addtra");
        rh.callApi(call, new RetrofitHelper.ConnectionCallBack() {
            @Override
            public void onSuccess(Response<ResponseBody> response) {
                Utils.dismissProgress();
                try {
                    ResponseBody responseBody = response.body();
                    if (response.code() == 200) {
                        String jsonString = responseBody.string();
                        Log.i("TAG", "onSuccess: " + jsonString);
                        JSONObject jsonObject = new JSONObject(jsonString);
                        // form_id is read before success is checked, so it updates
                        // Constants.formId even when success is false. A missing key throws
                        // JSONException, which skips navigation and shows "Something went wrong!".
                        Constants.formId = jsonObject.getString("form_id");
                        // On success the screen moves to TransitionCategory with no arguments, so
                        // its result panel stays hidden.
                        if (jsonObject.getBoolean("success")) {
                            Bundle bundle = new Bundle();
                            bundle.putString("formId", Constants.formId);
                            if (activity instanceof DashboardActivity)
                                ((DashboardActivity) activity).changeFragment(new TransitionCategory(), "transitionCategory", null, true);
                            else
                                ((DoctorDashboardActivity) activity).changeFragment(new TransitionCategory(), "transitionCategory", null, true);
                        } else {
                            Utils.showAlert(activity, "Something went wrong!");
                        }
                    } else {
                        // Non-200 codes go to Utils.serverError; onError below only dismisses the
                        // progress.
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
            public void onError(int errorCode, String body) {
                Utils.dismissProgress();
            }
        });
    }
}
