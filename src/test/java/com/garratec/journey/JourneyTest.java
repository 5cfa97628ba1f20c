/*
 * Tests the journey and roadmap screens under Robolectric, with every record posted straight to
 * the test server before a screen is opened. Each test gets a new server, a newly registered
 * patient and that patient's dashboard, whose data binding supplies the buttons to press. The date
 * helper builds dates in the current year, appointment posts an appointment with its questionnaire
 * answers, and cells reads a month pager back as one string per month. The tests check scores and
 * record months, the dates dialog, paging, changing year, read-only record lists and the roadmap's
 * time order.
 */
package com.garratec.journey;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.databinding.DataBindingUtil;

import com.garratec.R;
import com.garratec.databinding.ActivityDashboardBinding;
import com.garratec.databinding.FragmentAddEditAllergiesBinding;
import com.garratec.databinding.FragmentAddEditEventBinding;
import com.garratec.databinding.RowAllergieBinding;
import com.garratec.databinding.RowRoadmapBinding;
import com.garratec.TestServer;
import com.garratec.Ui;
import com.garratec.patient.fragment.allergies.AllergiesList;
import com.garratec.patient.fragment.allergies.AddEditAllergies;
import com.garratec.patient.fragment.doctors.DoctorsList;
import com.garratec.patient.fragment.immunizations.ImmunizationsCategory;
import com.garratec.patient.fragment.insurance.InsuranceList;
import com.garratec.patient.fragment.majorEvent.AddEditEvent;
import com.garratec.patient.fragment.roadmap.RoadmapList;
import com.garratec.patient.main.DashboardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import static com.garratec.TestServer.await;
import static com.garratec.TestServer.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My journey (J1-J3) and the roadmap (M1), from the patient's dashboard, on records kept by the server. */
@RunWith(RobolectricTestRunner.class)
public class JourneyTest {

    /**
     * Taken once per test instance; dates and expected years are built from it, so the tests
     * follow the year they run in.
     */
    private final int year = LocalDate.now().getYear();
    private String user;
    private DashboardActivity activity;
    private ActivityDashboardBinding dashboard;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        user = TestServer.register("Jo", "Journey", "3");
        activity = Ui.dashboard(user, "3");
        // The dashboard layout is the first child of the content view, and its binding supplies
        // the typed buttons that open presses.
        dashboard = DataBindingUtil.getBinding(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
    }

    private String date(int month, int day) {
        // Unpadded month-day-year, the form the server takes: date(3, 5) gives "3-5-" followed by
        // the year.
        return month + "-" + day + "-" + year;
    }

    /** An appointment of the year, its questionnaire type asked for, and the options chosen. */
    private void appointment(String date, String type, String... options) throws Exception {
        // The first post creates the appointment and returns its id. The later posts use that id
        // to set the questionnaire type and then each answer.
        int id = post("add-edit-next-apponment.php", "user_id", user, "doctor_name", "Dr Gut", "appoinment_date", date,
                "appoinment_time", "9:0 AM", "why", "check", "action", "add").getInt("appoinment_id");
        post("add-edit-next-apponment.php", "user_id", user, "appoinment_id", "" + id, "question_type", type);
        for (String option : options) {
            post("add-edit-next-apponment.php", "appoinment_id", "" + id, "user_id", user,
                    "question_id", option.substring(0, 3), "option_id", option);
        }
    }

    private View open(View button) throws Exception {
        button.performClick();
        // Returns whichever fragment is shown after the click, so callers check its type where it
        // matters.
        return TestServer.shown(activity).getView();
    }

    /** The cells of a month pager, January first (its pages are added in order). */
    private static List<String> cells(View pager, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < ((ViewGroup) pager).getChildCount(); i++) {
            View view = ((ViewGroup) pager).getChildAt(i).findViewById(id);
            // Tick cells become "x" when visible and "." otherwise; other ids are read as text, so
            // one list type serves both kinds.
            texts.add(id == R.id.tick ? (view.getVisibility() == View.VISIBLE ? "x" : ".") : ((TextView) view).getText().toString());
        }
        return texts;
    }

    @Test
    public void journeyShowsTheScoresAndRecordsOfTheYear() throws Exception {
        // Born on the first of January thirty years ago, the patient is 30 on any day of this
        // year, as asserted below.
        post("user-profile.php", "user_id", user, "first_name", "Jo", "last_name", "Journey", "dob", "1-1-" + (year - 30));
        appointment(date(3, 5), "CD", "1013", "3013", "4012");
        appointment(date(3, 20), "UC", "1012", "2012");
        post("add-edit-medication.php", "user_id", user, "medicine_name", "Mesalamine", "start_date", date(2, 1),
                "end_date", date(4, 15), "doctor_id", "-1", "daily_dosage_frequency", "1", "daily_dosage_times", "08:00 AM", "action", "add");
        post("add_edit_event.php", "user_id", user, "major_events_date", date(8, 9), "major_events_category", "Flare",
                "major_events_description", "", "is_surgery", "0", "action", "add");
        // With the August flare, this makes thirteen events in all, enough for the row at index 12
        // that is awaited later.
        for (int day = 1; day <= 12; day++) {
            post("add_edit_event.php", "user_id", user, "major_events_date", date(1, day), "major_events_category", "Pain",
                    "major_events_description", "", "is_surgery", "0", "action", "add");
        }
        View screen = open(dashboard.btnGarraTecJourney);
        TextView name = screen.findViewById(R.id.name);
        // The name arrives from the server, so it is awaited before the other fields are read.
        await(() -> name.getText().length() > 0);
        assertEquals("Jo Journey", name.getText().toString());
        assertEquals("30", Ui.text(screen, R.id.age));
        assertEquals("" + year, Ui.text(screen, R.id.currYear));
        List<String> sibdq = cells(screen.findViewById(R.id.sibdqViewPager), R.id.score);
        // March, the third cell, shows two values on two lines, matching the two March dates in
        // the dialog below. Months without appointments show 0.
        assertEquals(List.of("0", "0", "3\n2", "0"), sibdq.subList(0, 4));
        assertEquals("2", cells(screen.findViewById(R.id.hbiViewPager), R.id.score).get(2));
        assertEquals("1", cells(screen.findViewById(R.id.phqViewPager), R.id.score).get(2));
        assertEquals("1", cells(screen.findViewById(R.id.sccaiViewPager), R.id.score).get(2));
        // the months of each record are ticked (whatever today's day of the month)
        View medication = Ui.awaitRow(screen.findViewById(R.id.medicationHistory), 0).findViewById(R.id.viewPager);
        // Medication from the first of February to the fifteenth of April ticks February, March
        // and April, cells 1 to 3.
        assertEquals(".xxx........", String.join("", cells(medication, R.id.tick)));
        View event = Ui.awaitRow(screen.findViewById(R.id.majorEventsHistory), 0).findViewById(R.id.viewPager);
        // The August flare ticks cell 7 only.
        assertEquals(".......x....", String.join("", cells(event, R.id.tick)));
        // No event was posted with is_surgery 1, so the surgeries list is empty.
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.majorSurgeries)).getAdapter().getItemCount());

        // J2: the dates behind March's SIBDQ
        ((ViewGroup) screen.findViewById(R.id.sibdqViewPager)).getChildAt(2).performClick();
        Dialog dates = ShadowDialog.getLatestDialog();
        RecyclerView list = dates.findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(date(3, 20), Ui.text(Ui.awaitRow(list, 1), R.id.dates));
        dates.findViewById(R.id.btn_close).performClick();
        assertTrue(!dates.isShowing());

        // the months move by four, every pager together, and stop at the ends
        screen.findViewById(R.id.mRight).performClick();
        screen.findViewById(R.id.mRight).performClick();
        screen.findViewById(R.id.mRight).performClick();
        // The three presses go 0 to 4, then 4 to 8, and the third stays at 8, the end. The month,
        // score and record pagers all agree.
        assertEquals(8, ((ViewPager) screen.findViewById(R.id.monthViewPager)).getCurrentItem());
        assertEquals(8, ((ViewPager) screen.findViewById(R.id.sccaiViewPager)).getCurrentItem());
        assertEquals(8, ((ViewPager) medication).getCurrentItem());
        screen.findViewById(R.id.mLeft).performClick();
        // One press back returns every pager to 4.
        assertEquals(4, ((ViewPager) screen.findViewById(R.id.hbiViewPager)).getCurrentItem());
        assertEquals(4, ((ViewPager) event).getCurrentItem());
        // the thirteenth row moves too
        View last = Ui.awaitRow(screen.findViewById(R.id.majorEventsHistory), 12).findViewById(R.id.viewPager);
        assertEquals(4, ((ViewPager) last).getCurrentItem());

        // another year starts its pagers at January, and the month header with them
        ViewPager hbi = screen.findViewById(R.id.hbiViewPager);
        Object shown = hbi.getAdapter();
        screen.findViewById(R.id.right).performClick();
        // Changing year gives the pager a new adapter, so the test waits for the object to differ
        // before it reads the month pager.
        await(() -> hbi.getAdapter() != shown);
        assertEquals(0, ((ViewPager) screen.findViewById(R.id.monthViewPager)).getCurrentItem());
    }

    @Test
    public void aYearWithNoRecordsShowsOnlyZeros() throws Exception {
        // A single March appointment gives that month's SIBDQ cell a 3 this year, which is used
        // below to tell when the screen has come back to this year.
        appointment(date(3, 5), "UC", "1013");
        // An empty end_date leaves the EIM open-ended.
        post("add-edit-eim.php", "user_id", user, "eim_name", "Arthritis", "date", date(1, 3), "end_date", "",
                "illness", "0", "eim_text", "", "action", "add");
        View screen = open(dashboard.btnGarraTecJourney);
        View sibdq = screen.findViewById(R.id.sibdqViewPager);
        RecyclerView eim = screen.findViewById(R.id.eimIllness);
        await(() -> Ui.rows(eim) == 1);
        // the EIM, with no end date, is ticked from its first month
        assertEquals("x", cells(Ui.awaitRow(eim, 0).findViewById(R.id.viewPager), R.id.tick).get(0));
        screen.findViewById(R.id.right).performClick();
        assertEquals("" + (year + 1), Ui.text(screen, R.id.currYear));
        // The next year loads after the click, so the test waits until the March score reads 0.
        await(() -> cells(sibdq, R.id.score).get(2).equals("0"));
        // the EIM, still running, is there the next year too
        assertEquals(1, eim.getAdapter().getItemCount());
        screen.findViewById(R.id.left).performClick();
        // Back on this year, the March score returns to 3, which confirms the reload before the
        // test moves on.
        await(() -> cells(sibdq, R.id.score).get(2).equals("3"));
        screen.findViewById(R.id.left).performClick();
        assertEquals("" + (year - 1), Ui.text(screen, R.id.currYear));
        // The EIM started this year, so the previous year has none.
        await(() -> eim.getAdapter().getItemCount() == 0);
        for (int id : new int[]{R.id.hbiViewPager, R.id.sibdqViewPager, R.id.phqViewPager, R.id.sccaiViewPager}) {
            // In each score pager, every one of the twelve month cells reads 0.
            assertEquals(12, cells(screen.findViewById(id), R.id.score).stream().filter("0"::equals).count());
        }
        for (int id : new int[]{R.id.medicationHistory, R.id.majorEventsHistory, R.id.majorSurgeries, R.id.procedureLabs}) {
            assertEquals(0, ((RecyclerView) screen.findViewById(id)).getAdapter().getItemCount());
        }
        // a lone "0" opens no dates
        ((ViewGroup) sibdq).getChildAt(2).performClick();
        // With nothing behind it, the cell's open marker is invisible and the click shows no
        // dialog.
        assertEquals(View.INVISIBLE, ((ViewGroup) sibdq).getChildAt(2).findViewById(R.id.open).getVisibility());
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void journeyOpensTheRecordListsReadOnly() throws Exception {
        post("add-edit-allergies.php?action=add", "user_id", user, "allergies", "Peanuts", "reaction", "Rash",
                "duration", "1 day", "hospitalized", "0", "importance", "low", "action", "add");
        View screen = open(dashboard.btnGarraTecJourney);
        int[] buttons = {R.id.doctors, R.id.immunizations, R.id.insurance};
        Class<?>[] lists = {DoctorsList.class, ImmunizationsCategory.class, InsuranceList.class};
        // Each of the three buttons opens its matching list. Going back returns to the journey,
        // whose view is fetched again from the shown fragment before the next button is found.
        for (int i = 0; i < 3; i++) {
            open(screen.findViewById(buttons[i]));
            assertTrue(lists[i].isInstance(TestServer.shown(activity)));
            activity.onBackPressed();
            screen = TestServer.shown(activity).getView();
        }
        View list = open(screen.findViewById(R.id.allergies));
        assertTrue(TestServer.shown(activity) instanceof AllergiesList);
        RowAllergieBinding allergy = DataBindingUtil.getBinding(Ui.awaitRow(list.findViewById(R.id.recyclerView), 0));
        // Reached from the journey, rows hide their delete button and the record opens with done
        // gone, so nothing can be changed.
        assertEquals(View.INVISIBLE, allergy.delete.getVisibility());
        View record = open(allergy.mainLayout);
        assertTrue(TestServer.shown(activity) instanceof AddEditAllergies);
        assertEquals(View.GONE, ((FragmentAddEditAllergiesBinding) DataBindingUtil.getBinding(record)).btnDone.getVisibility());
    }

    @Test
    public void roadmapListsTheRecordsInTimeOrderAndOpensOneReadOnly() throws Exception {
        // The records span three different years: the goal this December, the flare last February
        // and the diagnosis three years ago in June.
        post("add_edit_goal.php", "user_id", user, "mygoal", "Run 5k", "date", date(12, 30), "notification", "0", "action", "add");
        post("add_edit_event.php", "user_id", user, "major_events_date", "2-9-" + (year - 1), "major_events_category", "Flare",
                "major_events_description", "Hospital", "is_surgery", "1", "action", "add");
        post("add_edit_first_diagnosed.php", "user_id", user, "first_diagnosed_date", "6-1-" + (year - 3),
                "first_diagnosed_description", "Crohn's", "action", "add");
        View screen = open(dashboard.btnRoadmap);
        assertTrue(TestServer.shown(activity) instanceof RoadmapList);
        RecyclerView recycler = screen.findViewById(R.id.recyclerView);
        // Waiting for the third row makes sure all three rows are bound before they are counted.
        Ui.awaitRow(recycler, 2);
        assertEquals(3, recycler.getAdapter().getItemCount());
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            titles.add(((RowRoadmapBinding) DataBindingUtil.getBinding(Ui.awaitRow(recycler, i))).assistant.getText().toString());
        }
        // The list runs oldest first: diagnosis, flare, goal, the reverse of the order the records
        // were posted in.
        assertEquals(List.of("First diagnosed", "Flare", "Run 5k"), titles);
        Ui.awaitRow(recycler, 1).performClick();
        View event = Ui.screen(activity, AddEditEvent.class).getView();
        FragmentAddEditEventBinding binding = DataBindingUtil.getBinding(event);
        assertEquals("Flare", binding.edName.getText().toString());
        // The flare opens in the event form with done hidden, so it is read-only.
        assertEquals(View.GONE, binding.btnDone.getVisibility());
    }
}
