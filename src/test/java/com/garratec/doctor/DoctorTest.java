/*
 * Tests the doctor's dashboard against TestServer. setUpDoctor registers a doctor and two
 * patients, only one of whom grants permission, and keeps the opened dashboard in the activity
 * field. The helpers then drive the fragment that activity shows. open clicks a view and waits for
 * a new fragment, back pops one, and v, row and text reach views through the shown fragment's
 * data-binding fields by name. list lays out the RecyclerView so its rows exist. The tests cover
 * the filtered patient list, read-only records, printing and mailing, the roadmap, and sending
 * forms, links and mail to a patient picked by name.
 */
package com.garratec.doctor;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.garratec.R;
import com.garratec.TestServer;
import com.garratec.Ui;
import com.garratec.doctor.fragment.DoctorDashboardFragment;
import com.garratec.doctor.fragment.LookAtPatientList;
import com.garratec.doctor.main.DoctorDashboardActivity;
import com.garratec.patient.fragment.SendMailFragment;
import com.garratec.patient.fragment.allergies.AddEditAllergies;
import com.garratec.patient.fragment.allergies.AllergiesList;
import com.garratec.patient.fragment.appointment.AddEditAppointment;
import com.garratec.patient.fragment.doctors.AddEditDoctors;
import com.garratec.patient.fragment.doctors.DoctorsList;
import com.garratec.patient.fragment.eim.AddEditEim;
import com.garratec.patient.fragment.firstDiagnoised.AddEditDiag;
import com.garratec.patient.fragment.goal.AddEditGoal;
import com.garratec.patient.fragment.immunizations.AddEditImmunization;
import com.garratec.patient.fragment.immunizations.ImmunizationsCategory;
import com.garratec.patient.fragment.insurance.AddEditInsurance;
import com.garratec.patient.fragment.insurance.InsuranceList;
import com.garratec.patient.fragment.labs.AddEditLabs;
import com.garratec.patient.fragment.majorEvent.AddEditEvent;
import com.garratec.patient.fragment.medicine.AddEditMedicine;
import com.garratec.patient.fragment.myjourney.MyJourneyFragment;
import com.garratec.patient.fragment.roadmap.RoadmapList;
import com.garratec.utils.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The doctor's side, from DoctorDashboardActivity: shared patients, their journey, roadmap and records; sends. */
@RunWith(RobolectricTestRunner.class)
public class DoctorTest {

    /**
     * Set by setUpDoctor; every helper reads the shown fragment through it, so each test must call
     * setUpDoctor before anything else.
     */
    DoctorDashboardActivity activity;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    @After
    public void tearDown() {
        // isView is static and outlives each test; resetting it after every test keeps a value set
        // during one test from carrying into the next.
        Constants.isView = false;
    }

    /** A patient's doctor record linked to the doctor's account, as AddEditDoctors sends it. */
    static void grant(String patient, String doctor, String permission) throws Exception {
        // doctor_is_permission is the sharing switch. The first test's one-row patient list shows
        // that "1" lets the doctor see the patient and "0" does not.
        TestServer.post("add-edit-doctor.php", "user_id", patient, "doctor_user_id", doctor, "first_name", "Dora",
                "last_name", "Hale", "doctor_specialist", "GI", "doctor_assistent_name", "Ivy", "doctor_phone", "555",
                "doctor_first_visit_date", "", "doctor_last_visit_date", "", "doctor_status", "0", "doctor_address", "",
                "doctor_city", "", "doctor_zip", "", "doctor_reason", "", "doctor_is_permission", permission, "action", "add");
    }

    /** A doctor with a patient who shared their records and one who did not; the doctor's dashboard. */
    String setUpDoctor(String first) throws Exception {
        String doctor = TestServer.register("Dora", "Hale", "2");
        // Both patients share the given first name, so a lookup by first name finds two people.
        // Only the "Shared" one, whose id is returned, grants permission.
        String patient = TestServer.register(first, "Shared", "3");
        grant(patient, doctor, "1");
        grant(TestServer.register(first, "Private", "3"), doctor, "0");
        activity = Ui.dashboard(doctor, "2");
        return patient;
    }

    Fragment shown() {
        return TestServer.shown(activity);
    }

    /** Clicks the view and answers the screen it opens, once shown. */
    Fragment open(View view) throws Exception {
        // before is compared by identity, so reopening a screen of the same class counts as soon
        // as a new fragment instance is shown. A click that shows no new fragment never meets the
        // condition.
        Fragment before = shown();
        Ui.click(view);
        TestServer.await(() -> shown() != before);
        return shown();
    }

    Fragment back() {
        // Unlike open, this does not wait; it returns whatever is shown right after the back
        // press.
        activity.onBackPressed();
        return shown();
    }

    /** The view at the path of fields ("headeralt.email") of the binding of the view given. */
    static View field(View root, String path) throws Exception {
        // For "headeralt.email" the loop reads the public field headeralt of the root's binding, a
        // nested binding, then that binding's public field email, a View. If the last field is
        // itself a binding, its root view is returned instead. getField only finds public fields,
        // and root must belong to a data-bound layout.
        Object object = DataBindingUtil.getBinding(root);
        for (String name : path.split("\\.")) {
            object = object.getClass().getField(name).get(object);
        }
        return object instanceof View ? (View) object : ((ViewDataBinding) object).getRoot();
    }

    /** The view at the path in the binding of the screen shown. */
    View v(String path) throws Exception {
        return field(shown().getView(), path);
    }

    /** The list of the screen shown, once it has the server's answer, laid out. */
    RecyclerView list() throws Exception {
        RecyclerView list = (RecyclerView) shown().getView().findViewById(R.id.recyclerView);
        TestServer.await(() -> list.getAdapter() != null);
        // A RecyclerView only creates row views during layout, so it is measured and laid out at a
        // fixed 1000 by 5000 pixels. findViewByPosition in row finds nothing for a row that falls
        // outside that height.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 5000);
        return list;
    }

    /** The view at the path in the binding of the row at the position of the list shown. */
    View row(int position, String path) throws Exception {
        // Each call goes through list again, so rows are laid out anew after whatever the last tap
        // changed.
        return field(list().getLayoutManager().findViewByPosition(position), path);
    }

    String text(String path) throws Exception {
        return ((TextView) v(path)).getText().toString();
    }

    /** Taps the header's print of the screen shown; answers the address handed to the DownloadManager. */
    String printed() throws Exception {
        Ui.click(v("header.print"));
        return Ui.downloaded(activity);
    }

    /** Types two letters of the name (the first starts the lookup) and picks the first suggestion. */
    void pick(String path, String name) throws Exception {
        // For "Sabine" the lookup starts on "S" and narrows on "Sa". The name needs at least two
        // letters, and the assertion expects the full name back.
        assertEquals(name, Ui.suggest(shown(), (AutoCompleteTextView) v(path), name.substring(0, 1), name.substring(0, 2)));
    }

    @Test
    public void doctorSeesOnlyPatientsWhoSharedAndTheirJourney() throws Exception {
        String patient = setUpDoctor("Paula");
        // The first dashboard row opens the patient list. It must hold one row, the "Shared"
        // patient, because the permission-"0" grant keeps the other out.
        assertTrue(open(row(0, "mainLayout")) instanceof LookAtPatientList);
        assertEquals(1, list().getAdapter().getItemCount());
        assertEquals("Paula Shared", ((TextView) row(0, "title")).getText().toString());
        Ui.notLogged("paula");

        assertTrue(open(row(0, "journey")) instanceof MyJourneyFragment);
        // The journey's name arrives from the server after the screen opens, hence the wait before
        // comparing it.
        TestServer.await(() -> text("name").length() > 0);
        assertEquals("Paula Shared", text("name"));
        // the print is of the patient's journey
        assertEquals("https://app.example/print/print-app.php?user_id=" + patient + "&model=myjouney", printed());
    }

    @Test
    public void doctorSeesPatientRecordsReadOnlyAndEmailsTheirPdf() throws Exception {
        String patient = setUpDoctor("Rhea");
        // One allergy, one insurance and one immunization answer are seeded straight on the server
        // for the shared patient, so the doctor has records to view.
        TestServer.post("add-edit-allergies.php?action=add", "user_id", patient, "allergies", "Pollen", "reaction", "Sneezing",
                "duration", "Spring", "hospitalized", "0", "importance", "Low");
        TestServer.post("add_edit_insurance.php", "user_id", patient, "insurance_type", "Primary",
                "insurance_company_name", "Acme Health", "action", "add");
        TestServer.post("update-immunization.php", "user_id", patient, "immunization_id", "1", "immunization_date", "8-5-2020",
                "question_status", "1", "action", "add");
        open(v("myibdjourney"));
        open(row(0, "journey"));

        assertTrue(open(v("allergies")) instanceof AllergiesList);
        assertEquals(1, list().getAdapter().getItemCount());
        // Read-only shows as a hidden delete button in the list and no done button in the editor.
        assertEquals(View.INVISIBLE, row(0, "delete").getVisibility());
        assertTrue(open(row(0, "mainLayout")) instanceof AddEditAllergies);
        assertEquals(View.GONE, v("btnDone").getVisibility());
        // The editor's email button sits in header and the list's in headeralt. The two back
        // presses leave the mail screen and then the editor, returning to the list.
        assertTrue(open(v("header.email")) instanceof SendMailFragment);
        back();
        back();
        assertTrue(open(v("headeralt.email")) instanceof SendMailFragment);
        Ui.click(v("submit"));
        // An empty name is refused before anything is sent. Once name and email are set,
        // submitting returns to the list the mail screen came from.
        assertEquals("Please enter name.", TestServer.alert());
        ((TextView) v("name")).setText("Dr Hale");
        ((TextView) v("email")).setText("hale@example.com");
        assertTrue(open(v("submit")) instanceof AllergiesList);
        back();

        // Row 0 exists without seeding: grant added this patient's doctor record.
        assertTrue(open(v("doctors")) instanceof DoctorsList);
        assertEquals(View.INVISIBLE, row(0, "delete").getVisibility());
        assertTrue(open(row(0, "mainLayout")) instanceof AddEditDoctors);
        assertEquals(View.GONE, v("btnDone").getVisibility());
        back();
        assertTrue(open(v("headeralt.email")) instanceof SendMailFragment);
        back();
        back();

        assertTrue(open(v("insurance")) instanceof InsuranceList);
        assertTrue(open(row(0, "mainLayout")) instanceof AddEditInsurance);
        // Both visibilities are joined into one string, so a failure shows both at once.
        assertEquals(View.GONE + "|" + View.GONE, v("btnDone").getVisibility() + "|" + v("btnSave").getVisibility());
        assertEquals("https://health-portal.example/print/print-app.php?user_id=" + patient + "&model=Insurance", printed());
        back();
        back();
        assertTrue(open(v("immunizations")) instanceof ImmunizationsCategory);
        String immunizations = "https://health-records.example/print/print-app.php?user_id=" + patient + "&model=Immunizations";
        assertEquals(immunizations, printed());
        open(row(0, "mainLayout"));
        // The immunization list opened from the category prints the same address as the category
        // screen.
        assertEquals(immunizations, printed());
        assertEquals("8-5-2020", ((TextView) row(0, "date")).getText().toString());
        Ui.click(row(0, "applicable"));
        assertTrue(((CompoundButton) row(0, "applicable")).isChecked());
    }

    @Test
    public void roadmapOpensEachRecordOfThePatientReadOnly() throws Exception {
        String p = setUpDoctor("Rosa");
        // Nine record types are seeded directly on the server. With the doctor record made by
        // grant, the roadmap has ten rows, one per type.
        TestServer.post("add-edit-allergies.php?action=add", "user_id", p, "allergies", "Dust", "reaction", "Cough",
                "duration", "1 week", "hospitalized", "1", "importance", "High");
        TestServer.post("add-edit-eim.php", "user_id", p, "eim_name", "Arthritis", "date", "1-5-2020", "end_date", "",
                "illness", "1", "eim_text", "Knees", "action", "add");
        TestServer.post("add_edit_goal.php", "user_id", p, "mygoal", "Run 5k", "date", "2-5-2020", "notification", "0", "action", "add");
        TestServer.post("add_edit_first_diagnosed.php", "user_id", p, "first_diagnosed_date", "3-5-2020",
                "first_diagnosed_description", "Crohn's", "action", "add");
        TestServer.post("add_edit_event.php", "user_id", p, "major_events_date", "4-5-2020", "major_events_category",
                "Surgery", "major_events_description", "Resection", "is_surgery", "1", "action", "add");
        TestServer.post("add-edit-next-apponment.php", "user_id", p, "doctor_name", "Dr Hale", "appoinment_date",
                "5-5-2020", "appoinment_time", "10:00 AM", "why", "Checkup", "action", "add");
        TestServer.post("add_edit_procedure_lab.php", "user_id", p, "name", "CRP", "date", "6-5-2020", "type", "Lab",
                "value", "3", "note", "", "action", "add");
        TestServer.post("add-edit-medication.php", "user_id", p, "medicine_name", "Mesalamine", "dosage_frequency", "Daily",
                "start_date", "7-5-2020", "end_date", "", "doctor_id", "-1", "daily_dosage_frequency", "1",
                "daily_dosage_times", "08:00 AM", "action", "add");
        TestServer.post("update-immunization.php", "user_id", p, "immunization_id", "1", "immunization_date", "8-5-2020",
                "question_status", "1", "action", "add");

        open(v("grantPermission"));
        assertTrue(open(row(0, "roadmap")) instanceof RoadmapList);
        int count = list().getAdapter().getItemCount();
        assertEquals(10, count);
        assertEquals("https://portal.example/print/print-app.php?user_id=" + p + "&model=roadmap1", printed());
        Set<Class<?>> opened = new HashSet<>();
        // Every row is opened in turn and must hide its done button, with the class name as the
        // failure message. back must return to the roadmap so the next index points into the same
        // list.
        for (int i = 0; i < count; i++) {
            Fragment record = open(row(i, "mainLayout"));
            opened.add(record.getClass());
            assertEquals(record.getClass().getSimpleName(), View.GONE, v("btnDone").getVisibility());
            assertTrue(back() instanceof RoadmapList);
        }
        // Ten distinct classes for ten rows means every row opened a different editor and none was
        // missed.
        assertEquals(new HashSet<>(Arrays.asList(AddEditAllergies.class, AddEditEim.class, AddEditGoal.class, AddEditDiag.class,
                AddEditEvent.class, AddEditAppointment.class, AddEditLabs.class, AddEditMedicine.class,
                AddEditImmunization.class, AddEditDoctors.class)), opened);
    }

    @Test
    public void doctorSendsFormsToAPatientPickedByName() throws Exception {
        setUpDoctor("Sabine");
        // Row 1 opens the forms screen. It checks first name, then forms, then message, in that
        // order, each with its own alert.
        open(row(1, "mainLayout"));
        Ui.click(v("submit"));
        assertEquals("Please enter first name.", TestServer.alert());
        pick("edFirstName", "Sabine");
        // The "Private" patient, who shared nothing, can still be picked. Picking fills the email
        // field, which starts with the lowercased first name.
        pick("edLastName", "Private");
        assertTrue(text("edEmail").startsWith("sabine."));
        Ui.click(v("submit"));
        assertEquals("Please select forms.", TestServer.alert());
        // Ticking two forms passes the forms check; a sent message returns to the dashboard
        // fragment.
        Ui.click(v("hbi"));
        Ui.click(v("roadmap"));
        Ui.click(v("submit"));
        assertEquals("Please enter message.", TestServer.alert());
        ((TextView) v("message")).setText("Please fill these in.");
        assertTrue(open(v("submit")) instanceof DoctorDashboardFragment);
    }

    @Test
    public void doctorSendsTheWebsiteAndTransitionReadyLinks() throws Exception {
        setUpDoctor("Tamsin");
        // Rows 2 and 3 check first name, last name and message in turn. Their email view is named
        // email rather than edEmail.
        for (int position : new int[]{2, 3}) {
            open(row(position, "mainLayout"));
            pick("edFirstName", "Tamsin");
            Ui.click(v("submit"));
            assertEquals("Please enter last name.", TestServer.alert());
            pick("edLastName", "Shared");
            assertTrue(text("email").startsWith("tamsin."));
            Ui.click(v("submit"));
            assertEquals("Please enter message.", TestServer.alert());
            ((TextView) v("message")).setText("Have a look.");
            assertTrue(open(v("submit")) instanceof DoctorDashboardFragment);
        }
    }

    @Test
    public void aLastNamePickedFromFilteredSuggestionsFillsThatPatientsEmail() throws Exception {
        setUpDoctor("Wanda");
        // A third Wanda whose last name also starts with S makes "S" suggest exactly two names,
        // Shared and Shore; Private is left out.
        String shore = TestServer.register("Wanda", "Shore", "3");
        // Positions 1 to 3 are dashboard rows; position 4 is the mail screen reached through
        // btn_mail and then compose.
        for (int position = 1; position <= 4; position++) {
            if (position < 4) {
                open(row(position, "mainLayout"));
            } else {
                activity.findViewById(R.id.btn_mail).performClick();
                open(v("compose"));
            }
            pick("edFirstName", "Wanda");
            AutoCompleteTextView last = (AutoCompleteTextView) v("edLastName");
            last.requestFocus();
            last.setText("S");
            TestServer.await(() -> last.getAdapter() != null && last.getAdapter().getCount() == 2);
            // The main looper's clock moves on 600 ms so delayed work queued by the "S" lookup
            // runs before the next text is typed.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            // typing on filters the suggestions to Shore before the lookup of "Sho" answers
            last.setText("Sho");
            // Completing position 0 of the filtered suggestions picks Shore, whose email must then
            // fill the screen.
            last.setListSelection(0);
            last.performCompletion();
            // Shore's email is read from the server's users table by the id register returned, so
            // the check does not depend on how the address was formed.
            String shoreEmail = TestServer.rows("users").stream().filter(user -> user.str("user_id").equals(shore))
                    .findFirst().get().str("email_address");
            assertEquals(shoreEmail, text(position == 1 ? "edEmail" : "email"));
            back();
        }
        Ui.notLogged("wanda");
    }
}
