/*
 * Lets a patient write a mail to a doctor, with server autocomplete on the doctor's first and last
 * name, and sends it when the form is complete. Typing in the first-name field runs doctorFName,
 * which queries by first name alone. Typing in the last-name field runs doctorLName, which sends
 * both names. Picking a last-name suggestion fills the receiver id and the email. The shared
 * callingAPI flag blocks new lookups while a request is pending. Keystrokes made during that time
 * start no query of their own. sendMail posts pojo.receiver_id, which stays null unless a
 * suggestion was picked.
 */
package com.garratec.patient.fragment.mail;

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
import com.garratec.databinding.FragmentPatientComposeMailBinding;
import com.garratec.pojo.Doctors;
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

import retrofit2.Response;

public class PatientComposeMail extends Fragment
{
    FragmentPatientComposeMailBinding binding;
    Activity activity;
    StoreUserData storeUserData;
    /**
     * Last response of the last-name lookup; the item click reads receiver_id and email_address
     * from its mLNameList.
     */
    Doctors doctorsL;
    /**
     * Last response of the first-name lookup; only the first_name values are used, to fill fNames.
     */
    Doctors doctorsF;
    boolean isEditable=false;
    boolean isAdd=false;
    /**
     * Carries only receiver_id here; because it is created empty, receiver_id starts null.
     */
    Doctors.Pojo pojo=new Doctors.Pojo();
    ArrayList<String> lstSpec = new ArrayList<>();
    ArrayAdapter<String> fnameAdapter,lnameAdapter;
    /**
     * Both start empty and each successful lookup replaces the whole array. lNames keeps the same
     * order as doctorsL.mLNameList.
     */
    String[] fNames=new String[0],lNames=new String[0];
    /**
     * Set while a lookup or send is in flight. The text watchers skip their lookup while it is
     * true, and every response or error path clears it.
     */
    boolean callingAPI=false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager attaches the returned root view
        // itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_patient_compose_mail, container, false);
        activity=getActivity();
        storeUserData=new StoreUserData(activity);

        binding.header.title.setText("Compose Mail");
        binding.header.add.setVisibility(View.GONE);
        binding.header.back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                activity.onBackPressed();
            }
        });

        binding.btnDone.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {

               // Checks run top to bottom, so only the first empty field is reported; sendMail
               // runs only when all five have text.
               if(Utils.isEmpty(binding.edFirstName))
                    Utils.showAlert(activity,"Please enter first name.");
               else if(Utils.isEmpty(binding.edLastName))
                   Utils.showAlert(activity,"Please enter last name.");
               else if(Utils.isEmpty(binding.email))
                   Utils.showAlert(activity,"Please enter email.");
                else if(Utils.isEmpty(binding.subject))
                    Utils.showAlert(activity,"Please enter subject.");
                else if(Utils.isEmpty(binding.message))
                    Utils.showAlert(activity,"Please enter message.");
               else
                   sendMail();
            }
        });

        // With a threshold of 1 the dropdown can filter and show after a single typed character.
        binding.edFirstName.setThreshold(1);
        binding.edLastName.setThreshold(1);

        binding.edFirstName.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {
                // onTextChanged runs after the edit is applied, so the query uses the field's
                // text with this keystroke. Clearing the field starts no lookup because the length
                // is 0.
                if (charSequence!=null && charSequence.toString().length()>0 && !callingAPI)
                    doctorFName();
            }

            @Override
            public void afterTextChanged(Editable editable)
            {

            }
        });

        binding.edLastName.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {
                // A changed last name drops the doctor picked before; picking a suggestion sets
                // the text first and the item click then takes the id again.
                pojo.receiver_id=null;
                if (charSequence!=null && charSequence.toString().length()>0 && !callingAPI)
                    doctorLName();
            }

            @Override
            public void afterTextChanged(Editable editable)
            {

            }
        });

        // A first-name pick only moves focus; it sets no receiver id, so the doctor is chosen only
        // through the last-name list.
        binding.edFirstName.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l)
            {
                binding.edLastName.requestFocus();
            }
        });

        binding.edLastName.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l)
            {
                // Maps the filtered row back to lNames. For example, with lNames [Adams, Brown,
                // Baker] and typed text "B", the visible rows are Brown and Baker. Clicking row 1
                // gives indexOf("Baker") = 2. With duplicate last names, indexOf returns the first
                // match.
                position = Arrays.asList(lNames).indexOf(adapterView.getItemAtPosition(position));
                binding.subject.requestFocus();
                // Until a last name is picked here, sendMail sends no receiver id. The position in
                // the filtered dropdown is mapped back to lNames, whose order mLNameList follows.
                pojo.receiver_id=doctorsL.mLNameList.get(position).receiver_id;
                // The email comes from the picked entry but stays editable before sending.
                binding.email.setText(doctorsL.mLNameList.get(position).email_address);
            }
        });
        return binding.getRoot();
    }

    private void doctorFName()
    {
        // Set before the call so further keystrokes start no second first-name lookup until this
        // one answers.
        callingAPI=true;
        RetrofitHelper rh=new RetrofitHelper();
        // Queries with the field's current text at the time of the call, not the text that
        // triggered the watcher if they differ.
        rh.callApi(rh.api().dNameMailAutocomplete(binding.edFirstName.getText().toString()), new RetrofitHelper.ConnectionCallBack()
        {
            @Override
            public void onSuccess(Response<ResponseBody> response)
            {
                try
                {
                    // Cleared before the code check and parsing, so a non-200 code or a parse
                    // failure still lets the next keystroke query again.
                    callingAPI=false;
                    switch (response.code())
                    {
                        case 200:
                            String res = response.body().string();
                            Log.i("TAG", "onSuccess: " + res);
                            StringReader reader = new StringReader(res);
                            // The builder excludes final, transient and static fields from
                            // mapping. serializeNulls affects only output, not this parse.
                            Gson gson = new GsonBuilder().excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                                    .serializeNulls()
                                    .create();
                            doctorsF = gson.fromJson(reader, Doctors.class);
                            // Rebuilds fNames in list order; an empty list gives an empty array
                            // and an empty dropdown.
                            fNames=new String[doctorsF.mFNameList.size()];
                            for (int i=0;i<doctorsF.mFNameList.size();i++)
                                fNames[i]=doctorsF.mFNameList.get(i).first_name;

                            // A fresh adapter per response; the view then filters its items
                            // against the typed text.
                            fnameAdapter = new ArrayAdapter<String>(activity,android.R.layout.simple_list_item_1,fNames);
                            binding.edFirstName.setAdapter(fnameAdapter);
                            // Waits 500 ms and shows the list only if the field still has focus,
                            // so a user who has moved to another field gets no popup.
                            new Handler().postDelayed(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    if (binding.edFirstName.hasFocus())
                                        binding.edFirstName.showDropDown();
                                }
                            },500);
                            break;
                        default:
                            Utils.serverError(activity,response.code());
                            break;
                    }
                }
                catch (IOException|NullPointerException|JsonSyntaxException e)
                {
                    // Failures are only logged; the old adapter and names stay in place.
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(int code, String message)
            {
                Utils.dismissProgress();
                // Clearing the flag here lets typing trigger a new lookup after a failed request.
                callingAPI=false;
            }
        });
    }

    private void doctorLName()
    {
        callingAPI=true;
        RetrofitHelper rh=new RetrofitHelper();
        // Sends the current text of both name fields with the last-name lookup.
        rh.callApi(rh.api().dNameMailAutocomplete(binding.edFirstName.getText().toString(),binding.edLastName.getText().toString()), new RetrofitHelper.ConnectionCallBack()
        {
            @Override
            public void onSuccess(Response<ResponseBody> response)
            {
                try
                {
                    callingAPI=false;
                    switch (response.code())
                    {
                        case 200:
                            String res = response.body().string();
                            Log.i("TAG", "onSuccess: " + res);
                            StringReader reader = new StringReader(res);
                            Gson gson = new GsonBuilder().excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                                    .serializeNulls()
                                    .create();
                            // doctorsL and lNames are both rebuilt from this one response, so the
                            // item click's index into mLNameList matches lNames.
                            doctorsL = gson.fromJson(reader, Doctors.class);

                            lNames=new String[doctorsL.mLNameList.size()];
                            for (int i=0;i<doctorsL.mLNameList.size();i++)
                                lNames[i]=doctorsL.mLNameList.get(i).last_name;

                            lnameAdapter = new ArrayAdapter<String>(activity,android.R.layout.simple_list_item_1,lNames);
                            binding.edLastName.setAdapter(lnameAdapter);

                            // Same 500 ms focus-checked display as the first-name list.
                            new Handler().postDelayed(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    if (binding.edLastName.hasFocus())
                                        binding.edLastName.showDropDown();
                                }
                            },500);


                            break;
                        default:
                            Utils.serverError(activity,response.code());
                            break;
                    }
                }
                catch (IOException|NullPointerException|JsonSyntaxException e)
                {
                    // On failure doctorsL keeps its previous value, which still matches the
                    // unchanged lNames adapter.
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(int code, String message)
            {
                Utils.dismissProgress();
                callingAPI=false;
            }
        });
    }

    private void sendMail()
    {
        // Shows a blocking progress and sets callingAPI, so typing during the send starts no
        // lookup.
        Utils.showProgress(activity);
        callingAPI=true;
        RetrofitHelper rh=new RetrofitHelper();
        // Sends the stored USER_ID as sender, receiver_id (null if no last-name suggestion was
        // picked), and the text of the five fields.
        rh.callApi(rh.api().patientMailCompose(storeUserData.getString("USER_ID"),pojo.receiver_id,binding.edFirstName.getText().toString(),binding.edLastName.getText().toString(),binding.email.getText().toString(),binding.subject.getText().toString(),binding.message.getText().toString()), new RetrofitHelper.ConnectionCallBack()
        {
            @Override
            public void onSuccess(Response<ResponseBody> response)
            {
                // Dismissed first, so progress closes for every response code and parse outcome.
                Utils.dismissProgress();
                try
                {
                    callingAPI=false;
                    switch (response.code())
                    {
                        case 200:
                            String res = response.body().string();
                            Log.i("TAG", "onSuccess: " + res);
                            // A body without a "success" key, or without "message" on failure,
                            // throws JSONException. That is only logged and no alert appears.
                            JSONObject jObj=new JSONObject(res);
                            if (jObj.getBoolean("success"))
                            {
                                // Only after the user acknowledges the alert does the screen go
                                // back.
                                Utils.showAlert(activity, "Your message has been successfully sent. ", new DialogInterface.OnClickListener()
                                {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i)
                                    {
                                        activity.onBackPressed();
                                    }
                                });
                            }
                            else
                                Utils.showAlert(activity,jObj.getString("message"));
                            break;
                        default:
                            Utils.serverError(activity,response.code());
                            break;
                    }
                }
                catch (IOException|NullPointerException|JsonSyntaxException e)
                {
                    e.printStackTrace();
                } catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(int code, String message)
            {
                Utils.dismissProgress();
                callingAPI=false;
                // Unlike the lookups, a failed send is reported to the user through serverError
                // with the error code.
                Utils.serverError(activity,code);
            }
        });
    }


}
