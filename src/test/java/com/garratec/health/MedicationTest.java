/*
 * Tests the patient's medication screens under Robolectric against the test server. The first test
 * is a full add, view, edit and delete round trip, checked through saved. The second walks the
 * form's validation messages in order, and the third covers pickers whose option lists fail to
 * load. Values are read back from list-medication.php, so each assertion checks what the server
 * stored. A record opened read-only needs two taps on done, one to unlock and one to save. The
 * last test swaps the details route for a failing handler and restores the regular record routes
 * in finally.
 */
package com.garratec.health;

import android.content.DialogInterface;
import android.view.View;

import com.garratec.R;
import com.garratec.TestServer;
import com.garratec.Ui;
import com.garratec.patient.fragment.medicine.AddEditMedicine;
import com.garratec.patient.fragment.medicine.MedicineList;
import com.garratec.patient.main.DashboardActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Records;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Medication (R14): list, add with daily times, reminder and refill, view, edit, delete. */
@RunWith(RobolectricTestRunner.class)
public class MedicationTest {

    private static JSONArray saved() throws Exception {
        // The server's view of the patient's medications, used to check what the form sent.
        return TestServer.post("list-medication.php", "user_id", TestServer.user()).getJSONArray("medication_list");
    }

    @Test
    public void patientAddsViewsEditsAndDeletesAMedication() throws Exception {
        DashboardActivity activity = Ui.patient();
        // A doctor is added first so the doctor picker has an entry at index 0. Its id is looked
        // up afterwards because the server assigns it.
        TestServer.post("add-edit-doctor.php", "user_id", TestServer.user(), "first_name", "Ada", "last_name", "Gut", "action", "add");
        Ui.gridRow(activity, 8);
        Ui.click(Ui.screen(activity, MedicineList.class).getView().findViewById(R.id.add));
        View form = Ui.screen(activity, AddEditMedicine.class).getView();
        Ui.settle();
        Ui.type(form, R.id.ed_name, "Mesalamine");
        Ui.type(form, R.id.ed_what_dosage, "2 tablets");
        Ui.type(form, R.id.ed_side_effect, "Headache");
        Ui.type(form, R.id.how_it_help, "Keeps me in remission");
        Ui.type(form, R.id.ed_amount_left, "60");
        Ui.click(form.findViewById(R.id.start_date));
        Ui.date(2024, 3, 1);
        Ui.click(form.findViewById(R.id.end_date));
        Ui.date(2024, 6, 30);
        // Pairs of picker button and option index. The assertion below shows how the indexes map
        // to stored values: type 1 gives Capsule and strength 0 gives mg. Quantity 1 gives 2,
        // remaining 4 gives 5 and daily dosage 1 gives 2, each one above its index.
        int[][] picks = {{R.id.btn_type, 1}, {R.id.btn_strength, 0}, {R.id.btn_quantity, 1}, {R.id.remaining, 4},
                {R.id.btn_select_doctor, 0}, {R.id.btn_select_daily_dosage, 1}};
        for (int[] pick : picks) {
            Ui.click(form.findViewById(pick[0]));
            Ui.pick(pick[1]);
        }
        // Picking two daily doses creates two time rows, and each row's date button opens a time
        // picker.
        Ui.click(Ui.row(form.findViewById(R.id.recyclerView), 0).findViewById(R.id.date));
        Ui.time(8, 0);
        Ui.click(Ui.row(form.findViewById(R.id.recyclerView), 1).findViewById(R.id.date));
        // Times are stored in twelve-hour form, so 20:30 becomes 08:30 PM and 8:00 becomes 08:00
        // AM.
        Ui.time(20, 30);
        Ui.click(form.findViewById(R.id.yes));
        // The yes buttons for reminder and refill are stored as notification 1 and
        // refill_reminder_status 1.
        Ui.click(form.findViewById(R.id.ryes));
        Ui.click(form.findViewById(R.id.btn_done));

        View list = Ui.screen(activity, MedicineList.class).getView().findViewById(R.id.recyclerView);
        TestServer.await(() -> Ui.rows(list) == 1);
        JSONObject medicine = saved().getJSONObject(0);
        String doctor = TestServer.post("doctor-list.php", "user_id", TestServer.user()).getJSONArray("doctor_list").getJSONObject(0).getString("doctor_id");
        // Dates are stored month first and unpadded, so 2024, 3, 1 becomes 3-1-2024.
        assertEquals("Mesalamine|2 tablets|3-1-2024|6-30-2024|Capsule|mg|2|5|60|1|1|2|" + doctor + "|[\"08:00 AM\",\"08:30 PM\"]",
                String.join("|", medicine.getString("medicine_name"), medicine.getString("dosage_frequency"),
                        medicine.getString("start_date"), medicine.getString("end_date"), medicine.getString("pill_type"),
                        medicine.getString("dosage_unit"), medicine.getString("how_many_at_time"), medicine.getString("reminder_before"),
                        medicine.getString("current_stock"), medicine.getString("notification"), medicine.getString("refill_reminder_status"),
                        medicine.getString("daily_dosage_frequency"), medicine.getString("doctor_id"),
                        medicine.getJSONArray("daily_dosage_times").toString()));

        // the row opens the record read-only; the first tap unlocks, the next saves the change
        Ui.click(Ui.row(list, 0).findViewById(R.id.mainLayout));
        View view = Ui.screen(activity, AddEditMedicine.class).getView();
        Ui.settle();
        // The record reopens with the chosen doctor's name, both switches on and the second time
        // restored. The name field stays disabled until the first done.
        assertEquals("Ada Gut|Yes|Yes|08:30 PM|false", Ui.text(view, R.id.btn_select_doctor) + "|" + Ui.text(view, R.id.notification)
                + "|" + Ui.text(view, R.id.refill) + "|" + Ui.text(Ui.row(view.findViewById(R.id.recyclerView), 1), R.id.date)
                + "|" + view.findViewById(R.id.ed_name).isEnabled());
        Ui.click(view.findViewById(R.id.btn_done));
        Ui.type(view, R.id.ed_name, "Mesalamine 1g");
        Ui.click(view.findViewById(R.id.btn_done));
        View again = Ui.screen(activity, MedicineList.class).getView().findViewById(R.id.recyclerView);
        TestServer.await(() -> Ui.rows(again) == 1);
        medicine = saved().getJSONObject(0);
        // Only the name changes; frequency, doctor and times come through the edit unchanged.
        assertEquals("Mesalamine 1g|2|" + doctor + "|[\"08:00 AM\",\"08:30 PM\"]", medicine.getString("medicine_name") + "|"
                + medicine.getString("daily_dosage_frequency") + "|" + medicine.getString("doctor_id") + "|" + medicine.getJSONArray("daily_dosage_times"));

        // the row's delete asks first, then reloads the list
        Ui.click(Ui.row(again, 0).findViewById(R.id.delete));
        Ui.answer(DialogInterface.BUTTON_POSITIVE);
        TestServer.await(() -> Ui.rows(again) == 0);
        assertEquals(0, saved().length());
    }

    @Test
    public void theFormNamesTheFirstMissingOrWrongField() throws Exception {
        DashboardActivity activity = Ui.patient();
        Ui.click(activity.findViewById(R.id.float_menu));
        Ui.click(activity.findViewById(R.id.fl_medication));
        View form = Ui.screen(activity, AddEditMedicine.class).getView();
        Ui.settle();
        // Each press stops at the first problem. The test fixes the problems one at a time, so the
        // messages arrive in order: name, end date, end before start, time.
        Ui.click(form.findViewById(R.id.btn_done));
        assertEquals("Please enter name.", TestServer.alert());
        Ui.type(form, R.id.ed_name, "Budesonide");
        Ui.click(form.findViewById(R.id.start_date));
        Ui.date(2024, 5, 10);
        // btn_save runs the same checks as btn_done.
        Ui.click(form.findViewById(R.id.btn_save));
        assertEquals("Please select end date.", TestServer.alert());
        Ui.click(form.findViewById(R.id.end_date));
        // An end date earlier than the start date picked above is rejected with its own message.
        Ui.date(2024, 5, 1);
        Ui.click(form.findViewById(R.id.btn_done));
        assertEquals("End date should be after start date.", TestServer.alert());
        Ui.click(form.findViewById(R.id.end_date));
        Ui.date(2024, 8, 1);
        Ui.type(form, R.id.ed_side_effect, "None");
        Ui.type(form, R.id.how_it_help, "Less pain");
        // no daily dosage picked yet, then one of two times left empty
        Ui.click(form.findViewById(R.id.btn_done));
        assertEquals("Please select time.", TestServer.alert());
        Ui.click(form.findViewById(R.id.btn_select_daily_dosage));
        // Option 1 creates two time rows; only the first is filled below, which is still not
        // enough to save.
        Ui.pick(1);
        Ui.click(Ui.row(form.findViewById(R.id.recyclerView), 0).findViewById(R.id.date));
        Ui.time(12, 30);
        // Hour 12 stays on the PM side and shows as 12:30 PM.
        assertEquals("12:30 PM", Ui.text(Ui.row(form.findViewById(R.id.recyclerView), 0), R.id.date));
        Ui.click(form.findViewById(R.id.btn_save));
        assertEquals("Please select time.", TestServer.alert());
        // None of the rejected saves reached the server.
        assertEquals(0, saved().length());
    }

    @Test
    public void thePickersStayShutWhenTheirListsFailedToLoad() throws Exception {
        DashboardActivity activity = Ui.patient();
        // Every request to the details route fails, so the type, strength and doctor lists never
        // load.
        TestServer.server().route("medication-api-details.php", request -> {
            throw new IllegalStateException("server down");
        });
        try {
            Ui.click(activity.findViewById(R.id.float_menu));
            Ui.click(activity.findViewById(R.id.fl_medication));
            View form = Ui.screen(activity, AddEditMedicine.class).getView();
            Ui.settle();
            // Tapping each picker with nothing loaded must not throw and must leave the form as
            // the visible screen.
            for (int picker : new int[]{R.id.btn_type, R.id.btn_strength, R.id.btn_select_doctor}) {
                Ui.click(form.findViewById(picker));
            }
            assertTrue(Ui.screen(activity, AddEditMedicine.class).isVisible());
        } finally {
            // Restores the regular record routes even when the checks above fail.
            new Records(TestServer.server()).register();
        }
    }
}
