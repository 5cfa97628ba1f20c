/*
 * Shows one insurance record in a form that runs in three modes: add (empty and editable), view
 * (filled and read-only) and edit (filled and editable). The mode comes from the "isAdd" argument
 * and the isAdd and isEditable flags. onCreateView fills the fields from the passed record, then
 * updateUI sets which inputs are enabled, the Done image, and whether the type label or the
 * PPO/HMO radio group is shown. Done and Save check every text field, then either switch a viewed
 * record into edit mode or send it through addUpdateData. Delete asks for confirmation and calls
 * deleteData; a successful add, edit or delete leaves the screen through onBackPressed.
 */
package com.garratec.patient.fragment.insurance;

import android.app.Activity;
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

import com.google.gson.JsonSyntaxException;
import com.garratec.R;
import com.garratec.databinding.FragmentAddEditInsuranceBinding;
import com.garratec.pojo.Insurance;
import com.garratec.utils.Constants;
import com.garratec.utils.RetrofitHelper;
import com.garratec.utils.StoreUserData;
import com.garratec.utils.Utils;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class AddEditInsurance extends Fragment {
    FragmentAddEditInsuranceBinding binding;
    Activity activity;
    StoreUserData storeUserData;
    /**
     * Record being viewed or edited, read from the "object" argument. It stays null in add mode,
     * and addUpdateData picks the add call over the edit call by that null.
     */
    Insurance.Pojo pojo;

    /**
     * Becomes true once a viewed record is switched to edit mode. While isAdd is false, it decides
     * whether updateUI builds the editable or the read-only layout.
     */
    boolean isEditable = false;
    /**
     * Taken from the "isAdd" argument. When true, the form starts empty and editable, and the
     * first valid press of Done or Save submits at once.
     */
    boolean isAdd = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned root view
        // itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_add_edit_insurance, container, false);
        activity = getActivity();
        storeUserData = new StoreUserData(activity);

        binding.header.title.setText("Insurance");
        binding.header.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });


        // The fragment needs a bundle with "isAdd" and, when that is false, an Insurance.Pojo
        // under "object"; without a bundle, getArguments() returns null and this line throws.
        if (getArguments().getBoolean("isAdd")) {
            isAdd = true;
        } else {
            isAdd = false;
            pojo = (Insurance.Pojo) getArguments().getSerializable("object");
            binding.edCompanyName.setText(pojo.insurance_company_name);
            // edCopay is filled from types_of_specialists, which is why its validation alert asks
            // for a specialist.
            binding.edCopay.setText(pojo.types_of_specialists);
            binding.edDoctorVisit.setText(pojo.doctors_visit);
            binding.edElseCovered.setText(pojo.covered_in_plan);
            binding.edMonthlyPayment.setText(pojo.monthly_payment);
            binding.edPayPerMedication.setText(pojo.pay_for_medication);
            binding.edPhoneNumber.setText(pojo.phone);
            binding.edPolicyGroup.setText(pojo.policy_group);
            binding.edPolicyNumber.setText(pojo.policy_number);
            // The read-only label shows the type as text, while the PPO/HMO radio group below
            // carries it once the form is editable.
            binding.insurance.setText(pojo.insurance_type);

            // Any type other than exactly "PPO", including lowercase or unknown values, checks
            // HMO. A null insurance_type throws a NullPointerException here.
            if (pojo.insurance_type.equals("PPO")) {
                binding.ppo.setChecked(true);
            } else {
                binding.hmo.setChecked(true);
            }
        }
        // Must run after the fields are filled: isEditable is still false, so a passed record
        // opens read-only and an add opens editable.
        updateUI();

        binding.btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run top to bottom and only the first empty field is reported. For
                // example, with both company name and phone empty, only "Please enter company
                // name." appears, and phone is reported on the next press.
                if (Utils.isEmpty(binding.edCompanyName)) {
                    Utils.showAlert(activity, "Please enter company name.");
                } else if (Utils.isEmpty(binding.edCopay)) {
                    Utils.showAlert(activity, "Please enter specialist.");
                } else if (Utils.isEmpty(binding.edDoctorVisit)) {
                    Utils.showAlert(activity, "Please enter doctor visit.");
                } else if (Utils.isEmpty(binding.edElseCovered)) {
                    Utils.showAlert(activity, "Please enter covered.");
                } else if (Utils.isEmpty(binding.edMonthlyPayment)) {
                    Utils.showAlert(activity, "Please enter monthly payment.");
                } else if (Utils.isEmpty(binding.edPayPerMedication)) {
                    Utils.showAlert(activity, "Please enter pay per medication.");
                } else if (Utils.isEmpty(binding.edPhoneNumber)) {
                    Utils.showAlert(activity, "Please enter phone number.");
                } else if (Utils.isEmpty(binding.edPolicyGroup)) {
                    Utils.showAlert(activity, "Please enter policy group.");
                } else if (Utils.isEmpty(binding.edPolicyNumber)) {
                    Utils.showAlert(activity, "Please enter policy number.");
                } else {
                    // When adding or already editing, the form is submitted. In view mode the
                    // first valid press only unlocks the form, so saving a viewed record takes two
                    // presses.
                    if (isEditable || isAdd) {
                        Utils.hideKB(activity, binding.edPolicyNumber);
                        addUpdateData();
                    } else {
                        // in view mode the button switches the form to edit mode
                        isAdd = false;
                        isEditable = true;
                        updateUI();
                    }
                }
            }
        });

        // Save repeats Done's checks and branches, so either button submits the form or unlocks it
        // in the same way.
        binding.btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isEmpty(binding.edCompanyName)) {
                    Utils.showAlert(activity, "Please enter company name.");
                } else if (Utils.isEmpty(binding.edCopay)) {
                    Utils.showAlert(activity, "Please enter specialist.");
                } else if (Utils.isEmpty(binding.edDoctorVisit)) {
                    Utils.showAlert(activity, "Please enter doctor visit.");
                } else if (Utils.isEmpty(binding.edElseCovered)) {
                    Utils.showAlert(activity, "Please enter covered.");
                } else if (Utils.isEmpty(binding.edMonthlyPayment)) {
                    Utils.showAlert(activity, "Please enter monthly payment.");
                } else if (Utils.isEmpty(binding.edPayPerMedication)) {
                    Utils.showAlert(activity, "Please enter pay per medication.");
                } else if (Utils.isEmpty(binding.edPhoneNumber)) {
                    Utils.showAlert(activity, "Please enter phone number.");
                } else if (Utils.isEmpty(binding.edPolicyGroup)) {
                    Utils.showAlert(activity, "Please enter policy group.");
                } else if (Utils.isEmpty(binding.edPolicyNumber)) {
                    Utils.showAlert(activity, "Please enter policy number.");
                } else {
                    if (isEditable || isAdd) {
                        Utils.hideKB(activity, binding.edPayPerMedication);
                        addUpdateData();
                    } else {
                        isAdd = false;
                        isEditable = true;
                        updateUI();
                    }
                }
            }
        });
        // updateUI hides this button in add mode, so it is only reachable when pojo is set, which
        // deleteData relies on for insurance_id.
        binding.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "No" button has no listener, so choosing it just closes the dialog and
                // nothing is deleted.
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
                        .create()
                        .show();
            }
        });

        // Runs after updateUI, so it overrides the visibility updateUI gave these buttons. Done,
        // Save and Delete are hidden in global view mode, for role "2", or when the caller passes
        // "disAllowEdit".
        if (Constants.isView || storeUserData.getString("USER_ROLE").equals("2") || getArguments().getBoolean("disAllowEdit")) {
            binding.btnDone.setVisibility(View.GONE);
            binding.btnDelete.setVisibility(View.GONE);
            binding.btnSave.setVisibility(View.GONE);
        }
        binding.header.print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The print URL carries the shown patient's id (USER_PATIENT_ID for role "2", as the
                // list loads it) and the model name "Insurance".
                String url = "https://health-portal.example/print/print-app.php?user_id=" + storeUserData.getString(storeUserData.getString("USER_ROLE").equals("2") ? "USER_PATIENT_ID" : "USER_ID") + "&model=Insurance";
                Utils.downloadFiles(activity, url);
            }
        });

        return binding.getRoot();
    }

    /**
     * Builds addInsurance when there is no record, or editInsurance with the record's
     * insurance_id, from the current field texts. The type sent is "PPO" when that radio is
     * checked and "HMO" otherwise, so an unchecked group sends HMO. The last argument is "add" or
     * "edit" to match the call. A progress dialog stays up until either callback runs.
     */
    private void addUpdateData() {
        Utils.showProgress(activity);
        Call<ResponseBody> call = null;
        RetrofitHelper connection = new RetrofitHelper();
        if (pojo == null)
            call = connection.api().addInsurance(storeUserData.getString("USER_ID"), binding.ppo.isChecked() ? "PPO" : "HMO", binding.edCompanyName.getText().toString(), binding.edPolicyNumber.getText().toString(), binding.edPolicyGroup.getText().toString(), binding.edPhoneNumber.getText().toString(), binding.edCopay.getText().toString(), binding.edMonthlyPayment.getText().toString(), binding.edDoctorVisit.getText().toString(), binding.edPayPerMedication.getText().toString(), binding.edElseCovered.getText().toString(), "add");
        else
            call = connection.api().editInsurance(storeUserData.getString("USER_ID"), pojo.insurance_id, binding.ppo.isChecked() ? "PPO" : "HMO", binding.edCompanyName.getText().toString(), binding.edPolicyNumber.getText().toString(), binding.edPolicyGroup.getText().toString(), binding.edPhoneNumber.getText().toString(), binding.edCopay.getText().toString(), binding.edMonthlyPayment.getText().toString(), binding.edDoctorVisit.getText().toString(), binding.edPayPerMedication.getText().toString(), binding.edElseCovered.getText().toString(), "edit");
        // Both callbacks dismiss the progress dialog first, so it closes on success, on HTTP
        // errors and on failures alike.
        connection.callApi(call, new RetrofitHelper.ConnectionCallBack() {
            @Override
            public void onSuccess(Response<ResponseBody> response) {
                Utils.dismissProgress();
                try {
                    // Only HTTP 200 is parsed; any other code goes to Utils.serverError. A body
                    // without a boolean "success" throws JSONException, which shows the same alert
                    // as a false "success", and the screen stays open.
                    if (response.code() == 200) {
                        String a = response.body().string();
                        Log.i("TAG", "onSuccess: " + a);
                        JSONObject object = new JSONObject(a);
                        if (object.getBoolean("success")) {
                            // Leaving the screen is the only sign of success; the form is not
                            // updated in place.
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
            public void onError(int code, String message) {
                // Only the progress dialog is closed; no message is shown and the form keeps its
                // contents, so the user can retry.
                Utils.dismissProgress();
            }
        });
    }

    /**
     * Applies the current mode to the form. In add and edit modes, all ten inputs are enabled,
     * Done shows the done image, and the radio group replaces the type label. In view mode the
     * inputs are disabled, Done shows the edit image and the label is shown. Delete is hidden only
     * in add mode. onCreateView's role check runs after the first call and can hide the buttons
     * again.
     */
    void updateUI() {
        if (isAdd) {
            binding.edCompanyName.setEnabled(true);
            binding.edCopay.setEnabled(true);
            binding.edDoctorVisit.setEnabled(true);
            binding.edElseCovered.setEnabled(true);
            binding.edMonthlyPayment.setEnabled(true);
            binding.edPayPerMedication.setEnabled(true);
            binding.edPhoneNumber.setEnabled(true);
            binding.edPolicyGroup.setEnabled(true);
            binding.edPolicyNumber.setEnabled(true);
            binding.insurance.setEnabled(true);

            binding.btnDone.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.btn_done));
            binding.btnDelete.setVisibility(View.GONE);
            binding.insurance.setVisibility(View.GONE);
            binding.rg.setVisibility(View.VISIBLE);
        } else {
            // isAdd is false here, so pojo holds the record passed from the list.
            if (isEditable) {
                binding.insurance.setEnabled(true);
                binding.edCompanyName.setEnabled(true);
                binding.edCopay.setEnabled(true);
                binding.edDoctorVisit.setEnabled(true);
                binding.edElseCovered.setEnabled(true);
                binding.edMonthlyPayment.setEnabled(true);
                binding.edPayPerMedication.setEnabled(true);
                binding.edPhoneNumber.setEnabled(true);
                binding.edPolicyGroup.setEnabled(true);
                binding.edPolicyNumber.setEnabled(true);

                binding.btnDone.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.btn_done));
                binding.btnDelete.setVisibility(View.VISIBLE);
                binding.insurance.setVisibility(View.GONE);
                binding.rg.setVisibility(View.VISIBLE);
                // Each time edit mode is entered, the radio is re-checked from the stored
                // insurance_type rather than from earlier selections.
                if (pojo != null) {
                    if (pojo.insurance_type.equals("PPO"))
                        binding.ppo.setChecked(true);
                    else
                        binding.hmo.setChecked(true);
                }
            } else {
                binding.insurance.setEnabled(false);
                binding.edCompanyName.setEnabled(false);
                binding.edCopay.setEnabled(false);
                binding.edDoctorVisit.setEnabled(false);
                binding.edElseCovered.setEnabled(false);
                binding.edMonthlyPayment.setEnabled(false);
                binding.edPayPerMedication.setEnabled(false);
                binding.edPhoneNumber.setEnabled(false);
                binding.edPolicyGroup.setEnabled(false);
                binding.edPolicyNumber.setEnabled(false);

                // The edit image tells the user that pressing Done switches to edit mode, as
                // handled in the click listener.
                binding.btnDone.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.btn_edit));
                binding.btnDelete.setVisibility(View.VISIBLE);
                binding.insurance.setVisibility(View.VISIBLE);
                binding.rg.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Deletes the shown record by its insurance_id under the stored USER_ID and leaves the screen
     * when the response's "success" is true. It needs pojo to be set, which holds whenever the
     * delete button is visible.
     */
    private void deleteData() {
        Utils.showProgress(activity);
        Call<ResponseBody> call = null;
        RetrofitHelper connection = new RetrofitHelper();
        call = connection.api().deleteInsurance(storeUserData.getString("USER_ID"), pojo.insurance_id, "delete");
        connection.callApi(call, new RetrofitHelper.ConnectionCallBack() {
            @Override
            public void onSuccess(Response<ResponseBody> response) {
                Utils.dismissProgress();
                try {
                    // Only HTTP 200 is parsed. Other codes go to Utils.serverError and the screen
                    // stays open.
                    if (response.code() == 200) {
                        String a = response.body().string();
                        Log.i("TAG", "onSuccess: " + a);
                        JSONObject object = new JSONObject(a);
                        if (object.getBoolean("success")) {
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
                }
            }

            @Override
            public void onError(int code, String message) {
                // A failed request only closes the progress dialog; the record and the screen stay
                // as they were.
                Utils.dismissProgress();
            }
        });
    }

}
