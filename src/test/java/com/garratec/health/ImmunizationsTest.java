/*
 * Drives the patient's immunization screens under Robolectric and checks each result in two
 * places: on screen through the row state that shown builds, and on the test server through
 * vaccine, which posts to the list endpoint. The first test ticks a vaccine, records two doses and
 * follows the latest dose to the roadmap's detail. The second makes the update endpoint fail, then
 * checks that an untick is stored and that the list loads again after the shared
 * Constants.immunizations is cleared. Routes replaced on the server are put back in finally
 * blocks.
 */
package com.garratec.health;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.garratec.R;
import com.garratec.TestServer;
import com.garratec.Ui;
import com.garratec.patient.fragment.immunizations.AddEditImmunization;
import com.garratec.patient.fragment.immunizations.ImmunizationsCategory;
import com.garratec.patient.fragment.immunizations.ImmunizationsList;
import com.garratec.patient.fragment.roadmap.RoadmapList;
import com.garratec.patient.main.DashboardActivity;
import com.garratec.utils.Constants;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

import server.Immunizations;

import static org.junit.Assert.assertEquals;

/** Immunizations (R11): categories, a category's vaccines, doses, "not applicable", earlier doses; the roadmap's detail. */
@RunWith(RobolectricTestRunner.class)
public class ImmunizationsTest {

    /** The patient's answer for a vaccine, as list-immunization.php gives it. */
    private static JSONObject vaccine(int category, int index) throws Exception {
        // Both indexes are positions in the server's answer, category first and then the vaccine
        // within it, so vaccine(1, 0) is the first vaccine of the second category, the one the
        // second test unticks.
        return TestServer.post("list-immunization.php", "user_id", TestServer.user()).getJSONArray("immunization_category")
                .getJSONObject(category).getJSONArray("immunization_list").getJSONObject(index);
    }

    /** The state one vaccine row shows: date button, applicable box, title colour is red (over due). */
    private static String shown(View list, int index) {
        View row = Ui.row(list, index);
        // Joins three fields with bars. For example, "Date|true|true" is a ticked vaccine with no
        // dose: the date button still shows its placeholder, the box is checked and the name is
        // drawn in the red colour resource.
        return Ui.text(row, R.id.date) + "|" + ((CheckBox) row.findViewById(R.id.applicable)).isChecked() + "|"
                + (((TextView) row.findViewById(R.id.name)).getCurrentTextColor() == ContextCompat.getColor(row.getContext(), R.color.red));
    }

    @Test
    public void patientRecordsDosesAndSeesThemOnTheRoadmap() throws Exception {
        DashboardActivity activity = Ui.patient();
        // Grid row 5 opens the category screen; the second test reaches the same screen through
        // the floating menu instead.
        Ui.gridRow(activity, 5);
        View categories = Ui.screen(activity, ImmunizationsCategory.class).getView().findViewById(R.id.recyclerView);
        // The categories arrive from the server, so the test waits for them before it reads the
        // second row.
        TestServer.await(() -> Ui.rows(categories) > 1);
        assertEquals("Pneumonia and hepatitis", Ui.texts(Ui.row(categories, 1), ""));
        Ui.click(Ui.row(categories, 0).findViewById(R.id.mainLayout));
        View list = Ui.screen(activity, ImmunizationsList.class).getView().findViewById(R.id.recyclerView);
        // A fresh patient's first vaccine has no date and no tick, and its name is not drawn red.
        assertEquals("Influenza (inactivated)|Date|false|false", Ui.text(Ui.row(list, 0), R.id.name) + "|" + shown(list, 0));

        // ticked applicable and never given: over due
        Ui.click(Ui.row(list, 0).findViewById(R.id.applicable));
        Ui.settle();
        assertEquals("Date|true|true", shown(list, 0));
        Ui.click(Ui.row(list, 0).findViewById(R.id.date));
        // The date button shows month-day-year without leading zeros, so 2023, 10, 2 becomes
        // 10-2-2023.
        Ui.date(2023, 10, 2);
        Ui.settle();
        // a yearly vaccine given over a year ago is over due again
        assertEquals("10-2-2023|true|true", shown(list, 0));
        Ui.click(Ui.row(list, 0).findViewById(R.id.date));
        java.time.LocalDate today = java.time.LocalDate.now();
        Ui.date(today.getYear(), today.getMonthValue(), today.getDayOfMonth());
        Ui.settle();
        // Built in the same unpadded form as the button text, so the assertion holds on any day
        // the test runs.
        String given = today.getMonthValue() + "-" + today.getDayOfMonth() + "-" + today.getYear();
        assertEquals(given + "|true|false", shown(list, 0));
        Ui.click(Ui.row(list, 0).findViewById(R.id.view_dates));
        // The earlier dose is kept: the first item of the dates popup is still the first date
        // entered.
        assertEquals("10-2-2023", ShadowPopupMenu.getLatestPopupMenu().getMenu().getItem(0).getTitle().toString());

        // the roadmap lists the dose; its entry opens the read-only detail
        Ui.click(activity.findViewById(R.id.btn_roadmap));
        View roadmap = Ui.screen(activity, RoadmapList.class).getView().findViewById(R.id.recyclerView);
        // Exactly one roadmap entry, and the detail below shows today's date, the latest dose.
        TestServer.await(() -> Ui.rows(roadmap) == 1);
        Ui.click(Ui.row(roadmap, 0));
        View detail = Ui.screen(activity, AddEditImmunization.class).getView();
        // Both buttons report visibility 8, which is View.GONE, so the detail opened from the
        // roadmap offers neither save nor delete.
        assertEquals("Seasonal flu|" + given + "|Every year|8|8", Ui.text(detail, R.id.immunizations) + "|" + Ui.text(detail, R.id.date)
                + "|" + Ui.text(detail, R.id.how_ofter) + "|" + detail.findViewById(R.id.btn_done).getVisibility()
                + "|" + detail.findViewById(R.id.btn_delete).getVisibility());
    }

    @Test
    public void notApplicableIsKeptAndNeverOverDue() throws Exception {
        DashboardActivity activity = Ui.patient();
        Ui.click(activity.findViewById(R.id.float_menu));
        Ui.click(activity.findViewById(R.id.fl_immunizations));
        View categories = Ui.screen(activity, ImmunizationsCategory.class).getView().findViewById(R.id.recyclerView);
        TestServer.await(() -> Ui.rows(categories) > 1);
        Ui.click(Ui.row(categories, 1).findViewById(R.id.mainLayout));
        View list = Ui.screen(activity, ImmunizationsList.class).getView().findViewById(R.id.recyclerView);
        // a tick the server fails to store is reported and not kept
        TestServer.server().route("update-immunization.php", request -> {
            throw new IllegalStateException("server down");
        });
        try {
            Ui.click(Ui.row(list, 0).findViewById(R.id.applicable));
            // The box falls back to unchecked only once the failure comes back, so the test waits
            // for that state instead of reading it at once.
            TestServer.await(() -> shown(list, 0).equals("Date|false|false"));
            assertEquals("Server error (500). Please try again later.", TestServer.alert());
        } finally {
            // Re-registers the regular immunization routes even if an assertion above fails, so
            // the ticks below reach a working endpoint.
            new Immunizations(TestServer.server()).register();
        }
        Ui.click(Ui.row(list, 0).findViewById(R.id.applicable));
        Ui.settle();
        // Tick, then untick: the final unticked state is what the server must keep, with
        // question_status 0 and no over-due flag.
        Ui.click(Ui.row(list, 0).findViewById(R.id.applicable));
        Ui.settle();
        assertEquals("Date|false|false", shown(list, 0));
        JSONObject saved = vaccine(1, 0);
        assertEquals("0|false", saved.getInt("question_status") + "|" + saved.getBoolean("over_due_status"));

        // the shared list is gone once the process was restarted: the screen loads it again
        Constants.immunizations = null;
        Ui.click(activity.findViewById(R.id.btn_roadmap));
        // This screen is opened only so that going back rebuilds the immunization list, which must
        // now fetch its data again.
        Ui.screen(activity, RoadmapList.class);
        activity.onBackPressed();
        View again = Ui.screen(activity, ImmunizationsList.class).getView().findViewById(R.id.recyclerView);
        TestServer.await(() -> Ui.rows(again) > 0);
        assertEquals("Date|false|false", shown(again, 0));
    }
}
