/*
 * A form for one pharmacy record with three modes, chosen by isAdd and isEditable: add mode starts
 * empty and editable with no delete; view mode is filled from the "object" argument and locked;
 * edit mode is filled and unlocked. onCreateView reads the arguments, fills the fields, calls
 * updateUI and wires the buttons. Done and save both check the six fields in the same order. In
 * view mode the first valid press only unlocks editing. In the other modes a valid press calls
 * addUpdateData, which sends an add or an edit depending on whether pojo is null. After a
 * successful save or delete the fragment leaves itself through onBackPressed.
 */
package com.garratec.patient.fragment.pharmacy;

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
import com.garratec.databinding.FragmentAddEditPharmacyBinding;
import com.garratec.pojo.Pharmacy;
import com.garratec.utils.RetrofitHelper;
import com.garratec.utils.StoreUserData;
import com.garratec.utils.Utils;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class AddEditPharmacy extends Fragment {

    FragmentAddEditPharmacyBinding binding;
    Activity activity;

    /**
     * updateUI picks the mode from these two flags, and isAdd wins if both are true.
     */
    boolean isEditable = false, isAdd = false;

    /**
     * pojo stays null in add mode, and addUpdateData relies on that null to send an add rather
     * than an edit.
     */
    Pharmacy.Pojo pojo;
    StoreUserData storeUserData;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_add_edit_pharmacy, container, false);
        activity = getActivity();
        storeUserData = new StoreUserData(activity);

        binding.header.title.setText("Pharmacy");

        binding.header.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });

        // getArguments must not be null. A missing "isAdd" key reads as false, which means view
        // mode, and that mode then needs a Pharmacy.Pojo stored under "object".
        if (getArguments().getBoolean("isAdd")) {
            isAdd = true;
        } else {
            isAdd = false;
            pojo = (Pharmacy.Pojo) getArguments().getSerializable("object");
            binding.edName.setText(pojo.pharmacy_name);
            binding.address.setText(pojo.address);
            binding.city.setText(pojo.city);
            binding.fax.setText(pojo.fax);
            binding.phone.setText(pojo.telephone);
            binding.zip.setText(pojo.zip);
        }

        // Must run after isAdd and pojo are set, because it reads the mode flags to pick the
        // button icon, the delete visibility and which fields are enabled.
        updateUI();

        binding.btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isEmpty(binding.edName)) {
                    Utils.showAlert(activity, "Please enter name.");
                } else if (Utils.isEmpty(binding.address)) {
                    Utils.showAlert(activity, "Please enter address.");
                } else if (Utils.isEmpty(binding.city)) {
                    Utils.showAlert(activity, "Please enter city.");
                } else if (Utils.isEmpty(binding.fax)) {
                    Utils.showAlert(activity, "Please enter fax.");
                } else if (Utils.isEmpty(binding.phone)) {
                    Utils.showAlert(activity, "Please enter phone.");
                } else if (Utils.isEmpty(binding.zip)) {
                    Utils.showAlert(activity, "Please enter zip.");
                } else {
                    // In view mode the fields already hold the loaded record, so checking them
                    // passes and the press only unlocks editing. The second press then saves.
                    if (!isEditable && !isAdd) {
                        isAdd = false;
                        isEditable = true;
                        updateUI();
                    } else {
                        // The keyboard is hidden before the progress indicator appears and the
                        // request starts.
                        Utils.hideKB(activity, binding.zip);
                        addUpdateData();
                    }
                }
            }
        });

        // Same flow as btnDone; only the field given to hideKB differs.
        binding.btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isEmpty(binding.edName)) {
                    Utils.showAlert(activity, "Please enter name.");
                } else if (Utils.isEmpty(binding.address)) {
                    Utils.showAlert(activity, "Please enter address.");
                } else if (Utils.isEmpty(binding.city)) {
                    Utils.showAlert(activity, "Please enter city.");
                } else if (Utils.isEmpty(binding.fax)) {
                    Utils.showAlert(activity, "Please enter fax.");
                } else if (Utils.isEmpty(binding.phone)) {
                    Utils.showAlert(activity, "Please enter phone.");
                } else if (Utils.isEmpty(binding.zip)) {
                    Utils.showAlert(activity, "Please enter zip.");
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
                // Asks for confirmation first. "No" has a null listener, so it just closes the
                // dialog and nothing is deleted.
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

        binding.header.print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The print request carries the stored USER_ID and the model name Pharmacy and is
                // handed to Utils.downloadFiles.
                Utils.downloadFiles(activity, "https://portal.example/print/print-app.php?user_id=" + storeUserData.getString("USER_ID") + "&model=Pharmacy");
            }
        });

        return binding.getRoot();
    }

    /**
     * Shows progress, then builds either addPharmacy or editPharmacy from the current field text.
     * The order is user id, name, address, city, zip, phone, fax and then the action word; edit
     * also puts pharmacy_id after the user id. Both callback paths dismiss the progress indicator.
     */
    private void addUpdateData() {
        Utils.showProgress(activity);
        RetrofitHelper retrofitHelper = new RetrofitHelper();
        Call<ResponseBody> call;

        if (pojo == null) {
            call = retrofitHelper.api().addPharmacy(
                    storeUserData.getString("USER_ID"),
                    binding.edName.getText().toString(),
                    binding.address.getText().toString(),
                    binding.city.getText().toString(),
                    binding.zip.getText().toString(),
                    binding.phone.getText().toString(),
                    binding.fax.getText().toString(),
                    "add"
            );
        } else {
            call = retrofitHelper.api().editPharmacy(
                    storeUserData.getString("USER_ID"),
                    pojo.pharmacy_id,
                    binding.edName.getText().toString(),
                    binding.address.getText().toString(),
                    binding.city.getText().toString(),
                    binding.zip.getText().toString(),
                    binding.phone.getText().toString(),
                    binding.fax.getText().toString(),
                    "edit"
            );
        }

        retrofitHelper.callApi(call, new RetrofitHelper.ConnectionCallBack() {
            @Override
            public void onSuccess(Response<ResponseBody> response) {
                Utils.dismissProgress();

                try {
                    // Any status other than 200 goes to Utils.serverError and returns before the
                    // body is read.
                    if (response.code() != 200) {
                        Utils.serverError(activity, response.code());
                        return;
                    }

                    // A null body throws NullPointerException, which is caught below and only
                    // printed, so the form stays open with its input.
                    String string = response.body().string();
                    Log.i("TAG", "onSuccess: " + string);
                    JSONObject jsonObject = new JSONObject(string);

                    // getBoolean throws JSONException if "success" is missing. That exception is
                    // only printed, so no alert is shown.
                    if (jsonObject.getBoolean("success")) {
                        // Back navigation closes the form once the server confirms the save.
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
            public void onError(int error, String errorMsg) {
                Utils.dismissProgress();
            }
        });
    }

    /**
     * Maps the flags to the screen. Add mode: done icon, delete hidden, fields enabled. Edit mode
     * (isEditable): done icon, delete shown, fields enabled. Any other case, which is view mode:
     * edit icon, delete shown, fields locked.
     */
    void updateUI() {
        if (isAdd) {
            binding.btnDone.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.btn_done));
            binding.btnDelete.setVisibility(View.GONE);

            binding.edName.setEnabled(true);
            binding.address.setEnabled(true);
            binding.city.setEnabled(true);
            binding.fax.setEnabled(true);
            binding.phone.setEnabled(true);
            binding.zip.setEnabled(true);
        } else if (isEditable) {
            binding.btnDone.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.btn_done));
            binding.btnDelete.setVisibility(View.VISIBLE);

            binding.edName.setEnabled(true);
            binding.address.setEnabled(true);
            binding.city.setEnabled(true);
            binding.fax.setEnabled(true);
            binding.phone.setEnabled(true);
            binding.zip.setEnabled(true);
        } else {
            binding.btnDone.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.btn_edit));
            binding.btnDelete.setVisibility(View.VISIBLE);

            binding.edName.setEnabled(false);
            binding.address.setEnabled(false);
            binding.city.setEnabled(false);
            binding.fax.setEnabled(false);
            binding.phone.setEnabled(false);
            binding.zip.setEnabled(false);
        }
    }

    /**
     * Delete is only visible in view or edit mode, where pojo was loaded from the arguments.
     * Unlike editPharmacy, pharmacy_id comes before USER_ID here.
     */
    private void deleteData() {
        Utils.showProgress(activity);
        RetrofitHelper retrofitHelper = new RetrofitHelper();
        Call<ResponseBody> call = retrofitHelper.api().deletePharmacy(
                pojo.pharmacy_id,
                storeUserData.getString("USER_ID"),
                "delete"
        );

        retrofitHelper.callApi(call, new RetrofitHelper.ConnectionCallBack() {
            @Override
            public void onSuccess(Response<ResponseBody> response) {
                Utils.dismissProgress();

                try {
                    if (response.code() != 200) {
                        Utils.serverError(activity, response.code());
                        return;
                    }

                    String string = response.body().string();
                    Log.i("TAG", "onSuccess: " + string);
                    JSONObject jsonObject = new JSONObject(string);

                    // On success the form is closed. A false "success" shows an alert, while a
                    // missing "success" is only printed.
                    if (jsonObject.getBoolean("success")) {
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
            public void onError(int error, String errorMsg) {
                Utils.dismissProgress();
            }
        });
    }
}
