/*
 * Lets the user pick a patient by typing a first and last name with suggestions from the server,
 * then send a transition-ready link with an email and a message. Each keystroke in a name field
 * may start a lookup whose JSON reply Gson parses into a Patients object. That object is turned
 * into a string array that feeds the field's drop-down. Choosing a last name copies that patient's
 * email into the email field. One flag, callingAPI, is shared by both lookups and the send; while
 * it is set, typing starts no lookup.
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
import com.garratec.databinding.FragmentSendTransitionReadyBinding;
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

public class FragmentSendTransitionReadyLink extends Fragment {
    Activity activity;
    FragmentSendTransitionReadyBinding binding;
    /**
     * Latest parsed replies of the first-name and last-name lookups; patientsL stays null until
     * the first last-name reply arrives.
     */
    Patients patientsF, patientsL;
    /**
     * Only receiver_id is ever written here, taken from the chosen last-name entry.
     */
    Patients.Pojo pojo = new Patients.Pojo();
    StoreUserData storeUserData;
    ArrayAdapter<String> fnameAdapter, lnameAdapter;
    /**
     * Suggestion texts in the same order as the lists in patientsF and patientsL, so a position in
     * lNames is also a position in patientsL.mLNameList; both start empty.
     */
    String[] fNames = new String[0], lNames = new String[0];
    /**
     * Set when any request starts and cleared in its callback; while set, keystrokes start no
     * request of their own, so the next lookup waits for a keystroke after the reply.
     */
    boolean callingAPI = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_send_transition_ready,
                container, false);
        activity = getActivity();
        storeUserData = new StoreUserData(activity);

        binding.header.title.setText("Send Transition Ready Link");
        binding.header.add.setVisibility(View.GONE);

        binding.header.back.setOnClickListener(v -> activity.onBackPressed());
        // Fields are checked in the order first name, last name, email, message, and only the
        // first one Utils.isEmpty flags is alerted; the link is sent only when none is flagged.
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
                sendTransitionLink();
            }
        });

        // A threshold of 1 lets the drop-down open after a single typed character, matching
        // lookups that start from the first character.
        binding.edFirstName.setThreshold(1);
        binding.edLastName.setThreshold(1);

        binding.edFirstName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // onTextChanged sees the text with this edit, so the first character typed into an
                // empty field starts a lookup too, and the request reads that same text.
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
                // The last-name lookup reads the first-name field as well as this one when it
                // starts.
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

        // Choosing a first name moves the cursor to the last-name field; writing the chosen text
        // into the field also runs the watcher above, which may start one more first-name lookup.
        binding.edFirstName.setOnItemClickListener((adapterView, view, i, l) -> {
            binding.edLastName.requestFocus();
        });

        // Fills receiver_id and the email field from the entry of patientsL of the clicked name;
        // the position is in the drop-down, which typing may have filtered.
        binding.edLastName.setOnItemClickListener((adapterView, view, i, l) -> {
            // indexOf returns the first match, so with duplicate last names, e.g. lNames {"Lee",
            // "Ray", "Lee"}, picking the second "Lee" yields 0 and the first patient's id and
            // email are used.
            i = Arrays.asList(lNames).indexOf(adapterView.getItemAtPosition(i));
            pojo.receiver_id = patientsL.mLNameList.get(i).receiver_id;
            binding.email.setText(patientsL.mLNameList.get(i).email_address);
        });

        return binding.getRoot();
    }

    /**
     * Queries the server with the whole first-name text and replaces the first-name suggestions
     * with the reply.
     */
    private void patientFName() {
        callingAPI = true;

        RetrofitHelper retrofitHelper = new RetrofitHelper();
        retrofitHelper.callApi(retrofitHelper.api().patientFName(binding.edFirstName.getText().toString()),
                new RetrofitHelper.ConnectionCallBack() {
                    @Override
                    public void onSuccess(Response<ResponseBody> response) {
                        try {
                            // Cleared before anything can throw, so a bad body or parse error does
                            // not block later lookups.
                            callingAPI = false;
                            if (response.code() == 200) {
                                String data = response.body().string();
                                Log.i("TAG", "onSuccess");

                                StringReader stringReader = new StringReader(data);
                                Gson gson;
                                // Giving an explicit modifier list replaces Gson's default of
                                // skipping transient and static fields, so final fields are
                                // skipped as well.
                                gson = new GsonBuilder().excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                                        .serializeNulls().create();
                                patientsF = gson.fromJson(stringReader, Patients.class);

                                // One entry per patient, in reply order; an empty body makes
                                // fromJson return null and a reply without the list leaves it
                                // null, and either NullPointerException is caught below with the
                                // old suggestions kept.
                                fNames = new String[patientsF.mFNameList.size()];
                                for (int i = 0; i < patientsF.mFNameList.size(); i++) {
                                    fNames[i] = patientsF.mFNameList.get(i).first_name;
                                }

                                // A new adapter for each reply drops the previous names; the
                                // drop-down's filter then runs against these.
                                fnameAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, fNames);
                                binding.edFirstName.setAdapter(fnameAdapter);
                                // The drop-down opens 500 ms later and only if the field still has
                                // focus, so a reply that arrives after the user moved on does not
                                // pop it open.
                                new Handler().postDelayed(() -> {
                                    if (binding.edFirstName.hasFocus()) {
                                        binding.edFirstName.showDropDown();
                                    }
                                }, 500);
                            } else {
                                // Non-200 codes are alerted through Utils.serverError, and the
                                // previous suggestions stay.
                                Utils.serverError(activity, response.code());
                            }
                        } catch (IOException | NullPointerException | JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int status, String error) {
                        // Utils.dismissProgress is called and the flag reset; no message is shown
                        // for a failed lookup.
                        Utils.dismissProgress();
                        callingAPI = false;
                    }
                });
    }

    /**
     * Sends both the first-name and last-name text, so the last-name suggestions depend on what
     * the first-name field holds at that moment.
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

                                // lNames is rebuilt in step with patientsL, which the last-name
                                // item click relies on to map a name back to its patient.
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
     * Shows progress and sets callingAPI, so typing into a name field during the send starts no
     * lookup.
     */
    private void sendTransitionLink() {
        Utils.showProgress(activity);
        callingAPI = true;

        RetrofitHelper retrofitHelper = new RetrofitHelper();
        // Positional arguments go as user id, message, email, first name, last name, and must line
        // up with the parameters of sendTransitionLink in the API.
        retrofitHelper.callApi(retrofitHelper.api().sendTransitionLink(storeUserData.getString("USER_ID"),
                binding.message.getText().toString(), binding.email.getText().toString(), binding.edFirstName.getText().toString(),
                binding.edLastName.getText().toString()), new RetrofitHelper.ConnectionCallBack() {
            @Override
            public void onSuccess(Response<ResponseBody> response) {
                // Called before the try so the progress shown at the start is dismissed on every
                // success path, parse failures included.
                Utils.dismissProgress();
                try {
                    callingAPI = false;
                    if (response.code() == 200) {
                        String data = response.body().string();
                        Log.i("TAG", "onSuccess: " + data);
                        // Text that is not a JSON object throws JSONException here too, ending in
                        // the server error alert with code 200.
                        JSONObject jsonObject = new JSONObject(data);
                        // A true success closes this screen, and otherwise the server's message is
                        // shown. A missing "success" or "message" key throws JSONException, which
                        // shows the server error alert.
                        if (jsonObject.getBoolean("success")) {
                            activity.onBackPressed();
                        } else {
                            Utils.showAlert(activity, jsonObject.getString("message"));
                        }
                    } else {
                        Utils.serverError(activity, response.code());
                    }
                } catch (IOException | NullPointerException | JsonSyntaxException e) {
                    // A failed body read is only logged; the user sees no alert.
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                    Utils.serverError(activity, response.code());
                }
            }

            @Override
            public void onError(int status, String error) {
                // Unlike a success, nothing is alerted here; progress is dismissed and the flag
                // cleared so lookups can run again.
                Utils.dismissProgress();
                callingAPI = false;
            }
        });
    }
}
