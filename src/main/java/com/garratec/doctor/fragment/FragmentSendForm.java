/*
 * A screen for sending PDF forms to a patient, where the patient is found by typing a first and
 * last name. Each keystroke in a name field can start a server lookup, and the reply becomes the
 * field's drop-down suggestions. Picking a last-name suggestion fills the email from that lookup's
 * rows. The callingAPI flag is shared by all three requests: while one is pending, keystrokes
 * start no new lookup. Submit checks the fields in order, joins the ticked form names into one
 * string and calls sendMail, which leaves the screen when the server reports success.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.garratec.R;
import com.garratec.databinding.FragmentSendFormBinding;
import com.garratec.pojo.Patients;
import com.garratec.utils.RetrofitHelper;
import com.garratec.utils.StoreUserData;
import com.garratec.utils.Utils;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class FragmentSendForm extends Fragment {
    Activity activity;
    FragmentSendFormBinding binding;
    /**
     * patientsF holds the latest first-name lookup and patientsL the latest last-name lookup. Only
     * patientsL is read later, by the last-name pick handler.
     */
    Patients patientsF, patientsL;
    /**
     * Only receiver_id is written here, taken from the picked last-name row.
     */
    Patients.Pojo pojo = new Patients.Pojo();
    StoreUserData storeUserData;
    ArrayAdapter<String> fnameAdapter;
    ArrayAdapter<String> lnameAdapter;
    /**
     * Each array is rebuilt from its lookup so that entry i is the name of row i. The last-name
     * pick handler relies on this to map a name back to its row.
     */
    String[] fNames = new String[0];
    String[] lNames = new String[0];
    /**
     * Set to true before each request and cleared in its callbacks. While it is true, text changes
     * start no lookup, so letters typed during a pending lookup are not queried until the next
     * keystroke after the reply. Sending the form also sets it, so lookups pause during a send.
     */
    boolean callingAPI = false;
    /**
     * Rebuilt from lstForms on each valid submit; sendMail reads it.
     */
    String forms = "";
    /**
     * Holds file names in the order their boxes were ticked. Unticking removes the name again.
     */
    ArrayList<String> lstForms = new ArrayList<String>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_send_form, container, false);
        // Kept for the network callbacks and click handlers, which use it for alerts and
        // navigation.
        activity = getActivity();
        storeUserData = new StoreUserData(activity);

        binding.header.title.setText("Send Form");
        binding.header.add.setVisibility(View.GONE);
        binding.header.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });

        binding.submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the first failing check shows an alert, and nothing is sent. An empty
                // lstForms means no form box is ticked.
                if (Utils.isEmpty(binding.edFirstName))
                    Utils.showAlert(activity, "Please enter first name.");
                else if (Utils.isEmpty(binding.edLastName))
                    Utils.showAlert(activity, "Please enter last name.");
                else if (Utils.isEmpty(binding.edEmail))
                    Utils.showAlert(activity, "Please enter email.");
                else if (lstForms.isEmpty())
                    Utils.showAlert(activity, "Please select forms.");
                else if (Utils.isEmpty(binding.message))
                    Utils.showAlert(activity, "Please enter message.");
                else {
                    // Join the selected form files into a comma separated list
                    forms = "";
                    // Ticking HBI and then PHQ gives "HBI.pdf,PHQ-9.pdf": the first name has no
                    // leading comma and there is no trailing one.
                    for (int i = 0; i < lstForms.size(); i++) {
                        if (i == 0)
                            forms += lstForms.get(i);
                        else
                            forms += "," + lstForms.get(i);
                    }

                    // Must come after the join, because sendMail sends the forms field as it
                    // stands.
                    sendMail();
                }


            }
        });

        // With a threshold of 1, the suggestion drop-down can filter from the first typed
        // character.
        binding.edFirstName.setThreshold(1);
        binding.edLastName.setThreshold(1);

        binding.edFirstName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // s is the text with the keystroke, so the first character typed into an empty
                // field starts a lookup, and typing "h" after "Jo" looks up "Joh".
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
                // Same rule as the first-name field: the query uses the text with this keystroke.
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
                // A first-name pick only moves focus to the last-name field. The email is taken
                // later, from the last-name pick.
                binding.edLastName.requestFocus();
            }
        });
        binding.edLastName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is in the drop-down, which typing may have filtered; the picked name
                // gives the row of patientsL (the most recent lookup), whose receiver id and email
                // are taken.
                position = Arrays.asList(lNames).indexOf(parent.getItemAtPosition(position));
                // The receiver id and email come from the same patientsL row, so both belong to
                // one patient record.
                pojo.receiver_id = patientsL.mLNameList.get(position).receiver_id;
                binding.edEmail.setText(patientsL.mLNameList.get(position).email_address);
            }
        });

        // Each form checkbox adds its file name when ticked and removes it when unticked.
        // ArrayList.remove(Object) removes one matching entry, so the list follows the ticked
        // boxes.
        binding.hbi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    lstForms.add("HBI.pdf");
                else
                    lstForms.remove("HBI.pdf");
            }
        });
        binding.immunizations.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    lstForms.add("Immunizations.pdf");
                else
                    lstForms.remove("Immunizations.pdf");
            }
        });
        binding.myibdjourney.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    lstForms.add("GarraTec_Journey.pdf");
                else
                    lstForms.remove("GarraTec_Journey.pdf");
            }
        });
        binding.phq.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    lstForms.add("PHQ-9.pdf");
                else
                    lstForms.remove("PHQ-9.pdf");
            }
        });
        binding.roadmap.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    lstForms.add("Roadmap.pdf");
                else
                    lstForms.remove("Roadmap.pdf");
            }
        });
        binding.sccai.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    lstForms.add("SCCAI.pdf");
                else
                    lstForms.remove("SCCAI.pdf");
            }
        });
        binding.sibdq.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    lstForms.add("SIBDQ.pdf");
                else
                    lstForms.remove("SIBDQ.pdf");
            }
        });
        binding.transition.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    lstForms.add("Transition-Readiness.pdf");
                else
                    lstForms.remove("Transition-Readiness.pdf");
            }
        });

        // The binding's root is the fragment's view; every listener above is attached to views
        // inside it.
        return binding.getRoot();
    }

    /**
     * Looks up patients by the first-name text. On a 200 reply it parses the body into patientsF
     * and replaces the first-name suggestions.
     */
    private void patientFName() {
        callingAPI = true;
        RetrofitHelper retrofitHelper = new RetrofitHelper();
        // The query reads the field when the request is made, which includes the keystroke that
        // triggered it.
        Call<ResponseBody> responseBodyCall = retrofitHelper.api().patientFName(binding.edFirstName.getText().toString());
        retrofitHelper.callApi(responseBodyCall, new RetrofitHelper.ConnectionCallBack() {
            @Override
            public void onSuccess(Response<ResponseBody> response) {
                try {
                    // Cleared before the status check, so a non-200 reply or a parse failure still
                    // lets the next keystroke start a lookup.
                    callingAPI = false;
                    if (response.code() != 200) {
                        Utils.serverError(activity, response.code());
                        return;
                    }
                    // Reads the whole body into a string. A null body throws NullPointerException,
                    // which the catch below only logs.
                    String str = response.body().string();
                    Log.i("TAG", "onSuccess");
                    StringReader reader = new StringReader(str);
                    // Fields marked final, transient or static are left out when mapping the JSON
                    // into Patients. serializeNulls has no effect on reading.
                    Gson gson = new GsonBuilder().excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC).serializeNulls().create();
                    patientsF = gson.fromJson(reader, Patients.class);
                    // Sized to the row count so that fNames[i] lines up with row i of patientsF.
                    fNames = new String[patientsF.mFNameList.size()];
                    for (int i = 0; i < patientsF.mFNameList.size(); i++) {
                        fNames[i] = patientsF.mFNameList.get(i).first_name;
                    }
                    fnameAdapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, fNames);
                    binding.edFirstName.setAdapter(fnameAdapter);
                    // Waits 500 ms, then shows the drop-down only if the field still has focus. A
                    // user who has moved on does not get a list popping up on the wrong field.
                    new android.os.Handler().postDelayed(new Runnable() {
                        public void run() {
                            if (binding.edFirstName.hasFocus())
                                binding.edFirstName.showDropDown();
                        }
                    }, 500);
                } catch (IOException | NullPointerException | JsonSyntaxException e) {
                    // On a failure the old adapter stays in place, so the previous suggestions
                    // remain.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int errorCode, String error) {
                // A failed request shows no alert; it only hides any progress dialog and allows
                // new lookups.
                Utils.dismissProgress();
                callingAPI = false;
            }
        });
    }

    /**
     * Fetches last-name suggestions for the first/last name pair. The result is kept in patientsL
     * so a picked row can fill the receiver id and email.
     */
    private void patientLName() {
        callingAPI = true;
        RetrofitHelper retrofitHelper = new RetrofitHelper();
        // Both fields are sent, so the last-name suggestions depend on the first name typed so
        // far.
        Call<ResponseBody> responseBodyCall = retrofitHelper.api().patientLName(binding.edFirstName.getText().toString(), binding.edLastName.getText().toString());
        retrofitHelper.callApi(responseBodyCall, new RetrofitHelper.ConnectionCallBack() {
            @Override
            public void onSuccess(Response<ResponseBody> response) {
                try {
                    callingAPI = false;
                    if (response.code() != 200) {
                        Utils.serverError(activity, response.code());
                        return;
                    }
                    String str = response.body().string();
                    Log.i("TAG", "onSuccess");

                    StringReader reader = new StringReader(str);
                    Gson gson = new GsonBuilder().excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC).serializeNulls().create();
                    // Replacing patientsL changes what a drop-down position refers to, so lNames
                    // and the adapter are rebuilt from it right after.
                    patientsL = gson.fromJson(reader, Patients.class);

                    // Same indexing rule as fNames: lNames[i] is the last name of patientsL row i.
                    lNames = new String[patientsL.mLNameList.size()];
                    for (int i = 0; i < patientsL.mLNameList.size(); i++) {
                        lNames[i] = patientsL.mLNameList.get(i).last_name;
                    }
                    lnameAdapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, lNames);
                    binding.edLastName.setAdapter(lnameAdapter);
                    new android.os.Handler().postDelayed(new Runnable() {
                        public void run() {
                            // Same focus check as the first-name lookup, applied to the last-name
                            // field.
                            if (binding.edLastName.hasFocus())
                                binding.edLastName.showDropDown();
                        }
                    }, 500);
                } catch (IOException | NullPointerException | JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int errorCode, String error) {
                Utils.dismissProgress();
                callingAPI = false;

            }
        });
    }

    private void sendMail() {
        // The progress dialog stays up until one of the two callbacks dismisses it.
        Utils.showProgress(activity);
        // Blocks name lookups while the form is being sent.
        callingAPI = true;
        RetrofitHelper retrofitHelper = new RetrofitHelper();
        // Sends the stored USER_ID together with the joined forms, the message and the typed
        // email, first name and last name, all read at call time.
        Call<ResponseBody> responseBodyCall = retrofitHelper.api().sendFormToPatient(
                storeUserData.getString("USER_ID"), forms, binding.message.getText().toString(),
                binding.edEmail.getText().toString(), binding.edFirstName.getText().toString(), binding.edLastName.getText().toString());
        retrofitHelper.callApi(responseBodyCall, new RetrofitHelper.ConnectionCallBack() {
            @Override
            public void onSuccess(Response<ResponseBody> response) {
                // Dismissed first, so the dialog closes on every path: non-200, parse failure,
                // success or a failure reply.
                Utils.dismissProgress();
                try {
                    callingAPI = false;
                    if (response.code() != 200) {
                        Utils.serverError(activity, response.code());
                        return;
                    }
                    String str = response.body().string();
                    Log.i("TAG", "onSuccess: " + str);
                    // The reply is read with org.json rather than Gson, so only the "success" and
                    // "message" keys are used.
                    JSONObject jsonObject = new JSONObject(str);
                    // A missing "success" or "message" key throws JSONException. In that case the
                    // screen stays open with the server error alert.
                    if (jsonObject.getBoolean("success"))
                        activity.onBackPressed();
                    else
                        Utils.showAlert(activity, jsonObject.getString("message"));
                } catch (IOException | NullPointerException | JsonSyntaxException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Reached only after the 200 check has passed, so the code passed to
                    // serverError here is always 200.
                    Utils.serverError(activity, response.code());
                }
            }

            @Override
            public void onError(int errorCode, String error) {
                // Hides the progress dialog and clears the flag so name lookups work again; no
                // alert is shown for the failure.
                Utils.dismissProgress();
                callingAPI = false;
            }
        });
    }

}
