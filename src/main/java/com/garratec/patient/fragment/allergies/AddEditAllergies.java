/*
 * Shows one allergy record in a form with three modes: add, edit and read-only view. onCreateView
 * reads the "isAdd" argument and, when not adding, fills the fields from the passed record. It
 * then calls updateUI, which enables or locks the fields and swaps the done icon to match the
 * isAdd and isEditable flags. In view mode the done and save buttons switch to edit; in add or
 * edit mode they validate and call addUpdateData, which sends an add or an edit request depending
 * on whether a record was passed. deleteData removes the passed record, and after a reported
 * success both requests return to the previous screen.
 */
package com.garratec.patient.fragment.allergies;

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
import com.garratec.databinding.FragmentAddEditAllergiesBinding;
import com.garratec.doctor.main.DoctorDashboardActivity;
import com.garratec.patient.fragment.SendMailFragment;
import com.garratec.patient.main.DashboardActivity;
import com.garratec.pojo.Allergies;
import com.garratec.utils.Constants;
import com.garratec.utils.RetrofitHelper;
import com.garratec.utils.StoreUserData;
import com.garratec.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class AddEditAllergies extends Fragment {

    FragmentAddEditAllergiesBinding binding;
    Activity activity;
    /**
     * These two flags pick the mode used by updateUI and by the buttons: isAdd for a new record,
     * isEditable for an existing record opened for change. Both false means read-only view.
     */
    boolean isEditable = false, isAdd = false;
    /**
     * Record passed in under "object" when not adding. It stays null in add mode, and
     * addUpdateData uses that null to choose the add request over the edit one.
     */
    Allergies.Pojo pojo;
    StoreUserData storeUserData;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_add_edit_allergies,
                container, false);

        activity = getActivity();
        storeUserData = new StoreUserData(activity);

        binding.header.title.setText("Allergies");
        binding.header.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.onBackPressed();
            }
        });
        // Opens the mail screen tagged with the module name. Any host activity that is not a
        // DashboardActivity is cast to DoctorDashboardActivity.
        binding.header.email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("module_name", "Allergies");
                if (activity instanceof DashboardActivity)
                    ((DashboardActivity) activity).changeFragment(new SendMailFragment(),
                            "sendEmail", bundle, true);
                else ((DoctorDashboardActivity) activity).changeFragment(new SendMailFragment(), "sendEmail", bundle, true);
            }
        });

        // The arguments must carry "isAdd". When it is false they must also carry the record under
        // "object", whose fields fill the form.
        if (getArguments().getBoolean("isAdd")) {
            isAdd = true;
        } else {
            isAdd = false;
            pojo = (Allergies.Pojo) getArguments().getSerializable("object");
            binding.reaction.setText(pojo.allergies_reaction);
            binding.importance.setText(pojo.allergies_importance);
            binding.hospitalised.setText(pojo.allergies_hospitalized);
            binding.duration.setText(pojo.allergies_duration);

            binding.allergies.setText(pojo.allergies_name);

            // The stored hospitalised text picks the radio button: "yes" in any letter case checks
            // yes, and any other value checks no.
            if (pojo.allergies_hospitalized.equalsIgnoreCase("yes")) {
                binding.yes.setChecked(true);
            } else {
                binding.no.setChecked(true);
            }
        }

        // Called after the flags are set, so the first layout already matches the mode.
        updateUI();

        // With Constants.isView set, a stored role of "2" or a "disAllowEdit" argument, all three
        // action buttons are hidden. A viewed record then can't be switched to edit mode, saved or
        // deleted from this screen.
        if (Constants.isView || storeUserData.getString("USER_ROLE").equals("2") ||
                getArguments().getBoolean("disAllowEdit")) {
            binding.btnDone.setVisibility(View.GONE);
            binding.btnDelete.setVisibility(View.GONE);
            binding.btnSave.setVisibility(View.GONE);
        }

        // In add or edit mode this validates and saves; in view mode the same click switches to
        // edit mode instead. Fields are checked in the order allergy, reaction, duration,
        // importance, so only the first failing one is reported.
        binding.btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isEditable || isAdd) {
                    if (Utils.isEmpty(binding.allergies)) {
                        Utils.showAlert(activity, "Please enter allergy.");
                    } else if (Utils.isEmpty(binding.reaction)) {
                        Utils.showAlert(activity, "Please enter reaction.");
                    } else if (Utils.isEmpty(binding.duration)) {
                        Utils.showAlert(activity, "Please enter duration.");
                    } else if (Utils.isEmpty(binding.importance)) {
                        Utils.showAlert(activity, "Please select importance.");
                    } else {
                        Utils.hideKB(activity, binding.duration);
                        addUpdateData();
                    }
                } else {
                    isAdd = false;
                    isEditable = true;
                    updateUI();
                }
            }
        });

        // Same handling as the done button, so either control can switch to edit mode or save.
        binding.btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isEditable || isAdd) {
                    if (Utils.isEmpty(binding.allergies)) {
                        Utils.showAlert(activity, "Please enter allergy.");
                    } else if (Utils.isEmpty(binding.reaction)) {
                        Utils.showAlert(activity, "Please enter reaction.");
                    } else if (Utils.isEmpty(binding.duration)) {
                        Utils.showAlert(activity, "Please enter duration.");
                    } else if (Utils.isEmpty(binding.importance)) {
                        Utils.showAlert(activity, "Please select importance.");
                    } else {
                        Utils.hideKB(activity, binding.duration);
                        addUpdateData();
                    }
                } else {
                    isAdd = false;
                    isEditable = true;
                    updateUI();
                }
            }
        });

        // The delete only runs after the user confirms; "No" just closes the dialog.
        binding.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(activity).setMessage("Are you sure you want to delete this record ?")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                deleteData();
                            }
                        })
                        .setNegativeButton("No", null).create().show();
            }
        });

        // Importance is chosen from a fixed list rather than typed. These four lower-case values
        // are the ones AllergiesAdapter maps to severity backgrounds.
        binding.importance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<String> list = new ArrayList<>();
                list.add("low");
                list.add("medium");
                list.add("high");
                list.add("severe");
                Utils.showListDialog(activity, binding.importance, list);
            }
        });

        // The print download uses the stored patient id under role "2" and the stored user id
        // otherwise, with the model fixed to Allergies.
        binding.header.print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.downloadFiles(activity, "https://health-records.example/print/print-app.php?user_id=" +
                        storeUserData.getString(storeUserData.getString("USER_ROLE").equals("2") ? "USER_PATIENT_ID" : "USER_ID") + "&model=Allergies");
            }
        });
        return binding.getRoot();
    }

    /**
     * Sets fields and buttons for the current mode. Add and edit both enable every field and show
     * the radio group in place of the hospitalised text; only edit also shows delete, since add
     * has no record to remove. View mode disables the fields, shows the edit icon and brings back
     * the hospitalised text in place of the radio group.
     */
    void updateUI() {
        if (isAdd) {
            binding.btnDone.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.btn_done));
            binding.btnDelete.setVisibility(View.GONE);

            binding.allergies.setEnabled(true);
            binding.duration.setEnabled(true);
            binding.hospitalised.setEnabled(true);
            binding.importance.setEnabled(true);
            binding.reaction.setEnabled(true);

            binding.hospitalised.setVisibility(View.GONE);
            binding.rg.setVisibility(View.VISIBLE);
        } else if (isEditable) {
            binding.btnDone.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.btn_done));
            binding.btnDelete.setVisibility(View.VISIBLE);

            binding.allergies.setEnabled(true);
            binding.duration.setEnabled(true);
            binding.hospitalised.setEnabled(true);
            binding.importance.setEnabled(true);
            binding.reaction.setEnabled(true);

            binding.hospitalised.setVisibility(View.GONE);
            binding.rg.setVisibility(View.VISIBLE);

            // Re-checks the radio button from the stored record each time edit mode is entered;
            // pojo is set only when not adding.
            if (pojo != null) {
                if (pojo.allergies_hospitalized.equalsIgnoreCase("yes")) {
                    binding.yes.setChecked(true);
                } else {
                    binding.no.setChecked(true);
                }
            }

        } else {
            binding.btnDone.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.btn_edit));
            binding.btnDelete.setVisibility(View.VISIBLE);

            binding.allergies.setEnabled(false);
            binding.duration.setEnabled(false);
            binding.hospitalised.setEnabled(false);
            binding.importance.setEnabled(false);
            binding.reaction.setEnabled(false);

            binding.hospitalised.setVisibility(View.VISIBLE);
            binding.rg.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the form to the server and returns to the previous screen on success. Hospitalised is
     * sent as 1 when yes is checked and 0 otherwise, so a new record with neither button checked
     * goes out as 0. The edit call also passes the record's id.
     */
    private void addUpdateData() {
        Utils.showProgress(activity);
        RetrofitHelper retrofitHelper = new RetrofitHelper();
        retrofitHelper.callApi(pojo == null ?
                        retrofitHelper.api().addAllergies(storeUserData.getString("USER_ID"),
                                binding.allergies.getText().toString(),
                                binding.reaction.getText().toString(),
                                binding.duration.getText().toString(),
                                binding.yes.isChecked() ? 1 : 0,
                                binding.importance.getText().toString(), "add")
                        : retrofitHelper.api().editAllergies(
                        storeUserData.getString("USER_ID"),
                        pojo.allergies_id, binding.allergies.getText().toString(),
                        binding.reaction.getText().toString(), binding.duration.getText().toString(),
                        binding.yes.isChecked() ? 1 : 0, binding.importance.getText().toString(), "edit"),
                new RetrofitHelper.ConnectionCallBack() {
                    @Override
                    public void onSuccess(Response<ResponseBody> response) {
                        Utils.dismissProgress();
                        // Only HTTP 200 with "success" true counts as saved. A false "success"
                        // shows an alert, and any other status code goes to Utils.serverError.
                        try {
                            if (response.code() == 200) {
                                String output = response.body().string();
                                Log.i("TAG", "onSuccess: " + output);
                                JSONObject jsonObject = new JSONObject(output);
                                if (jsonObject.getBoolean("success")) {
                                    activity.onBackPressed();
                                } else {
                                    Utils.showAlert(activity, "Something went wrong!");
                                }
                            } else {
                                Utils.serverError(activity, response.code());
                            }
                        } catch (IOException | NullPointerException | JsonSyntaxException e) {
                            // Read failures, a null body and these exceptions are only logged, so
                            // the user stays on the form with no message.
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Utils.showAlert(activity, "Something went wrong!");
                        }
                    }

                    @Override
                    public void onError(int status, String message) {
                        // A failure reported through onError only closes the progress dialog; the
                        // form keeps its entered values.
                        Utils.dismissProgress();
                    }
                });
    }

    /**
     * Deletes the passed record by its id, so it needs pojo to be set. The delete button that
     * leads here is hidden in add mode.
     */
    private void deleteData() {
        Utils.showProgress(activity);
        RetrofitHelper retrofitHelper = new RetrofitHelper();
        retrofitHelper.callApi(retrofitHelper.api().deleteAllergies(pojo.allergies_id,
                storeUserData.getString("USER_ID"), "delete"), new RetrofitHelper.ConnectionCallBack() {
            @Override
            public void onSuccess(Response<ResponseBody> response) {
                Utils.dismissProgress();
                try {
                    if (response.code() == 200) {
                        String output = response.body().string();
                        Log.i("TAG", "onSuccess: " + output);
                        JSONObject jsonObject = new JSONObject(output);
                        // A successful delete returns to the previous screen, as a successful save
                        // does.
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
            public void onError(int status, String message) {
                Utils.dismissProgress();
            }
        });
    }

}
