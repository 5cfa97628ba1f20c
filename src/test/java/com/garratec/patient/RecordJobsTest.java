/*
 * Runs six patient record kinds (pharmacy, EIM, first diagnosed, major events, goals and
 * insurance) through one shared add-two, edit-one, delete-one and print scenario. Each kind also
 * goes through the empty-form checks, using the RecordsPart1 helpers on a freshly signed-in
 * patient. Each kind passes its dashboard grid position, its floating tile id (0 when it has
 * none), two fill steps, the field it edits and four words. The last test also covers date order
 * and saving a record the server has already deleted.
 */
package com.garratec.patient;

import com.garratec.R;
import com.garratec.TestServer;
import com.garratec.patient.fragment.DashboardFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Pharmacy, EIM, first diagnosed, major events, goals and insurance, as a patient keeps them. */
@RunWith(RobolectricTestRunner.class)
public class RecordJobsTest extends RecordsPart1 {

    /**
     * Adds a record from the floating tile (from the list when tile is 0) and one from the list,
     * sees both listed, opens the first read-only, edits its field, deletes the second from its
     * row, and prints the list.
     */
    private void addTwoEditOneDeleteOne(int row, int tile, Runnable first, Runnable second, int field,
                                        String[] words, String print) throws Exception {
        // The words are: [0] text in the first row, [1] text in the second row, [2] the edited
        // text, and [3] the print model. With a tile, the first record is added from the floating
        // menu, whose save lands on the dashboard, and the list is then opened. Without one
        // (goals), the list is opened and its header add button is used.
        if (tile != 0) {
            tile(tile);
            first.run();
            save();
            row(row);
        } else {
            row(row);
            click(R.id.add);
            first.run();
            save();
        }
        // The second record is always added from the list header, so both entries end up in the
        // list in the order they were added.
        click(R.id.add);
        second.run();
        save();
        List<String> rows = rows();
        assertEquals(2, rows.size());
        assertTrue(rows.get(0).contains(words[0]) && rows.get(1).contains(words[1]));
        // Tapping the first row opens it read-only, and btn_done makes the field editable before
        // the edited words[2] is typed and saved.
        openRow(words[0], 0);
        assertFalse(view(field).isEnabled());
        click(R.id.btn_done);
        assertTrue(view(field).isEnabled());
        type(field, words[2]);
        save();
        // Only the second row is deleted, so the one remaining row must show the edited text.
        openRow(words[1], R.id.delete);
        yes();
        rows = rows();
        assertEquals(1, rows.size());
        assertTrue(rows.get(0).contains(words[2]));
        // The print URL ends in the patient id and the model word, for example "&model=Pharmacy"
        // for the pharmacy list.
        printsTo(print + patient + "&model=" + words[3]);
    }

    @Test
    public void pharmacy() throws Exception {
        // The first row shows name and address together ("Corner Drugs 1 Main St"), and renaming
        // it to "Corner Pharmacy" is the edit checked after the delete.
        addTwoEditOneDeleteOne(10, R.id.fl_pharmacy,
                () -> type(R.id.ed_name, "Corner Drugs", R.id.address, "1 Main St", R.id.city, "Springfield", R.id.zip, "12345", R.id.phone, "555-1000", R.id.fax, "555-1001"),
                () -> type(R.id.ed_name, "Night Pharmacy", R.id.address, "2 Elm St", R.id.city, "Shelbyville", R.id.zip, "54321", R.id.phone, "555-2000", R.id.fax, "555-2001"),
                R.id.ed_name, new String[]{"Corner Drugs 1 Main St", "Night", "Corner Pharmacy", "Pharmacy"}, "https://app.example/print/print-app.php?user_id=");
    }

    @Test
    public void eim() throws Exception {
        // The first illness is past with only a start date, and the second is present with both
        // dates. The first row shows the start date 2020-3-7 as "3-7-2020", month first and
        // unpadded.
        addTwoEditOneDeleteOne(2, R.id.fl_eim,
                () -> { type(R.id.ed_name, "Arthritis", R.id.address, "knees"); date(R.id.start_date, 2020, 3, 7); click(R.id.past); },
                () -> { type(R.id.ed_name, "Uveitis", R.id.address, "eyes"); date(R.id.start_date, 2021, 1, 2); date(R.id.end_date, 2021, 5, 2); click(R.id.present); },
                R.id.ed_name, new String[]{"Arthritis EIM 3-7-2020", "Uveitis Other Illness", "Psoriasis", "EIM"}, "https://health-portal.example/print/print-app.php?user_id=");
        // the server keeps 0 for the EIM choice, as the screen reads it back
        assertEquals(List.of("0"), TestServer.rows("eim").stream().filter(kept -> kept.str("user_id").equals(patient))
                .map(kept -> kept.str("illness")).toList());
    }

    @Test
    public void firstDiagnosed() throws Exception {
        // The date picked as 2015-6-1 appears in the row as "6-1-2015", and the edited field is
        // the diagnosis text, not the date.
        addTwoEditOneDeleteOne(3, R.id.fl_first_diagnosed,
                () -> { date(R.id.date, 2015, 6, 1); type(R.id.address, "Crohn's disease"); },
                () -> { date(R.id.date, 2016, 2, 9); type(R.id.address, "Anaemia"); },
                R.id.address, new String[]{"6-1-2015 Crohn", "Anaemia", "Ulcerative colitis", "Diagnosis"}, "https://records.example/print/print-app.php?user_id=");
    }

    @Test
    public void majorEvents() throws Exception {
        // The yes and no choices show in the rows as "Yes" and "No" after the description.
        addTwoEditOneDeleteOne(7, R.id.fl_major_events,
                () -> { date(R.id.date, 2019, 4, 4); type(R.id.ed_name, "Surgery", R.id.ed_description, "Resection"); click(R.id.yes); },
                () -> { date(R.id.date, 2020, 8, 8); type(R.id.ed_name, "Hospital stay", R.id.ed_description, "Flare"); click(R.id.no); },
                R.id.ed_description, new String[]{"4-4-2019 Resection Yes", "Flare No", "Ileostomy", "Major"}, "https://health-portal.example/print/print-app.php?user_id=");
    }

    @Test
    public void goals() throws Exception {
        // Goals have no floating tile, so tile 0 makes both records come from the list header. The
        // dates lie in 2099.
        addTwoEditOneDeleteOne(4, 0,
                () -> { type(R.id.ed_goal, "Run 5k"); date(R.id.achieved_by, 2099, 1, 1); click(R.id.yes); },
                () -> { type(R.id.ed_goal, "Sleep well"); date(R.id.achieved_by, 2099, 2, 2); click(R.id.no); },
                R.id.ed_goal, new String[]{"Run 5k 1-1-2099", "Sleep", "Run 10k", "Goals"}, "https://app-host.example/print/print-app.php?user_id=");
    }

    @Test
    public void insurance() throws Exception {
        // The plan type chosen first shows in the row before the company, as "PPO Acme" and "HMO
        // Blue".
        addTwoEditOneDeleteOne(6, R.id.fl_insurance,
                () -> { click(R.id.ppo); insurance("Acme Health"); },
                () -> { click(R.id.hmo); insurance("Blue Plan"); },
                R.id.ed_company_name, new String[]{"PPO Acme", "HMO Blue", "Acme Care", "Insurance"}, "https://health-portal.example/print/print-app.php?user_id=");
    }

    /** The checks of the empty add form of the tile (of the list's header when tile is 0), then back to the dashboard. */
    private void checksOfNew(int row, int tile, Object... steps) throws Exception {
        // Tile 0 opens the list and taps its header add button; any other tile opens the form from
        // the floating menu.
        if (tile == 0) {
            row(row);
            click(R.id.add);
        } else {
            tile(tile);
        }
        checks(steps);
        // Backs out screen by screen until the dashboard shows, so each checksOfNew call starts
        // from the dashboard whatever depth the form was at.
        while (!(shown() instanceof DashboardFragment)) {
            activity.onBackPressed();
        }
    }

    @Test
    public void emptyFieldsDatesAndRefusal() throws Exception {
        // The messages must come in the order the form checks its fields. Here fax is checked
        // before phone, though the add scenario fills them the other way round.
        checksOfNew(10, R.id.fl_pharmacy, "Please enter name.", R.id.ed_name, "a", "Please enter address.", R.id.address, "a",
                "Please enter city.", R.id.city, "a", "Please enter fax.", R.id.fax, "a", "Please enter phone.", R.id.phone, "a",
                "Please enter zip.", R.id.zip, "a");
        // A null text makes checks pick the date 2020-1-1 instead of typing.
        checksOfNew(2, R.id.fl_eim, "Please enter name.", R.id.ed_name, "a", "Please select start date.", R.id.start_date, null,
                "Please enter address.", R.id.address, "a");
        checksOfNew(3, R.id.fl_first_diagnosed, "Please select date.", R.id.date, null, "Please enter address.", R.id.address, "a");
        checksOfNew(7, R.id.fl_major_events, "Please enter date.", R.id.date, null, "Please enter name.", R.id.ed_name, "a",
                "Please enter description.", R.id.ed_description, "a");
        checksOfNew(4, 0, "Please enter goal.", R.id.ed_goal, "a", "Please enter achieved.", R.id.achieved_by, null);
        // The nine insurance messages are listed in the order the form raises them, each paired
        // with the field that silences it.
        checksOfNew(6, R.id.fl_insurance, "Please enter company name.", R.id.ed_company_name, "a", "Please enter specialist.", R.id.ed_copay, "a",
                "Please enter doctor visit.", R.id.ed_doctor_visit, "a", "Please enter covered.", R.id.ed_else_covered, "a",
                "Please enter monthly payment.", R.id.ed_monthly_payment, "a", "Please enter pay per medication.", R.id.ed_pay_per_medication, "a",
                "Please enter phone number.", R.id.ed_phone_number, "a", "Please enter policy group.", R.id.ed_policy_group, "a",
                "Please enter policy number.", R.id.ed_policy_number, "a");

        tile(R.id.fl_eim);
        type(R.id.ed_name, "Arthritis", R.id.address, "knees");
        // An end date equal to the start date (both 2021-5-2) is refused, and moving it to
        // 2021-5-3 lets the save through.
        date(R.id.start_date, 2021, 5, 2);
        date(R.id.end_date, 2021, 5, 2);
        click(R.id.btn_save);
        assertEquals("End date should be after start date.", TestServer.alert());
        date(R.id.end_date, 2021, 5, 3);
        save();

        // the record is gone from the server while its screen is open
        row(2);
        openRow("Arthritis", 0);
        // The id comes from the first entry of the server's EIM list, which holds only the record
        // just saved.
        String id = TestServer.post("eim-list.php", "user_id", patient).getJSONArray("eim_list").getJSONObject(0).getString("eim_id");
        // Deleting through the server directly leaves the open screen showing a record that no
        // longer exists.
        TestServer.post("add-edit-eim.php", "delete_id", id, "user_id", patient, "action", "delete");
        click(R.id.btn_done);
        // Saving an edit of the deleted record makes the form show its generic failure alert.
        save();
        assertEquals("Something went wrong!", TestServer.alert());
    }

    /**
     * Fills all nine insurance fields so the form passes its checks; only the company name differs
     * between the two records.
     */
    private void insurance(String company) {
        type(R.id.ed_company_name, company, R.id.ed_policy_number, "P-1", R.id.ed_policy_group, "G-1", R.id.ed_phone_number, "555-3000",
                R.id.ed_copay, "20", R.id.ed_monthly_payment, "300", R.id.ed_doctor_visit, "15", R.id.ed_pay_per_medication, "10",
                R.id.ed_else_covered, "dental");
    }
}
