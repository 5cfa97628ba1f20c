/*
 * Shows one medication record in a form that works in three modes: adding a new record, viewing a
 * stored one read-only, or editing it after the edit button is pressed. onCreateView fills the
 * fields from the record passed in the arguments, wires the pickers and buttons, and fetches the
 * lookup lists that the type, strength and doctor pickers need. The mode is held in isAdd and
 * isEditable, and updateUI reads both to enable or lock the fields and to rebuild the daily-times
 * adapter. Save and Done validate the form, then either unlock view mode or send an add or edit
 * request through RetrofitHelper. Delete asks for confirmation first, and a response with success
 * true leaves the screen through onBackPressed.
 */
package com.garratec.patient.fragment.medicine;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.garratec.R;
import com.garratec.databinding.FragmentAddEditMedicineBinding;
import com.garratec.pojo.Medicine;
import com.garratec.utils.RetrofitHelper;
import com.garratec.utils.StoreUserData;
import com.garratec.utils.Utils;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Modifier;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class AddEditMedicine extends Fragment {
    FragmentAddEditMedicineBinding binding;
    Activity activity;
    /**
     * Lookup lists parsed from the medicationDetails response. It stays null until that request
     * succeeds and parses, and the three pickers that read it return early while it is null.
     */
    Medicine details;
    StoreUserData storeUserData;
    /**
     * The record passed in the arguments, and null in add mode. Whether it is null decides between
     * the add call and the edit call in addUpdateData, and deleteData reads its medicine_id.
     */
    Medicine.Pojo pojo;
    /**
     * isAdd comes from the "isAdd" argument. isEditable becomes true only when Done or Save is
     * pressed in view mode with valid fields, and nothing here sets it back to false; updateUI
     * checks isAdd before isEditable.
     */
    boolean isEditable = false, isAdd = false;
    /**
     * Replaced whenever the mode or the daily frequency changes, so it always reflects the latest
     * picker choice. Validation treats a getString() of "-1" as a time that still needs selecting,
     * and getItemCount() is sent as the frequency.
     */
    DailyDosageAdapter dailyAdapter;
    /**
     * Placeholder slots built by the frequency picker. It starts empty, so in add mode the adapter
     * has no slots until a frequency is picked.
     */
    ArrayList<String> lstDaily = new ArrayList<>();
    ArrayList<String> lstRemaining = new ArrayList<>();
    /**
     * The doctor sent on save: the stored record's doctor, or the one picked in this session. -1
     * means none, and it is sent to the server as is.
     */
    int selectedDoctor = -1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root view to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_add_edit_medicine, container, false);
        activity = getActivity();
        storeUserData = new StoreUserData(activity);

        binding.header.title.setText("Medication");
        binding.header.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });


        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        // The arguments must be present. A missing "isAdd" reads as false and selects view mode,
        // which then needs a Medicine.Pojo stored as Serializable under "object".
        if (getArguments().getBoolean("isAdd")) {
            isAdd = true;
        } else {
            isAdd = false;
            pojo = (Medicine.Pojo) getArguments().getSerializable("object");
            // Starting from the stored doctor means a save without a new doctor pick sends the
            // record's existing doctor.
            selectedDoctor = pojo.doctor_id;
            binding.edName.setText(pojo.medicine_name);
            binding.startDate.setText(pojo.start_date);
            binding.endDate.setText(pojo.end_date);
            binding.edWhatDosage.setText(pojo.dosage_frequency);
            binding.edSideEffect.setText(pojo.side_effect);
            binding.howItHelp.setText(pojo.how_it_help);
            binding.btnType.setText(pojo.pill_type);
            // Maps the stored count to the same labels the daily dosage picker shows, so 12 gives
            // "Twelve times a day", the label of picker index 6. Any other value leaves the button
            // text as the layout set it.
            switch (pojo.daily_dosage_frequency) {
                case 1:
                    binding.btnSelectDailyDosage.setText("Once a day");
                    break;
                case 2:
                    binding.btnSelectDailyDosage.setText("Twice a day");
                    break;
                case 3:
                    binding.btnSelectDailyDosage.setText("Three times a day");
                    break;
                case 4:
                    binding.btnSelectDailyDosage.setText("Four times a day");
                    break;
                case 5:
                    binding.btnSelectDailyDosage.setText("Five times a day");
                    break;
                case 6:
                    binding.btnSelectDailyDosage.setText("Six times a day");
                    break;
                case 12:
                    binding.btnSelectDailyDosage.setText("Twelve times a day");
                    break;
            }
            binding.btnStrength.setText(pojo.dosage_unit);
            binding.remaining.setText(pojo.reminder_before);
            binding.btnQuantity.setText(pojo.how_many_at_time);
            binding.edAmountLeft.setText(pojo.current_stock);
            // 0 shows "No" and any other value shows "Yes". These text views appear in view mode,
            // while the radio groups set just below are used in add and edit mode.
            binding.notification.setText(pojo.notification == 0 ? "No" : "Yes");
            binding.refill.setText(pojo.refill_reminder_status == 0 ? "No" : "Yes");
            if (pojo.notification == 0)
                binding.no.setChecked(true);
            else
                binding.yes.setChecked(true);
            if (pojo.refill_reminder_status == 0)
                binding.rno.setChecked(true);
            else
                binding.ryes.setChecked(true);
            // updateUI, called right after, rebuilds the adapter with the same stored times and
            // the same false flag, because isEditable is still false at this point.
            dailyAdapter = new DailyDosageAdapter(activity, pojo.daily_dosage_times, false);
            binding.recyclerView.setAdapter(dailyAdapter);
        }
        // In add mode everything is unlocked. Otherwise isEditable is still false here, so a
        // stored record always opens read-only.
        updateUI();
        // Hiding Done, Delete and Save removes every way to unlock or send the form, so the record
        // can only be viewed.
        if (getArguments().getBoolean("disAllowEdit")) {
            binding.btnDone.setVisibility(View.GONE);
            binding.btnDelete.setVisibility(View.GONE);
            binding.btnSave.setVisibility(View.GONE);
        }

        // Done runs the same checks as Save except that the end date is optional. In view mode the
        // stored values must pass these checks before the first press unlocks the form, and a
        // second press then sends it.
        binding.btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isEmpty(binding.edName)) {
                    Utils.showAlert(activity, "Please enter name.");
                } else if (Utils.isEmpty(binding.startDate)) {
                    Utils.showAlert(activity, "Please select start date.");
                } else if (!Utils.isEmpty(binding.endDate) && !verifyDate(binding.startDate.getText().toString(), binding.endDate.getText().toString())) {
                    Utils.showAlert(activity, "End date should be after start date.");
                } else if (Utils.isEmpty(binding.edSideEffect)) {
                    Utils.showAlert(activity, "Please enter side effect.");
                } else if (Utils.isEmpty(binding.howItHelp)) {
                    Utils.showAlert(activity, "Please enter how it help.");
                } else if (dailyAdapter.getString().equals("-1")) {
                    Utils.showAlert(activity, "Please select time.");
                } else {
                    // After the first successful press isEditable stays true, so later presses
                    // save instead of switching modes.
                    if (isEditable || isAdd) {
                        Utils.hideKB(activity, binding.howItHelp);
                        addUpdateData();
                    } else {
                        isAdd = false;
                        isEditable = true;
                        updateUI();
                    }
                }
            }
        });

        // Save uses the same flow as Done, but the end date is required, so verifyDate always runs
        // here.
        binding.btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isEmpty(binding.edName)) {
                    Utils.showAlert(activity, "Please enter name.");
                } else if (Utils.isEmpty(binding.startDate)) {
                    Utils.showAlert(activity, "Please select start date.");
                } else if (Utils.isEmpty(binding.endDate)) {
                    Utils.showAlert(activity, "Please select end date.");
                } else if (!verifyDate(binding.startDate.getText().toString(), binding.endDate.getText().toString())) {
                    Utils.showAlert(activity, "End date should be after start date.");
                } else if (Utils.isEmpty(binding.edSideEffect)) {
                    Utils.showAlert(activity, "Please enter side effect.");
                } else if (Utils.isEmpty(binding.howItHelp)) {
                    Utils.showAlert(activity, "Please enter how it help.");
                } else if (dailyAdapter.getString().equals("-1")) {
                    Utils.showAlert(activity, "Please select time.");
                } else {
                    if (isEditable || isAdd) {
                        Utils.hideKB(activity, binding.edName);
                        addUpdateData();
                    } else {
                        isAdd = false;
                        isEditable = true;
                        updateUI();
                    }
                }
            }
        });

        // Delete sends pojo.medicine_id, and updateUI hides this button in add mode, where pojo is
        // null.
        binding.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(activity).setMessage("Are you sure you want to delete this record ?").setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        deleteData();
                    }
                }).setNegativeButton("No", null).create().show();
            }
        });

        // The picker always opens on today's date rather than the date already in the field.
        binding.startDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // DatePicker months are zero-based, hence the +1. There is no zero
                        // padding, so month index 2 and day 5 give "3-5-" followed by the year.
                        // verifyDate's MM-dd-yyyy pattern still parses this, because the dashes
                        // separate the fields.
                        binding.startDate.setText((month + 1) + "-" + dayOfMonth + "-" + year);
                    }
                }, Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        // Works like the start-date picker: it opens on today and writes the same unpadded
        // month-day-year text.
        binding.endDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        binding.endDate.setText((month + 1) + "-" + dayOfMonth + "-" + year);
                    }
                }, Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        // Fills details, which the type, strength and doctor pickers read. Until the request
        // succeeds, details is null and those pickers do not open.
        getMedicationData();
        // Opens the print download for the signed-in account. When USER_ROLE is "2", the stored
        // patient id is used as user_id; any other role uses the account's own user id.
        binding.header.print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.downloadFiles(activity, "https://patient-portal.example/print/print-app.php?user_id=" + storeUserData.getString(storeUserData.getString("USER_ROLE").equals("2") ? "USER_PATIENT_ID" : "USER_ID") + "&model=Madication");
            }
        });
        // Offers seven frequencies. The index picked decides how many empty time slots the new
        // adapter gets.
        binding.btnSelectDailyDosage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ArrayList list = new ArrayList<>();
                list.add("Once a day");
                list.add("Twice a day");
                list.add("Three times a day");
                list.add("Four times a day");
                list.add("Five times a day");
                list.add("Six times a day");
                list.add("Twelve times a day");
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setAdapter(new ArrayAdapter<>(activity, R.layout.dropdown_item, list), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A fresh list on each pick drops the slots and times of any earlier
                        // choice.
                        lstDaily = new ArrayList<>();
                        // Indexes 0 to 5 add one to six slots, and index 6 adds twelve slots,
                        // matching the counts that onCreateView maps back to these labels.
                        switch (which) {
                            case 0:
                                // Each empty string is one time slot to be filled in the adapter.
                                // The number of entries becomes the daily frequency sent on save
                                // (the adapter's item count).
                                lstDaily.add("");
                                break;
                            case 1:
                                lstDaily.add("");
                                lstDaily.add("");
                                break;
                            case 2:
                                lstDaily.add("");
                                lstDaily.add("");
                                lstDaily.add("");
                                break;
                            case 3:
                                lstDaily.add("");
                                lstDaily.add("");
                                lstDaily.add("");
                                lstDaily.add("");
                                break;
                            case 4:
                                lstDaily.add("");
                                lstDaily.add("");
                                lstDaily.add("");
                                lstDaily.add("");
                                lstDaily.add("");
                                break;
                            case 5:
                                lstDaily.add("");
                                lstDaily.add("");
                                lstDaily.add("");
                                lstDaily.add("");
                                lstDaily.add("");
                                lstDaily.add("");
                                break;
                            case 6:
                                lstDaily.add("");
                                lstDaily.add("");
                                lstDaily.add("");
                                lstDaily.add("");
                                lstDaily.add("");
                                lstDaily.add("");
                                lstDaily.add("");
                                lstDaily.add("");
                                lstDaily.add("");
                                lstDaily.add("");
                                lstDaily.add("");
                                lstDaily.add("");
                                break;
                        }
                        // The rebuilt adapter uses true like the add and edit paths, and it
                        // replaces any adapter holding stored times.
                        dailyAdapter = new DailyDosageAdapter(activity, lstDaily, true);
                        binding.recyclerView.setAdapter(dailyAdapter);
                        // The list positions match the switch cases, so the label shown always
                        // agrees with the slot count.
                        binding.btnSelectDailyDosage.setText(list.get(which).toString());
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
                // The size is applied after show(), once the dialog window exists.
                dialog.getWindow().setLayout(750, 800);
            }
        });
        // Offers the values 1 through 20, so position which holds the text of which + 1.
        binding.remaining.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ArrayList list = new ArrayList<>();
                // The loop stops before 21, giving twenty entries.
                for (int i = 1; i < 21; i++) {
                    list.add("" + i);
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setAdapter(new ArrayAdapter<>(activity, R.layout.dropdown_item, list), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        binding.remaining.setText(list.get(which).toString());
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
                dialog.getWindow().setLayout(750, 800);
            }
        });
        // The same 1-to-20 list as the reminder picker. The chosen text is sent as the
        // how-many-at-a-time value on save.
        binding.btnQuantity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ArrayList list = new ArrayList<>();
                for (int i = 1; i < 21; i++) {
                    list.add("" + i);
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setAdapter(new ArrayAdapter<>(activity, R.layout.dropdown_item, list), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        binding.btnQuantity.setText(list.get(which).toString());
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
                dialog.getWindow().setLayout(750, 800);
            }
        });

        // Lists the type names from the lookup response. The chosen name becomes the button text,
        // which is what gets sent on save.
        binding.btnType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog cannot open before getMedicationData has filled details.
                if (details == null)
                    return;
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setAdapter(new ArrayAdapter<>(activity, R.layout.dropdown_item, details.types), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        binding.btnType.setText(details.types.get(which));
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
                dialog.getWindow().setLayout(750, 800);
            }
        });

        // Lists the unit names from the lookup response. The button text is what is sent on save.
        binding.btnStrength.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (details == null)
                    return;
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setAdapter(new ArrayAdapter<>(activity, R.layout.dropdown_item, details.units), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        binding.btnStrength.setText(details.units.get(which));
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
                dialog.getWindow().setLayout(750, 500);
            }
        });

        // Builds a names list parallel to details.doctors, so the same index gives both the name
        // shown and the id stored.
        binding.btnSelectDoctor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (details == null)
                    return;
                final ArrayList lst = new ArrayList<>();
                // An empty doctors list opens an empty dialog, and selectedDoctor keeps its
                // previous value.
                for (int i = 0; i < details.doctors.size(); i++) {
                    lst.add(details.doctors.get(i).doctor_full_name);
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setAdapter(new ArrayAdapter<>(activity, R.layout.dropdown_item, lst), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        binding.btnSelectDoctor.setText(lst.get(which).toString());
                        // This pick replaces the stored record's doctor in selectedDoctor. The name
                        // shown by getMedicationData leaves it unchanged.
                        selectedDoctor = details.doctors.get(which).doctor_id;
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
                dialog.getWindow().setLayout(750, 700);
            }
        });
        return binding.getRoot();
    }

    /**
     * Parses both strings with MM-dd-yyyy and returns true only when end is strictly after start.
     * A parse failure is logged and returns false, which callers report as the end date not being
     * after the start.
     */
    boolean verifyDate(String start, String end) {
        // A new formatter on each call keeps the calls independent of one another.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy");
        try {
            Date d = sdf.parse(start);
            Date d1 = sdf.parse(end);
            // after() is false for equal instants, so a start and end on the same day fail.
            if (d1.after(d)) {
                return true;
            } else
                return false;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Adds when pojo is null, otherwise edits pojo.medicine_id. Both calls send the same form
     * fields in the same order and differ only in the id and the trailing "add"/"edit" action.
     * Radio buttons are sent as 1 for yes and 0 for no. The frequency sent is the number of times
     * the daily adapter holds, picked now or stored.
     */
    private void addUpdateData() {
        // Logs the times string that is about to be sent.
        Log.i("TAG", "addUpdateData: " + dailyAdapter.getString());
        // Both callbacks dismiss this progress indicator, on success and on error alike.
        Utils.showProgress(activity);
        RetrofitHelper retrofitHelper = new RetrofitHelper();
        // Text fields are sent as they stand, so a record saved through Done with no end date
        // sends an empty end date string.
        retrofitHelper.callApi(pojo == null ? retrofitHelper.api().addMedicine(storeUserData.getString("USER_ID"), binding.edName.getText().toString(), binding.edWhatDosage.getText().toString(), binding.howItHelp.getText().toString(), binding.edSideEffect.getText().toString(), binding.startDate.getText().toString(), binding.endDate.getText().toString(), binding.yes.isChecked() ? 1 : 0, selectedDoctor, dailyAdapter.getItemCount(), dailyAdapter.getString(), binding.btnStrength.getText().toString(), binding.btnQuantity.getText().toString(), binding.edAmountLeft.getText().toString(), binding.ryes.isChecked() ? 1 : 0, binding.remaining.getText().toString(), binding.btnType.getText().toString(), "add") : retrofitHelper.api().editMedicine(storeUserData.getString("USER_ID"), pojo.medicine_id, binding.edName.getText().toString(), binding.edWhatDosage.getText().toString(), binding.howItHelp.getText().toString(), binding.edSideEffect.getText().toString(), binding.startDate.getText().toString(), binding.endDate.getText().toString(), binding.yes.isChecked() ? 1 : 0, selectedDoctor, dailyAdapter.getItemCount(), dailyAdapter.getString(), binding.btnStrength.getText().toString(), binding.btnQuantity.getText().toString(), binding.edAmountLeft.getText().toString(), binding.ryes.isChecked() ? 1 : 0, binding.remaining.getText().toString(), binding.btnType.getText().toString(), "edit"), new RetrofitHelper.ConnectionCallBack() {
            @Override
            public void onSuccess(Response<ResponseBody> response) {
                Utils.dismissProgress();
                try {
                    // Only a 200 response is parsed; other codes go to Utils.serverError. The body
                    // must be a JSON object with a boolean "success". A read or parse failure, or
                    // a missing key, is only logged, and the user sees no message.
                    if (response.code() == 200) {
                        String s = response.body().string();
                        Log.i("TAG", "onSuccess: " + s);
                        JSONObject jsonObject = new JSONObject(s);
                        // A false success value shows a generic alert and keeps the form open, so
                        // the user can try again.
                        if (jsonObject.getBoolean("success")) {
                            // Success leaves this screen the same way the header's back button
                            // does.
                            activity.onBackPressed();
                        } else {
                            Utils.showAlert(activity, "Something went wrong!");
                        }
                    } else
                        Utils.serverError(activity, response.code());
                } catch (IOException | NullPointerException | JsonSyntaxException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int statusCode, String errorMessage) {
                Utils.dismissProgress();
            }
        });
    }

    /**
     * Applies the mode, checking isAdd first, then isEditable, then falling back to view. Add and
     * edit unlock every field and swap the yes/no texts for radio groups; edit also shows Delete.
     * View locks the fields and shows the texts. Each branch builds a new dailyAdapter.
     */
    void updateUI() {
        if (isAdd) {
            // The Done button uses the done image in add and edit mode and the edit image in view
            // mode, which tells the user whether the next press saves or unlocks.
            binding.btnDone.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.btn_done));
            binding.btnDelete.setVisibility(View.GONE);
            binding.edName.setEnabled(true);
            binding.startDate.setEnabled(true);
            binding.endDate.setEnabled(true);
            binding.edWhatDosage.setEnabled(true);
            binding.edSideEffect.setEnabled(true);
            binding.howItHelp.setEnabled(true);
            binding.edAmountLeft.setEnabled(true);
            binding.btnSelectDoctor.setEnabled(true);
            binding.btnSelectDailyDosage.setEnabled(true);
            binding.notification.setEnabled(true);
            binding.notification.setVisibility(View.GONE);
            binding.rg.setVisibility(View.VISIBLE);
            binding.btnType.setEnabled(true);
            binding.btnQuantity.setEnabled(true);
            binding.btnStrength.setEnabled(true);
            binding.remaining.setEnabled(true);
            binding.refill.setEnabled(true);
            binding.refill.setVisibility(View.GONE);
            binding.rgRefill.setVisibility(View.VISIBLE);
            // A new record has no stored times yet
            dailyAdapter = new DailyDosageAdapter(activity, lstDaily, true);
            binding.recyclerView.setAdapter(dailyAdapter);
        } else if (isEditable) {
            binding.btnDone.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.btn_done));
            binding.btnDelete.setVisibility(View.VISIBLE);
            binding.edName.setEnabled(true);
            binding.startDate.setEnabled(true);
            binding.endDate.setEnabled(true);
            binding.edWhatDosage.setEnabled(true);
            binding.edSideEffect.setEnabled(true);
            binding.edAmountLeft.setEnabled(true);
            binding.howItHelp.setEnabled(true);
            binding.btnSelectDoctor.setEnabled(true);
            binding.btnSelectDailyDosage.setEnabled(true);
            binding.notification.setEnabled(true);
            binding.notification.setVisibility(View.GONE);
            binding.rg.setVisibility(View.VISIBLE);
            binding.btnType.setEnabled(true);
            binding.btnQuantity.setEnabled(true);
            binding.btnStrength.setEnabled(true);
            binding.remaining.setEnabled(true);
            binding.refill.setEnabled(true);
            binding.refill.setVisibility(View.GONE);
            binding.rgRefill.setVisibility(View.VISIBLE);
            // Edit mode rebuilds the adapter from the stored times with the editable flag set, so
            // those times can be changed.
            dailyAdapter = new DailyDosageAdapter(activity, pojo.daily_dosage_times, true);
            binding.recyclerView.setAdapter(dailyAdapter);
            // Resets both radio groups to the stored values each time edit mode is entered.
            if (pojo != null) {
                if (pojo.notification == 0)
                    binding.no.setChecked(true);
                else
                    binding.yes.setChecked(true);
                if (pojo.refill_reminder_status == 0)
                    binding.rno.setChecked(true);
                else
                    binding.ryes.setChecked(true);
            }
        } else {
            // View mode locks every input and shows the plain yes/no texts that onCreateView
            // filled.
            binding.btnDone.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.btn_edit));
            binding.btnDelete.setVisibility(View.VISIBLE);
            binding.edName.setEnabled(false);
            binding.startDate.setEnabled(false);
            binding.endDate.setEnabled(false);
            binding.edWhatDosage.setEnabled(false);
            binding.edSideEffect.setEnabled(false);
            binding.edAmountLeft.setEnabled(false);
            binding.howItHelp.setEnabled(false);
            binding.btnSelectDoctor.setEnabled(false);
            binding.btnSelectDailyDosage.setEnabled(false);
            binding.notification.setEnabled(false);
            binding.notification.setVisibility(View.VISIBLE);
            binding.rg.setVisibility(View.GONE);
            binding.btnType.setEnabled(false);
            binding.btnQuantity.setEnabled(false);
            binding.btnStrength.setEnabled(false);
            binding.remaining.setEnabled(false);
            binding.refill.setEnabled(false);
            binding.refill.setVisibility(View.VISIBLE);
            binding.rgRefill.setVisibility(View.GONE);
            // View mode shows the stored times with the flag false, like onCreateView's first
            // adapter.
            dailyAdapter = new DailyDosageAdapter(activity, pojo.daily_dosage_times, false);
            binding.recyclerView.setAdapter(dailyAdapter);
        }
    }

    /**
     * Sends the record's id, the user id and the "delete" action. The response is handled like a
     * save: only success true leaves the screen.
     */
    private void deleteData() {
        Utils.showProgress(activity);
        RetrofitHelper retrofitHelper = new RetrofitHelper();
        // pojo must be non-null here, which holds because Delete is hidden in add mode.
        retrofitHelper.callApi(retrofitHelper.api().deleteMedicine(pojo.medicine_id, storeUserData.getString("USER_ID"), "delete"), new RetrofitHelper.ConnectionCallBack() {
            @Override
            public void onSuccess(Response<ResponseBody> response) {
                Utils.dismissProgress();
                try {
                    // Handles the response like addUpdateData: non-200 codes go to serverError,
                    // and read or JSON failures are only logged.
                    if (response.code() == 200) {
                        String s = response.body().string();
                        Log.i("TAG", "onSuccess: " + s);
                        JSONObject jsonObject = new JSONObject(s);
                        if (jsonObject.getBoolean("success")) {
                            activity.onBackPressed();
                        } else {
                            Utils.showAlert(activity, "Something went wrong!");
                        }
                    } else
                        Utils.serverError(activity, response.code());
                } catch (IOException | NullPointerException | JsonSyntaxException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int statusCode, String errorMessage) {
                Utils.dismissProgress();
            }
        });
    }

    /**
     * Fetches the lookup lists for the signed-in user. It runs once, from onCreateView, and the
     * pickers that need them wait on details becoming non-null.
     */
    private void getMedicationData() {
        Utils.showProgress(activity);
        RetrofitHelper retrofitHelper = new RetrofitHelper();
        retrofitHelper.callApi(retrofitHelper.api().medicationDetails(storeUserData.getString("USER_ID")), new RetrofitHelper.ConnectionCallBack() {
            @Override
            public void onSuccess(Response<ResponseBody> response) {
                Utils.dismissProgress();
                try {
                    if (response.code() == 200) {
                        String s = response.body().string();
                        StringReader reader = new StringReader(s);
                        // Skips final, transient and static fields when mapping the JSON, and the
                        // parsed Medicine replaces details.
                        Gson gson = new GsonBuilder().excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC).serializeNulls().create();
                        details = gson.fromJson(reader, Medicine.class);
                        // Shows the name of the doctor whose id matches the stored record. In add
                        // mode pojo is null, so each comparison throws, is caught and logged, and
                        // no name is set.
                        for (Medicine.Doctors doctor : details.doctors) {
                            try {
                                // Every doctor in the list is checked, so if ids repeat, the last
                                // match decides the name shown.
                                if (pojo.doctor_id == doctor.doctor_id)
                                    binding.btnSelectDoctor.setText(doctor.doctor_full_name);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // A non-200 response leaves details unchanged, so the three pickers stay
                        // closed.
                        Utils.serverError(activity, response.code());
                        return;
                    }
                } catch (IOException | NullPointerException | JsonSyntaxException e) {
                    // A body that cannot be read or parsed is logged; details keeps its earlier
                    // value and the pickers stay closed while it is null.
                    e.printStackTrace();
                }

                // Logs the parsed lookup object after a 200 response.
                Log.i("TAG", "onSuccess: " + details);
            }

            @Override
            public void onError(int statusCode, String errorMessage) {
                // On failure only the progress indicator is removed, and details stays null.
                Utils.dismissProgress();
            }
        });
    }
}
