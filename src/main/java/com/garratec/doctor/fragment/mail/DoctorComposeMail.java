/*
 * Lets a doctor compose a mail to a patient, with first-name and last-name suggestions fetched
 * from the server as the doctor types. Each keystroke in either name field starts a lookup unless
 * one is already in flight, as tracked by callingAPI. The first-name lookup sends only the first
 * name, and the last-name lookup sends both names. Choosing a last-name suggestion copies that
 * patient's receiver_id into pojo and fills the email field. sendMail posts the sender id,
 * receiver_id and form text, then closes the screen once the server reports success.
 */
package com.garratec.doctor.fragment.mail;

import android.app.Activity;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.garratec.R;
import com.garratec.databinding.FragmentDoctorComposeMailBinding;
import com.garratec.pojo.Patients;
import com.garratec.utils.RetrofitHelper;
import com.garratec.utils.StoreUserData;
import com.garratec.utils.Utils;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.lang.reflect.Modifier;
import java.util.Arrays;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class DoctorComposeMail extends Fragment {

    FragmentDoctorComposeMailBinding binding;
    Activity activity;

    StoreUserData storeUserData;

    /**
     * Holds the receiver_id of the last-name suggestion picked last; sendMail sends whatever it
     * holds, including its initial value if no suggestion was ever picked.
     */
    Patients.Pojo pojo = new Patients.Pojo();

    ArrayAdapter<String> fnameAdapter, lnameAdapter;

    Patients patientsF;
    String[] fNames = new String[]{};

    Patients patientsL;
    /**
     * lNames is built from patientsL.mLNameList in the same order, so an index into one is a valid
     * index into the other, which the last-name click handler relies on.
     */
    String[] lNames = new String[]{};

    /**
     * True while a lookup or the send request is pending, so keystrokes in either name field
     * during that time start no new request; they are dropped, not queued.
     */
    boolean callingAPI = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_doctor_compose_mail, container, false);

        activity = getActivity();

        storeUserData = new StoreUserData(activity);

        binding.header.title.setText("Compose Mail");
        binding.header.add.setVisibility(View.GONE);
        binding.header.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
        binding.btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fields are checked in order, and only the first empty one is reported;
                // receiver_id is not checked here.
                if (Utils.isEmpty(binding.edFirstName)) {
                    Utils.showAlert(activity, "Please enter first name.");
                } else if (Utils.isEmpty(binding.edLastName)) {
                    Utils.showAlert(activity, "Please enter last name.");
                } else if (Utils.isEmpty(binding.email)) {
                    Utils.showAlert(activity, "Please enter email.");
                } else if (Utils.isEmpty(binding.subject)) {
                    Utils.showAlert(activity, "Please enter subject.");
                } else if (Utils.isEmpty(binding.message)) {
                    Utils.showAlert(activity, "Please enter message.");
                } else {
                    sendMail();
                }
            }
        });

        // A threshold of 1 lets the dropdown filter after a single character, in line with the
        // watchers, which fire on any non-empty text.
        binding.edFirstName.setThreshold(1);
        binding.edLastName.setThreshold(1);

        binding.edFirstName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Selecting a suggestion also rewrites the field text, so this watcher fires then
                // as well and may start another lookup.
                if (s != null && s.toString().length() > 0 && !callingAPI)
                    patientFName();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        binding.edLastName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null && s.toString().length() > 0 && !callingAPI)
                    patientLName();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        binding.edFirstName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                binding.edLastName.requestFocus();
            }
        });
        binding.edLastName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position is within the filtered dropdown, not the full array, so it
                // is mapped back by value; for example, with lNames {"Adams","Baker","Brown"} and
                // "Br" typed, "Brown" shows at position 0 and indexOf returns 2. If two patients
                // share a last name, indexOf returns the first of them.
                position = Arrays.asList(lNames).indexOf(parent.getItemAtPosition(position));
                binding.subject.requestFocus();
                // Only a last-name pick sets the recipient; picking a first name just moves focus.
                pojo.receiver_id = patientsL.mLNameList.get(position).receiver_id;
                binding.email.setText(patientsL.mLNameList.get(position).email_address);
            }
        });

        return binding.getRoot();
    }

    private void patientFName() {
        // Set before the call is queued so that further keystrokes are ignored until one of the
        // callbacks clears it.
        callingAPI = true;
        RetrofitHelper retrofitHelper = new RetrofitHelper();
        Call<ResponseBody> call = retrofitHelper.api()
                .patientFName(binding.edFirstName.getText().toString());
        retrofitHelper.callApi(call, new RetrofitHelper.ConnectionCallBack() {
            @Override
            public void onSuccess(Response<ResponseBody> response) {
                try {
                    // The guard is cleared as the first step of the try, so it is released even if
                    // reading or parsing throws below.
                    callingAPI = false;
                    if (response.code() == 200) {
                        String result = response.body().string();
                        Log.i("TAG", "onSuccess");
                        Reader stream = new StringReader(result);
                        Gson gson = new GsonBuilder().excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC).serializeNulls().create();

                        patientsF = gson.fromJson(stream, Patients.class);

                        // Copies the first names into a plain array in list order; an empty list
                        // gives an empty array and so an empty dropdown.
                        fNames = new String[patientsF.mFNameList.size()];
                        for (int j = 0; j < patientsF.mFNameList.size(); j++) {
                            fNames[j] = patientsF.mFNameList.get(j).first_name;
                        }

                        fnameAdapter = new ArrayAdapter<String>
                                (activity, android.R.layout.simple_list_item_1, fNames);
                        binding.edFirstName.setAdapter(fnameAdapter);
                        // The dropdown opens after a delay of 500 ms, and only if the field still
                        // has focus, so a user who has moved on to another field does not get a
                        // popup.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (binding.edFirstName.hasFocus())
                                    binding.edFirstName.showDropDown();
                            }
                        }, 500);

                    } else {
                        Utils.serverError(activity, response.code());
                    }
                } catch (IOException | NullPointerException | JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                Utils.dismissProgress();
                // Clearing the guard on failure matters: if it stayed true, no later keystroke
                // would ever trigger a lookup again.
                callingAPI = false;
            }
        });
    }

    private void patientLName() {
        callingAPI = true;
        RetrofitHelper retrofitHelper = new RetrofitHelper();
        Call<ResponseBody> call = retrofitHelper.api()
                .patientLName(binding.edFirstName.getText().toString(), binding.edLastName.getText().toString());
        retrofitHelper.callApi(call, new RetrofitHelper.ConnectionCallBack() {
            @Override
            public void onSuccess(Response<ResponseBody> response) {
                try {
                    callingAPI = false;
                    if (response.code() == 200) {
                        String result = response.body().string();
                        Log.i("TAG", "onSuccess");
                        Reader stream = new StringReader(result);
                        Gson gson = new GsonBuilder().excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC).serializeNulls().create();

                        patientsL = gson.fromJson(stream, Patients.class);

                        lNames = new String[patientsL.mLNameList.size()];
                        for (int j = 0; j < patientsL.mLNameList.size(); j++) {
                            lNames[j] = patientsL.mLNameList.get(j).last_name;
                        }

                        lnameAdapter = new ArrayAdapter<String>
                                (activity, android.R.layout.simple_list_item_1, lNames);
                        binding.edLastName.setAdapter(lnameAdapter);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (binding.edLastName.hasFocus())
                                    binding.edLastName.showDropDown();
                            }
                        }, 500);

                    } else {
                        Utils.serverError(activity, response.code());
                    }
                } catch (IOException | NullPointerException | JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                Utils.dismissProgress();
                callingAPI = false;
            }
        });
    }

    private void sendMail() {
        Utils.showProgress(activity);
        // Setting the guard here also blocks name lookups while the mail is being sent.
        callingAPI = true;
        RetrofitHelper retrofitHelper = new RetrofitHelper();
        Call<ResponseBody> call = retrofitHelper.api()
                .doctorComposeMail(
                        storeUserData.getString("USER_ID"), pojo.receiver_id,
                        binding.message.getText().toString(),
                        binding.subject.getText().toString(),
                        binding.email.getText().toString(),
                        binding.edFirstName.getText().toString(),
                        binding.edLastName.getText().toString());
        retrofitHelper.callApi(call, new RetrofitHelper.ConnectionCallBack() {
            @Override
            public void onSuccess(Response<ResponseBody> response) {
                Utils.dismissProgress();
                try {
                    callingAPI = false;
                    if (response.code() == 200) {
                        String result = response.body().string();
                        Log.i("TAG", "onSuccess: " + result);
                        JSONObject jsonObject = new JSONObject(result);
                        // getBoolean throws JSONException when "success" is missing or not a
                        // boolean, and that exception is handled by the second catch.
                        if (jsonObject.getBoolean("success")) {
                            Utils.showAlert(activity,
                                    "Your message has been successfully sent. ",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Leaves the compose screen only after the user
                                            // dismisses the success alert.
                                            activity.onBackPressed();
                                        }
                                    });
                        } else {
                            // On a false "success", the server's "message" text is shown as it is
                            // and the form stays filled, so the doctor can retry.
                            Utils.showAlert(activity, jsonObject.getString("message"));
                        }
                    } else {
                        Utils.serverError(activity, response.code());
                    }
                } catch (IOException | NullPointerException | JsonSyntaxException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                    // JSON is parsed only inside the 200 branch, so this reports code 200 for a
                    // body that could not be read as the expected JSON object.
                    Utils.serverError(activity, response.code());
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                Utils.dismissProgress();
                callingAPI = false;
            }
        });
    }
}
