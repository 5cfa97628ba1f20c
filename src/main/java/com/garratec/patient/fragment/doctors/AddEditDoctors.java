/*
 * Adds, shows, edits and deletes one doctor record, and sends each change to the server through
 * RetrofitHelper calls. onCreateView reads the "isAdd" argument and, for an existing record, the
 * serialized Doctors.Pojo under "object", and fills the form from it. The isAdd and isEditable
 * flags then pick one of three layouts in updateUI: add, edit or read-only. Typing in the name
 * fields starts autocomplete lookups that replace the suggestion adapters, and picking a last-name
 * suggestion copies that doctor's details and doctor_user_id into the form and pojo. Save and
 * delete leave the screen through onBackPressed when the server answers with success true.
 */
package com.garratec.patient.fragment.doctors;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.garratec.R;
import com.garratec.databinding.FragmentAddEditDoctorBinding;
import com.garratec.pojo.Doctors;
import com.garratec.pojo.Speciality;
import com.garratec.utils.Constants;
import com.garratec.utils.RetrofitHelper;
import com.garratec.utils.StoreUserData;
import com.garratec.utils.Utils;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Modifier;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class AddEditDoctors  extends Fragment{

    /**
     * Taken from getActivity in onCreateView and used by every network callback for alerts,
     * progress and navigation.
     */
    Activity activity;
    FragmentAddEditDoctorBinding binding;
    /**
     * Source of USER_ID for every request, and of USER_ROLE, which hides the edit buttons for role
     * "2" and picks the id used for printing.
     */
    StoreUserData storeUserData;

    /**
     * isAdd comes from the arguments, and isEditable turns true when Done or Save is pressed in
     * read-only mode. updateUI checks isAdd first, so add mode wins when both are set.
     */
    boolean isAdd = false,isEditable = false;

    /**
     * Starts blank for a new record and is replaced by the "object" argument otherwise. Its
     * doctor_id chooses edit over add in addUpdateData, and its doctor_user_id is set when a
     * last-name suggestion is picked.
     */
    Doctors.Pojo pojo = new Doctors.Pojo();

    /**
     * Filled by getSpecialityList when the response arrives, so the specialist dialog shows an
     * empty list until then.
     */
    ArrayList<String> lstSpec = new ArrayList<>();

    /**
     * The last parsed first-name and last-name autocomplete responses. doctorsL is read again on
     * item click, so its list must stay in the order used to build lNames.
     */
    Doctors doctorsF, doctorsL;

    ArrayAdapter<String> fnameAdapter, lnameAdapter;
    /**
     * Start empty so the adapters have nothing to show before the first lookup returns. Each
     * response replaces them completely.
     */
    String [] fNames = {}, lNames = {};

    /**
     * One flag shared by both name fields, so only one lookup runs at a time. A keystroke in
     * either field while any lookup is pending starts no new request.
     */
    boolean callingAPI = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned root view
        // itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_add_edit_doctor, container, false);

        activity = getActivity();
        storeUserData = new StoreUserData(activity);

        binding.header.title.setText("Doctors");
        binding.header.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.onBackPressed();
            }
        });

        // getArguments must be present. A missing "isAdd" key reads as false, which leads into the
        // existing-record branch below.
        isAdd = getArguments().getBoolean("isAdd");

        if (!isAdd) {
            // An existing record needs a non-empty doctor_id here, because addUpdateData sends an
            // edit only when it has one and sends an add otherwise.
            pojo = (Doctors.Pojo) getArguments().getSerializable("object");

            binding.edFirstName.setText(pojo.doctor_first_name);
            binding.edLastName.setText(pojo.doctor_last_name);
            binding.specialist.setText(pojo.doctor_specialist);
            binding.assistant.setText(pojo.doctor_assistant);
            binding.phone.setText(pojo.doctor_phone);
            binding.firstVisit.setText(pojo.doctor_first_visit_date);
            binding.lastVisit.setText(pojo.doctor_last_visit_date);
            binding.status.setText(pojo.doctor_status);
            binding.address.setText(pojo.doctor_address);
            binding.city.setText(pojo.doctor_city);
            binding.zip.setText(pojo.doctor_zip);
            binding.reason.setText(pojo.doctor_reason);

            // "past" in any letter case checks the past radio, and every other status checks
            // present. This radio drives the 1 or 0 status value sent on save.
            if (pojo.doctor_status.equalsIgnoreCase("past"))
                binding.past.setChecked(true);
            else
                binding.present.setChecked(true);

            // is_Permission equal to 1 checks yes, and any other value checks no. updateUI may
            // then overwrite this choice from permission_status.
            if (pojo.is_Permission==1)
                binding.yes.setChecked(true);
            else
                binding.no.setChecked(true);
        }

        // Runs after the fields are filled, so an existing record opens read-only with its values
        // already in the disabled fields.
        updateUI();

        // Any one of the three conditions hides all three action buttons. Only Done and Save
        // switch into edit mode, so a record opened this way stays read-only.
        if (Constants.isView ||
                storeUserData.getString("USER_ROLE").equals("2") ||
                getArguments().getBoolean("disAllowEdit")) {

            binding.btnDone.setVisibility(View.GONE);
            binding.btnDelete.setVisibility(View.GONE);
            binding.btnSave.setVisibility(View.GONE);

        }

        // The request runs in the background. The form works before it returns, but the specialist
        // picker is empty until then.
        getSpecialityList();

        // Done works as a toggle. In read-only mode the first press only turns on isEditable and
        // redraws, and updateUI then swaps the icon to btn_done. A press in add or edit mode
        // validates the form and saves.
        binding.btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isEditable || isAdd) {

                    // The checks run in order and only the first failure shows an alert. First
                    // name, last name, assistant and specialist are required. The visit dates are
                    // optional, but when both are filled the first must not fall after the last.
                    // Equal dates pass, because isAfter uses a strict comparison.
                    if (Utils.isEmpty(binding.edFirstName)) {
                        Utils.showAlert(activity,"Please enter first name.");
                    }else if (Utils.isEmpty(binding.edLastName)) {
                        Utils.showAlert(activity,"Please enter last name.");
                    }else if (Utils.isEmpty(binding.assistant)) {
                        Utils.showAlert(activity,"Please enter assistant name.");
                    }else if (Utils.isEmpty(binding.specialist)) {
                        Utils.showAlert(activity,"Please enter specialist.");
                    }else if (!Utils.isEmpty(binding.firstVisit) && !Utils.isEmpty(binding.lastVisit) &&
                            isAfter(binding.firstVisit.getText().toString(),binding.lastVisit.getText().toString())) {
                        Utils.showAlert(activity,"Last visit date must be ahead of first visit date.");
                    }else {
                        // The keyboard is hidden before the request so the progress dialog shown
                        // by addUpdateData is not covered.
                        Utils.hideKB(activity,binding.address);
                        addUpdateData();
                    }

                } else {
                    // Reached only when both flags are false, so this moves read-only mode into
                    // edit mode.
                    isAdd = false;
                    isEditable = true;
                    updateUI();
                }
            }
        });

        // Same validate-or-enter-edit logic as Done. Save redraws through updateUI but has no icon
        // of its own to change.
        binding.btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isEditable || isAdd) {

                    if (Utils.isEmpty(binding.edFirstName)) {
                        Utils.showAlert(activity,"Please enter first name.");
                    }else if (Utils.isEmpty(binding.edLastName)) {
                        Utils.showAlert(activity,"Please enter last name.");
                    }else if (Utils.isEmpty(binding.assistant)) {
                        Utils.showAlert(activity,"Please enter assistant name.");
                    }else if (Utils.isEmpty(binding.specialist)) {
                        Utils.showAlert(activity,"Please enter specialist.");
                    }else if (!Utils.isEmpty(binding.firstVisit) && !Utils.isEmpty(binding.lastVisit) &&
                            isAfter(binding.firstVisit.getText().toString(),binding.lastVisit.getText().toString())) {
                        Utils.showAlert(activity,"Last visit date must be ahead of first visit date.");
                    }else {
                        Utils.hideKB(activity,binding.address);
                        addUpdateData();
                    }

                } else {
                    isAdd = false;
                    isEditable = true;
                    updateUI();
                }
            }
        });

        binding.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is sent until the user confirms. The "No" button has a null listener, so
                // it only closes the dialog.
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
                        .create()
                        .show();
            }
        });

        binding.specialist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the field and lstSpec as it stands at the moment of the click, so
                // specialties that arrive later show on the next click.
                Utils.showListDialog(activity,binding.specialist,lstSpec);
            }
        });

        binding.firstVisit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker always opens on today's date, not on the date already in the field.
                new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                        // DatePicker months are zero-based, so month index 0 is written as 1.
                        // Values have no leading zeros but keep the month-day-year order that
                        // isAfter parses with MM-dd-yyyy.
                        binding.firstVisit.setText(month+1+"-"+dayOfMonth+"-"+year);
                    }
                },Calendar.getInstance().get(Calendar.YEAR),Calendar.getInstance().get(Calendar.MONTH),Calendar.getInstance().get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        binding.lastVisit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                        // Same month-day-year text format as the first visit date, so isAfter
                        // can compare the two.
                        binding.lastVisit.setText(month+1+"-"+dayOfMonth+"-"+year);
                    }
                },Calendar.getInstance().get(Calendar.YEAR),Calendar.getInstance().get(Calendar.MONTH),Calendar.getInstance().get(Calendar.DAY_OF_MONTH)).show();
            }
        });


        // A threshold of 1 lets the dropdown filter from the first character, which matches the
        // watchers that start a lookup on the first character.
        binding.edFirstName.setThreshold(1);
        binding.edLastName.setThreshold(1);

        // Runs on each edit with the new text, so the first keystroke into an empty field starts
        // a lookup. While callingAPI is set, further keystrokes are dropped rather than queued.
        binding.edFirstName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Empty text, such as a cleared field, starts no lookup. The setText calls in the
                // item-click handler below also fire this watcher, so picking a suggestion can
                // start a new first-name lookup.
                if (charSequence != null && charSequence.toString().length()>0) {
                    if (!callingAPI) doctorFName();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        binding.edLastName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The last-name lookup sends the current text of both name fields. It is skipped
                // when a first-name lookup started by the same suggestion fill is still pending.
                if (charSequence != null && charSequence.toString().length()>0) {
                    if (!callingAPI) doctorLName();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        binding.edFirstName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A first-name pick only moves focus to the last name. No id is taken from
                // doctorsF, so only a last-name pick links the record to a doctor.
                binding.edLastName.requestFocus();

            }
        });

        binding.edLastName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Worked example: with lNames {Smith, Stone, Shaw}, typing "Sh" leaves Shaw alone
                // at filtered position 0, and indexOf turns that into 2. When two doctors share a
                // last name, indexOf returns the first one.
                i = Arrays.asList(lNames).indexOf(adapterView.getItemAtPosition(i));
                binding.specialist.requestFocus();

                Log.i("TAG", "onItemClick: "+doctorsL.lNameList.size());
                Log.i("TAG", "onItemClick: "+i);
                // Position i counts in the filtered suggestions, so it is mapped back to lNames,
                // which was built from lNameList in the same order. Selecting a suggestion links
                // this record to that doctor's doctor_user_id.
                pojo.doctor_user_id = doctorsL.lNameList.get(i).doctor_user_id;
                Log.i("TAG", "onItemClick: "+pojo.doctor_user_id);


                // Overwrites the form with the chosen doctor's stored details. The assistant,
                // visit dates and reason keep whatever was typed.
                binding.edFirstName.setText(doctorsL.lNameList.get(i).doctor_first_name);
                binding.edLastName.setText(doctorsL.lNameList.get(i).doctor_last_name);
                binding.specialist.setText(doctorsL.lNameList.get(i).doctor_specialist);
                binding.phone.setText(doctorsL.lNameList.get(i).doctor_phone);
                binding.address.setText(doctorsL.lNameList.get(i).doctor_address);
                binding.city.setText(doctorsL.lNameList.get(i).doctor_city);
                binding.zip.setText(doctorsL.lNameList.get(i).doctor_zip);
                // Showing the permission row means the save sends "1" or "0" from the yes/no
                // radios instead of an empty string.
                binding.permission.setVisibility(View.VISIBLE);
            }
        });

        // Printing stays available in every mode, including when the edit buttons are hidden.
        binding.header.print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The print request is scoped to the shown patient (USER_PATIENT_ID for role "2",
                // as the list loads it) and the Doctor model.
                Utils.downloadFiles(activity,"https://app.example/print/print-app.php?user_id="+
                                storeUserData.getString(storeUserData.getString("USER_ROLE").equals("2") ? "USER_PATIENT_ID" : "USER_ID")+"&model=Doctor");

            }
        });
        
        // The binding root is returned because the layout was inflated through DataBindingUtil,
        // not set directly.
        return binding.getRoot();
    }

    // true when the first visit date lies after the last visit date
    boolean isAfter(String from, String to) {
        // Parsing is lenient by default, so the unpadded values the pickers write still parse.
        // Text that does not parse throws ParseException, which is logged, and false is returned,
        // so that date pair never blocks saving.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd-yyyy");
        try {
            Date dateFrom = dateFormat.parse(from);
            Date dateTo = dateFormat.parse(to);
            // after is strict, so two equal dates give false.
            if (dateFrom.after(dateTo)) {
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Parses the specialty response into Speciality and appends each doctor_specialist to lstSpec
     * in server order.
     */
    private void getSpecialityList() {
        RetrofitHelper retrofitHelper = new RetrofitHelper();
        retrofitHelper.callApi(retrofitHelper.api().doctorSpecialist(), new RetrofitHelper.ConnectionCallBack() {
            @Override
            public void onSuccess(Response<ResponseBody> response) {
                try {

                    if (response.code() == 200) {
                        String json = response.body().string();
                        Log.i("TAG", "onSuccess: " + json);

                        // The builder skips final, transient and static fields when parsing.
                        // serializeNulls matters only when writing JSON, not for this read.
                        Gson gson = new GsonBuilder().excludeFieldsWithModifiers(
                                Modifier.FINAL, Modifier.TRANSIENT,
                                Modifier.STATIC).serializeNulls().create();
                        Speciality speciality = gson.fromJson(new StringReader(json), Speciality.class);

                        for (Speciality.Pojo specialist : speciality.list) {
                            lstSpec.add(specialist.doctor_specialist);
                        }
                    } else {
                        // Non-200 codes go to Utils.serverError and lstSpec stays empty.
                        Utils.serverError(activity,response.code());
                    }
                } catch (IOException | NullPointerException | JsonSyntaxException e) {
                    // A missing body or list ends in a caught NullPointerException. Entries
                    // already added stay in lstSpec.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // Only dismisses the progress dialog, because this request does not show one.
                Utils.dismissProgress();
            }
        });
    }

    /**
     * Sends the whole form as one request, as an edit when pojo has a doctor_id and as an add
     * otherwise. The progress dialog shown here is dismissed in both the success and the error
     * callbacks.
     */
    private void addUpdateData() {
        Utils.showProgress(activity);
        RetrofitHelper retrofitHelper = new RetrofitHelper();
        Call<ResponseBody> call;
        // Both branches send status as 1 when past is checked and 0 otherwise. Permission is "1"
        // or "0" from the radios only while the permission row is visible, and "" otherwise. Edit
        // turns a null doctor_user_id into "", but add passes it unchanged.
        if(pojo.doctor_id != null && pojo.doctor_id.length()>0)
        call = retrofitHelper.api().editDoctor(storeUserData.getString("USER_ID"),
                pojo.doctor_user_id==null ? "" : pojo.doctor_user_id,
                binding.edFirstName.getText().toString(),
                binding.edLastName.getText().toString(),
                binding.specialist.getText().toString(),
                binding.assistant.getText().toString(),
                binding.phone.getText().toString(),
                binding.firstVisit.getText().toString(),
                binding.lastVisit.getText().toString(),
                binding.past.isChecked() ? 1: 0,
                binding.address.getText().toString(),
                binding.city.getText().toString(),
                binding.zip.getText().toString(),
                binding.reason.getText().toString(),
                binding.permission.getVisibility() == View.VISIBLE ? binding.yes.isChecked() ? "1" : "0" : "",
                pojo.doctor_id, "edit");

        else
        call = retrofitHelper.api().addDoctor(storeUserData.getString("USER_ID"),
                pojo.doctor_user_id,
                binding.edFirstName.getText().toString(),
                binding.edLastName.getText().toString(),
                binding.specialist.getText().toString(),
                binding.assistant.getText().toString(),
                binding.phone.getText().toString(),
                binding.firstVisit.getText().toString(),
                binding.lastVisit.getText().toString(),
                binding.past.isChecked() ? 1: 0,
                binding.address.getText().toString(),
                binding.city.getText().toString(),
                binding.zip.getText().toString(),
                binding.reason.getText().toString(),
                binding.permission.getVisibility() == View.VISIBLE ? binding.yes.isChecked() ? "1" : "0" : "", "add");

        // A 200 with success true leaves the form. A 200 with success false shows a generic alert.
        // A body without a "success" key throws JSONException, which is only logged, so the form
        // stays open with no message.
        retrofitHelper.callApi(call, new RetrofitHelper.ConnectionCallBack() {
            @Override
            public void onSuccess(Response<ResponseBody> response) {
                Utils.dismissProgress();
                try {
                    if (response.code() == 200) {
                        String json = response.body().string();
                        Log.i("TAG", "onSuccess: " + json);

                        JSONObject jsonObject = new JSONObject(json);
                        if (jsonObject.getBoolean("success")){
                            // Going back closes the form, so the previous screen is shown again
                            // after a successful save.
                            activity.onBackPressed();
                        }else {
                            Utils.showAlert(activity,"Something went wrong!");
                        }
                    } else {
                        Utils.serverError(activity,response.code());
                    }
                } catch (IOException | NullPointerException | JsonSyntaxException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                Utils.dismissProgress();
            }
        });
    }

    /**
     * Redraws the form for one of three states. Add enables every field and hides delete. Edit
     * also enables every field, shows delete and resets the radios from pojo. Read-only disables
     * the fields and shows plain text for status and permission.
     */
    void updateUI() {
        if (isAdd) {
            binding.btnDone.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.btn_done));
            binding.btnDelete.setVisibility(View.GONE);

            binding.edFirstName.setEnabled(true);
            binding.edLastName.setEnabled(true);
            binding.specialist.setEnabled(true);
            binding.assistant.setEnabled(true);
            binding.phone.setEnabled(true);
            binding.firstVisit.setEnabled(true);
            binding.lastVisit.setEnabled(true);
            binding.status.setEnabled(true);
            binding.address.setEnabled(true);
            binding.city.setEnabled(true);
            binding.zip.setEnabled(true);
            binding.reason.setEnabled(true);

            // In add and edit modes the status text is hidden in favour of the rg radio group, and
            // the edPermission text in favour of the rg1 radios.
            binding.status.setVisibility(View.GONE);
            binding.rg.setVisibility(View.VISIBLE);
            binding.edPermission.setVisibility(View.GONE);
            binding.rg1.setVisibility(View.VISIBLE);
            // The down arrow marks the specialist field as a picker in the editable modes, and
            // read-only mode removes it.
            binding.specialist.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    ContextCompat.getDrawable(activity,R.drawable.down_arrow_grey),null);
        } else if (isEditable) {
            binding.specialist.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    ContextCompat.getDrawable(activity,R.drawable.down_arrow_grey),null);
            binding.btnDone.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.btn_done));
            binding.btnDelete.setVisibility(View.VISIBLE);

            binding.edFirstName.setEnabled(true);
            binding.edLastName.setEnabled(true);
            binding.specialist.setEnabled(true);
            binding.assistant.setEnabled(true);
            binding.phone.setEnabled(true);
            binding.firstVisit.setEnabled(true);
            binding.lastVisit.setEnabled(true);
            binding.status.setEnabled(true);
            binding.address.setEnabled(true);
            binding.city.setEnabled(true);
            binding.zip.setEnabled(true);
            binding.reason.setEnabled(true);

            binding.status.setVisibility(View.GONE);
            binding.rg.setVisibility(View.VISIBLE);
            binding.edPermission.setVisibility(View.GONE);
            binding.rg1.setVisibility(View.VISIBLE);

            // Re-applies the record's status and permission to the radios when edit mode opens, so
            // the editable controls start from the saved values.
            if (pojo!= null) {
                if (pojo.doctor_status.equalsIgnoreCase("past")) {
                    binding.past.setChecked(true);
                } else {
                    binding.present.setChecked(true);
                }

                // The permission row is shown only when is_Permission is nonzero. When it is
                // hidden, a save sends an empty permission value.
                if (pojo.is_Permission == 0) {
                    binding.permission.setVisibility(View.GONE);
                }else {
                    binding.permission.setVisibility(View.VISIBLE);
                }

                // Only "yes" and "no", in any letter case, change the radios and text. Any other
                // value leaves the choice made in onCreateView.
                if (pojo.permission_status.equalsIgnoreCase("yes")) {
                    binding.yes.setChecked(true);
                    binding.edPermission.setText("Yes");
                }else if (pojo.permission_status.equalsIgnoreCase("no")) {
                    binding.no.setChecked(true);
                    binding.edPermission.setText("No");
                }
            }
        } else {
            // Read-only mode shows the edit icon on Done, so the next press enters edit mode
            // rather than saving.
            binding.specialist.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    null,null);
            binding.btnDone.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.btn_edit));
            binding.btnDelete.setVisibility(View.VISIBLE);

            binding.edFirstName.setEnabled(false);
            binding.edLastName.setEnabled(false);
            binding.specialist.setEnabled(false);
            binding.assistant.setEnabled(false);
            binding.phone.setEnabled(false);
            binding.firstVisit.setEnabled(false);
            binding.lastVisit.setEnabled(false);
            binding.status.setEnabled(false);
            binding.address.setEnabled(false);
            binding.city.setEnabled(false);
            binding.zip.setEnabled(false);
            binding.reason.setEnabled(false);

            // The status text shows the stored value as-is, in place of the past/present radios.
            binding.status.setVisibility(View.VISIBLE);
            binding.rg.setVisibility(View.GONE);

            // Same permission rules as in edit mode, but shown through the edPermission text,
            // because rg1 is hidden below.
            if (pojo.is_Permission == 0) {
                binding.permission.setVisibility(View.GONE);
            }else {
                binding.permission.setVisibility(View.VISIBLE);
            }

            if (pojo.permission_status.equalsIgnoreCase("yes")) {
                binding.yes.setChecked(true);
                binding.edPermission.setText("Yes");
            }else if (pojo.permission_status.equalsIgnoreCase("no")) {
                binding.no.setChecked(true);
                binding.edPermission.setText("No");
            }

            binding.edPermission.setVisibility(View.VISIBLE);
            binding.rg1.setVisibility(View.GONE);
        }
    }

    /**
     * Deletes by pojo.doctor_id together with USER_ID. Delete is hidden in add mode, so this runs
     * only for a record passed in through the arguments. Success and failure are handled as in
     * addUpdateData.
     */
    private void deleteData() {
        Utils.showProgress(activity);
        RetrofitHelper retrofitHelper = new RetrofitHelper();
        retrofitHelper.callApi(retrofitHelper.api().deleteDoctor(pojo.doctor_id, storeUserData.getString("USER_ID"),
                "delete"), new RetrofitHelper.ConnectionCallBack() {
            @Override
            public void onSuccess(Response<ResponseBody> response) {
                Utils.dismissProgress();
                try {
                    if (response.code() == 200) {
                        String json = response.body().string();
                        Log.i("TAG", "onSuccess: " + json);

                        JSONObject jsonObject = new JSONObject(json);
                        if (jsonObject.getBoolean("success")){
                            activity.onBackPressed();
                        }else {
                            Utils.showAlert(activity,"Something went wrong!");
                        }
                    } else {
                        Utils.serverError(activity,response.code());
                    }
                } catch (IOException | NullPointerException | JsonSyntaxException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                Utils.dismissProgress();
            }
        });
    }

    /**
     * The request uses the first-name text at the moment of the call. Keystrokes made while it is
     * pending are not queried again, so the suggestions can trail the typed text.
     */
    private void doctorFName() {

        callingAPI = true;
        RetrofitHelper retrofitHelper = new RetrofitHelper();
        Call<ResponseBody> call = retrofitHelper.api().doctorNameAutocomplete(binding.edFirstName.getText().toString());

        retrofitHelper.callApi(call, new RetrofitHelper.ConnectionCallBack() {
            @Override
            public void onSuccess(Response<ResponseBody> response) {
                try {
                    // The flag is cleared before any parsing, so a failure below still lets the
                    // next keystroke start a lookup.
                    callingAPI = false;
                    if (response.code() == 200) {
                        String json = response.body().string();
                        Log.i("TAG", "onSuccess: " + json);

                        StringReader reader = new StringReader(json);
                        Gson gson = new GsonBuilder().excludeFieldsWithModifiers(
                                Modifier.FINAL, Modifier.TRANSIENT,
                                Modifier.STATIC).serializeNulls().create();
                        doctorsF = gson.fromJson(reader, Doctors.class);

                        // fNames is rebuilt in fNameList order from the latest response only, so
                        // earlier suggestions are dropped.
                        fNames = new String[doctorsF.fNameList.size()];
                        for (int k = 0; k < doctorsF.fNameList.size(); k++) {
                            fNames[k] = doctorsF.fNameList.get(k).doctor_first_name;
                        }

                        fnameAdapter = new ArrayAdapter<String>(activity,android.R.layout.simple_list_item_1,fNames);
                        binding.edFirstName.setAdapter(fnameAdapter);
                        // The dropdown opens after 500 ms and only if the field still has focus,
                        // so a late response does not pop suggestions under another field.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (binding.edFirstName.hasFocus())binding.edFirstName.showDropDown();
                            }
                        },500);
                    } else {
                        Utils.serverError(activity,response.code());
                    }
                } catch (IOException | NullPointerException | JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // Clearing callingAPI here lets the next keystroke start a new lookup after a
                // network error.
                Utils.dismissProgress();
                callingAPI = false;
            }
        });
    }

    /**
     * Sends both name fields and keeps the parsed response in doctorsL, which the last-name
     * item-click handler reads again.
     */
    private void doctorLName() {

        callingAPI = true;
        RetrofitHelper retrofitHelper = new RetrofitHelper();
        Call<ResponseBody> call = retrofitHelper.api().doctorNameAutocomplete(binding.edFirstName.getText().toString(),
                binding.edLastName.getText().toString());

        retrofitHelper.callApi(call, new RetrofitHelper.ConnectionCallBack() {
            @Override
            public void onSuccess(Response<ResponseBody> response) {
                try {
                    callingAPI = false;
                    if (response.code() == 200) {
                        String json = response.body().string();
                        Log.i("TAG", "onSuccess: " + json);

                        StringReader reader = new StringReader(json);
                        Gson gson = new GsonBuilder().excludeFieldsWithModifiers(
                                Modifier.FINAL, Modifier.TRANSIENT,
                                Modifier.STATIC).serializeNulls().create();
                        doctorsL = gson.fromJson(reader, Doctors.class);

                        // lNames must keep lNameList order, because the item-click handler uses
                        // its index to read the full doctor from doctorsL.lNameList.
                        lNames = new String[doctorsL.lNameList.size()];
                        for (int k = 0; k < doctorsL.lNameList.size(); k++) {
                            lNames[k] = doctorsL.lNameList.get(k).doctor_last_name;
                        }

                        lnameAdapter = new ArrayAdapter<String>(activity,android.R.layout.simple_list_item_1,lNames);
                        binding.edLastName.setAdapter(lnameAdapter);
                        // Same delayed, focus-checked dropdown as the first-name lookup.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (binding.edLastName.hasFocus())binding.edLastName.showDropDown();
                            }
                        },500);
                    } else {
                        Utils.serverError(activity,response.code());
                    }
                } catch (IOException | NullPointerException | JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                Utils.dismissProgress();
                // Clears the shared flag after an error, so either name field can start a lookup
                // again.
                callingAPI = false;
            }
        });
    }
}
