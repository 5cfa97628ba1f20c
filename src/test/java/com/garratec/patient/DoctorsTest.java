/*
 * Robolectric tests of a patient's doctors screens, built on the RecordsPart1 helpers that sign a
 * new patient in on the dashboard before each test. They add, edit, delete and print doctors, and
 * grant and revoke a registered doctor's access, checking the result on the server's patient list
 * for that doctor. They also check the narrowing of name suggestions, the form's messages and the
 * email form. Each step waits through loaded, save or await before reading the screen, because the
 * form's server calls answer asynchronously.
 */
package com.garratec.patient;

import android.databinding.DataBindingUtil;
import android.os.Looper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import com.garratec.R;
import com.garratec.TestServer;
import com.garratec.Ui;
import com.garratec.databinding.FragmentSendMailBinding;
import com.garratec.patient.fragment.DashboardFragment;
import com.garratec.patient.fragment.doctors.AddEditDoctors;
import com.garratec.patient.fragment.doctors.DoctorsList;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Doctors (R6), granting a registered doctor access (R7), their print and email (S1, S2). */
@RunWith(RobolectricTestRunner.class)
public class DoctorsTest extends RecordsPart1 {

    /**
     * Fills the names and assistant, then picks a speciality from the specialist picker. The pick
     * waits until the shown AddEditDoctors has filled its private speciality list, read by
     * reflection, so the picker has entries to choose from.
     */
    private void fill(String first, String last, String assistant, String specialist) throws Exception {
        type(R.id.ed_first_name, first, R.id.ed_last_name, last, R.id.assistant, assistant);
        // the specialities load with the form
        Field specialities = AddEditDoctors.class.getDeclaredField("lstSpec");
        specialities.setAccessible(true);
        Object form = shown();
        // The cast to the list holds only while the shown fragment is the AddEditDoctors form.
        TestServer.await(() -> !((List<?>) specialities.get(form)).isEmpty());
        click(R.id.specialist);
        Ui.pick(specialist);
    }

    /** The patients look-at-patient.php lists to the doctor. */
    private JSONArray patientsOf(String doctor) throws Exception {
        // Posts as the doctor with view "all" and action "list". The tests compare this array's
        // length before and after a save to see access granted or revoked.
        return TestServer.post("look-at-patient.php", "user_id", doctor, "view", "all", "action", "list").getJSONArray("patient_list");
    }

    @Test
    public void addTwoEditOneDeleteOne() throws Exception {
        // The first doctor comes from the floating tile, and its save lands back on the dashboard.
        // row(1) then opens the doctors list, whose header add button gives the second form.
        tile(R.id.fl_doctors);
        fill("Sam", "Smith", "Bob", "Rheumatologist");
        click(R.id.past);
        assertTrue(save() instanceof DashboardFragment);
        row(1);
        click(R.id.add);
        fill("Ann", "Lee", "Amy", "Dermatologist");
        click(R.id.present);
        save();
        assertEquals(List.of("Sam Smith Bob  ", "Ann Lee Amy  "), rows());

        // A word with id 0 taps the whole row, which opens the doctor read-only until btn_done is
        // tapped.
        openRow("Sam", 0);
        assertFalse(view(R.id.ed_first_name).isEnabled());
        assertEquals("Rheumatologist past ", Ui.texts(view(R.id.specialist), " ") + Ui.texts(view(R.id.status), " "));
        // Sam was typed rather than picked from suggestions, so the permission choice stays
        // hidden, unlike the registered doctor in the grant test.
        assertEquals(View.GONE, view(R.id.permission).getVisibility());
        click(R.id.btn_done);
        type(R.id.assistant, "Rob");
        save();
        // Passing R.id.delete taps that row's delete button instead of the row, and yes confirms
        // it.
        openRow("Ann", R.id.delete);
        yes();
        assertEquals(List.of("Sam Smith Rob  "), rows());
        printsTo("https://portal.example/print/print-app.php?user_id=" + patient + "&model=Doctor");
    }

    @Test
    public void grantAndRevokeRegisteredDoctorsAccess() throws Exception {
        // Role "2" is the one these tests use for doctors, and the returned id is what patientsOf
        // posts as.
        String doctor = TestServer.register("Zora", "Zeller", "2");
        click(R.id.grantPermission);
        loaded();
        click(R.id.add);
        // Both names come from the registered doctor's suggestions, after which the permission
        // choice shows.
        Ui.suggest(shown(), view(R.id.ed_first_name), "Z", "Zo");
        Ui.suggest(shown(), view(R.id.ed_last_name), "Z", "Ze");
        assertEquals(View.VISIBLE, view(R.id.permission).getVisibility());
        click(R.id.yes);
        type(R.id.assistant, "Amy");
        click(R.id.specialist);
        Ui.pick("Gastroenterologist");
        // The grant takes effect only on save: before it the doctor lists no patients, and
        // afterwards the first patient listed is this one.
        assertEquals(0, patientsOf(doctor).length());
        save();
        assertEquals(patient, patientsOf(doctor).getJSONObject(0).getString("user_id"));

        openRow("Zora", 0);
        assertEquals("Yes ", Ui.texts(view(R.id.ed_permission), " "));
        click(R.id.btn_done);
        // Choosing no and saving takes the patient off the doctor's list again.
        click(R.id.no);
        save();
        assertEquals(0, patientsOf(doctor).length());
    }

    @Test
    public void aSuggestionPickedFromTheNarrowedListFillsThatDoctor() throws Exception {
        // Two registered doctors share the first name and both last names start with Y, so the
        // last name field first suggests both of them.
        TestServer.register("Yara", "Yates", "2");
        TestServer.register("Yara", "Young", "2");
        row(1);
        click(R.id.add);
        Ui.suggest(shown(), view(R.id.ed_first_name), "Y", "Ya");
        AutoCompleteTextView last = view(R.id.ed_last_name);
        last.setText("Y");
        TestServer.await(() -> last.getAdapter() != null && last.getAdapter().getCount() == 2);
        // typing on narrows the suggestions shown to Young, the second of the two
        ((ArrayAdapter<?>) last.getAdapter()).getFilter().filter("Yo");
        TestServer.await(() -> last.getAdapter().getCount() == 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // Index 0 of the narrowed list is Young, while index 0 of the full list would be Yates.
        // The assertion below shows the completion takes the entry from the narrowed list.
        last.setListSelection(0);
        last.performCompletion();
        Ui.idle();
        assertEquals("Young", last.getText().toString());
    }

    @Test
    public void checksAndEmail() throws Exception {
        row(1);
        click(R.id.add);
        // Each message is answered by typing "x" into its field, and the final specialist message
        // has no field, so it is only checked.
        checks("Please enter first name.", R.id.ed_first_name, "x", "Please enter last name.", R.id.ed_last_name, "x",
                "Please enter assistant name.", R.id.assistant, "x", "Please enter specialist.");
        click(R.id.specialist);
        Ui.pick("Nutritionist");
        // A first visit that is later than the last visit is refused with an alert on save.
        date(R.id.first_visit, 2021, 5, 2);
        date(R.id.last_visit, 2021, 5, 1);
        click(R.id.btn_save);
        assertEquals("Last visit date must be ahead of first visit date.", TestServer.alert());

        // Back leaves the form for the doctors list, whose email button opens the send-mail form.
        // That form's binding is read from the shown view, and submitting it returns to the
        // DoctorsList.
        activity.onBackPressed();
        click(R.id.email);
        FragmentSendMailBinding mail = DataBindingUtil.getBinding(shown().getView());
        mail.name.setText("Dr Who");
        mail.email.setText("who@example.com");
        click(R.id.submit);
        assertTrue(loaded() instanceof DoctorsList);
    }
}
