/*
 * Lets the user choose a patient by typing a first and last name, with suggestions fetched from
 * the server, then send a website with an email and a message. A keystroke in either name field
 * may start a lookup, and Gson parses its JSON reply into a Patients object. That object becomes a
 * string array behind the field's drop-down. Picking a last name fills the email field from that
 * patient. A single callingAPI flag is shared by both lookups and the send, and while it is set,
 * typing starts no lookup.
 */
package com.garratec.doctor.fragment;

import android.app.Activity;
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
import android.widget.ArrayAdapter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.garratec.R;
import com.garratec.databinding.FragmentSendWebsiteBinding;
import com.garratec.pojo.Patients;
import com.garratec.utils.RetrofitHelper;
import com.garratec.utils.StoreUserData;
import com.garratec.utils.Utils;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Modifier;
import java.util.Arrays;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class FragmentSendWebsite extends Fragment {
    Activity activity;
    FragmentSendWebsiteBinding binding;
    /**
     * Most recent parsed replies of the first-name and last-name lookups; patientsL is null until
     * a last-name reply has arrived.
     */
    Patients patientsF, patientsL;
    StoreUserData storeUserData;
    /**
     * Only receiver_id is written, from the chosen last-name entry.
     */
    Patients.Pojo pojo = new Patients.Pojo();
    ArrayAdapter<String> fnameAdapter, lnameAdapter;
    /**
     * Suggestion texts kept in the same order as the lists in patientsF and patientsL, so an index
     * in lNames also indexes patientsL.mLNameList; both start empty.
     */
    String[] fNames = new String[0], lNames = new String[0];
    /**
     * Raised when a request begins and lowered in its callback; keystrokes made meanwhile start no
     * request, so the next lookup waits for a keystroke after the reply.
     */
    boolean callingAPI = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_send_website, container, false);
        activity = getActivity();
        storeUserData = new StoreUserData(activity);

        binding.header.title.setText("Send Website");
        binding.header.add.setVisibility(View.GONE);

        binding.header.back.setOnClickListener(v -> activity.onBackPressed());
        // Checks first name, last name, email and message in that order and alerts only the first
        // one Utils.isEmpty flags; sendWebsite runs only when none is flagged.
        binding.submit.setOnClickListener(v -> {
            if (Utils.isEmpty(binding.edFirstName)) {
                Utils.showAlert(activity, "Please enter first name.");
            } else if (Utils.isEmpty(binding.edLastName)) {
                Utils.showAlert(activity, "Please enter last name.");
            } else if (Utils.isEmpty(binding.email)) {
                Utils.showAlert(activity, "Please enter email.");
            } else if (Utils.isEmpty(binding.message)) {
                Utils.showAlert(activity, "Please enter message.");
            } else {
                sendWebsite();
            }
        });

        // With a threshold of 1 the drop-down can open after one character, in step with lookups
        // that start from the first character.
        binding.edFirstName.setThreshold(1);
        binding.edLastName.setThreshold(1);

        binding.edFirstName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // The text passed here already holds the keystroke, so the first character starts
                // a lookup too, and the query reads that same text from the field.
                if (s != null && s.toString().length() > 0) {
                    if (!callingAPI) {
                        patientFName();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        binding.edLastName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // The last-name lookup also reads the first-name field when it starts.
                if (s != null && s.toString().length() > 0) {
                    if (!callingAPI) {
                        patientLName();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Picking a first name moves focus to the last-name field; the picked text is written into
        // the field, which runs the watcher above and may start one more first-name lookup.
        binding.edFirstName.setOnItemClickListener((adapterView, view, i, l) -> {
            binding.edLastName.requestFocus();
        });

        // Takes receiver_id and email_address from the patientsL entry of the chosen name; the
        // position is in the drop-down, which typing may have filtered.
        binding.edLastName.setOnItemClickListener((adapterView, view, i, l) -> {
            // indexOf finds the first equal name, so for lNames {"Lee", "Ray", "Lee"} picking the
            // second "Lee" gives 0 and the first patient's id and email are taken.
            i = Arrays.asList(lNames).indexOf(adapterView.getItemAtPosition(i));
            pojo.receiver_id = patientsL.mLNameList.get(i).receiver_id;
            binding.email.setText(patientsL.mLNameList.get(i).email_address);
        });


        return binding.getRoot();
    }

    /**
     * Asks the server for patients matching the full first-name text and swaps in the reply as the
     * first-name suggestions.
     */
    private void patientFName() {
        callingAPI = true;

        RetrofitHelper retrofitHelper = new RetrofitHelper();
        retrofitHelper.callApi(retrofitHelper.api().patientFName(binding.edFirstName.getText().toString()),
                new RetrofitHelper.ConnectionCallBack() {
                    @Override
                    public void onSuccess(Response<ResponseBody> response) {
                        try {
                            // Lowered before the body is read, so a failed parse still lets later
                            // lookups start.
                            callingAPI = false;
                            if (response.code() == 200) {
                                String data = response.body().string();
                                Log.i("TAG", "onSuccess");

                                StringReader stringReader = new StringReader(data);
                                Gson gson;
                                // An explicit modifier list replaces Gson's default of skipping
                                // transient and static fields, so final fields are skipped too.
                                gson = new GsonBuilder().excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                                        .serializeNulls().create();
                                patientsF = gson.fromJson(stringReader, Patients.class);

                                // One name per patient in reply order; an empty body makes
                                // fromJson return null and a reply without the list leaves it
                                // null, and either NullPointerException is caught below with the
                                // earlier suggestions kept.
                                fNames = new String[patientsF.mFNameList.size()];
                                for (int i = 0; i < patientsF.mFNameList.size(); i++) {
                                    fNames[i] = patientsF.mFNameList.get(i).first_name;
                                }

                                // Each reply gets a fresh adapter, so earlier names are gone and
                                // the drop-down filters only these.
                                fnameAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, fNames);
                                binding.edFirstName.setAdapter(fnameAdapter);
                                // Waits 500 ms and opens the drop-down only if the field is still
                                // focused, so a late reply does not open it after the user has
                                // moved on.
                                new Handler().postDelayed(() -> {
                                    if (binding.edFirstName.hasFocus()) {
                                        binding.edFirstName.showDropDown();
                                    }
                                }, 500);
                            } else {
                                // For non-200 codes Utils.serverError alerts the code and the old
                                // suggestions stay.
                                Utils.serverError(activity, response.code());
                            }
                        } catch (IOException | NullPointerException | JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int status, String error) {
                        // Utils.dismissProgress is called and the flag lowered; a failed lookup
                        // shows nothing to the user.
                        Utils.dismissProgress();
                        callingAPI = false;
                    }
                });
    }

    /**
     * Sends the first-name and last-name text together, so these suggestions depend on the
     * first-name field at the moment of the call.
     */
    private void patientLName() {
        callingAPI = true;

        RetrofitHelper retrofitHelper = new RetrofitHelper();
        retrofitHelper.callApi(retrofitHelper.api().patientLName(binding.edFirstName.getText().toString(), binding.edLastName.getText().toString()),
                new RetrofitHelper.ConnectionCallBack() {
                    @Override
                    public void onSuccess(Response<ResponseBody> response) {
                        try {
                            callingAPI = false;
                            if (response.code() == 200) {
                                String data = response.body().string();
                                Log.i("TAG", "onSuccess");

                                StringReader stringReader = new StringReader(data);
                                Gson gson;
                                gson = new GsonBuilder().excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                                        .serializeNulls().create();
                                patientsL = gson.fromJson(stringReader, Patients.class);

                                // Rebuilt in step with patientsL, which lets the last-name item
                                // click map a chosen name back to its patient.
                                lNames = new String[patientsL.mLNameList.size()];
                                for (int i = 0; i < patientsL.mLNameList.size(); i++) {
                                    lNames[i] = patientsL.mLNameList.get(i).last_name;
                                }

                                lnameAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, lNames);
                                binding.edLastName.setAdapter(lnameAdapter);
                                new Handler().postDelayed(() -> {
                                    if (binding.edLastName.hasFocus()) {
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
                    public void onError(int status, String error) {
                        Utils.dismissProgress();
                        callingAPI = false;
                    }
                });
    }

    /**
     * Shows progress and raises callingAPI, so typing into a name field while sending starts no
     * lookup.
     */
    private void sendWebsite() {
        Utils.showProgress(activity);
        callingAPI = true;

        RetrofitHelper retrofitHelper = new RetrofitHelper();
        // Positional arguments are user id, first name, last name, email, message, and must match
        // the parameter order of sendWebsite in the API.
        retrofitHelper.callApi(retrofitHelper.api().sendWebsite(storeUserData.getString("USER_ID"),
                binding.edFirstName.getText().toString(), binding.edLastName.getText().toString(), binding.email.getText().toString(),
                binding.message.getText().toString()), new RetrofitHelper.ConnectionCallBack() {
            @Override
            public void onSuccess(Response<ResponseBody> response) {
                // Runs before the try, so the progress shown at the start is dismissed on every
                // success path, parse failures included.
                Utils.dismissProgress();
                try {
                    callingAPI = false;
                    if (response.code() == 200) {
                        String data = response.body().string();
                        Log.i("TAG", "onSuccess: " + data);
                        // A body that is not a JSON object throws JSONException here as well,
                        // leading to the server error alert with code 200.
                        JSONObject jsonObject = new JSONObject(data);
                        // When success is true the screen closes, and otherwise the server's
                        // message is alerted. If either key is absent, JSONException is thrown and
                        // the server error is alerted.
                        if (jsonObject.getBoolean("success")) {
                            activity.onBackPressed();
                        } else {
                            Utils.showAlert(activity, jsonObject.getString("message"));
                        }
                    } else {
                        Utils.serverError(activity, response.code());
                    }
                } catch (IOException | NullPointerException | JsonSyntaxException e) {
                    // A failed body read is only logged; no alert reaches the user.
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                    Utils.serverError(activity, response.code());
                }
            }

            @Override
            public void onError(int status, String error) {
                // No alert is raised on error; progress is dismissed and the flag lowered so
                // lookups can run again.
                Utils.dismissProgress();
                callingAPI = false;
            }
        });
    }
}
