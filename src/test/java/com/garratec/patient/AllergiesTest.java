/*
 * Robolectric tests of the allergies record screens, built on the inherited record helpers and on
 * the `activity` and `patient` fields. They cover adding, editing and deleting allergies, the
 * allergy-status prompt that opens the records, the required-field checks, and printing and
 * emailing the list. `fill` fills in a whole allergy, `prompt` reads the prompt's text and
 * `answer` presses one of its buttons and waits for the next screen.
 */
package com.garratec.patient;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garratec.R;
import com.garratec.TestServer;
import com.garratec.Ui;
import com.garratec.databinding.FragmentSendMailBinding;
import com.garratec.patient.fragment.DashboardFragment;
import com.garratec.patient.fragment.SendMailFragment;
import com.garratec.patient.fragment.allergies.AddEditAllergies;
import com.garratec.patient.fragment.allergies.AllergiesList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Allergies (R4) with the allergy-status prompt (R5), their print and email (S1, S2). */
@RunWith(RobolectricTestRunner.class)
public class AllergiesTest extends RecordsPart1 {

    /**
     * Fills the three text fields, picks the importance from its list, then clicks the radio id
     * passed in (R.id.yes or R.id.no).
     */
    private void fill(String name, String importance, int hospitalized) {
        type(R.id.allergies, name, R.id.reaction, "rash", R.id.duration, "2 years");
        click(R.id.importance);
        Ui.pick(importance);
        click(hospitalized);
    }

    /** The prompt's message, or null when none is shown. */
    private String prompt() {
        // The prompt is the latest dialog; a dialog without a message view counts as no prompt.
        View message = ShadowDialog.getLatestDialog().findViewById(R.id.message);
        // The texts are joined with a space, which is why the expected prompt ends in "? ".
        return message == null ? null : Ui.texts(message, " ");
    }

    private void answer(int button) throws Exception {
        // Presses the prompt button, then waits for the screen it leads to.
        Ui.dialog(button);
        loaded();
    }

    @Test
    public void addTwoEditOneDeleteOne() throws Exception {
        row(0);
        answer(R.id.btn_view);
        fill("Peanuts", "severe", R.id.yes);
        save();
        click(R.id.add);
        fill("Dust", "low", R.id.no);
        assertTrue(save() instanceof AllergiesList);
        List<String> rows = rows();
        // Rows list name, reaction, importance and duration in the order they were added, each
        // followed by a space.
        assertEquals(List.of("Peanuts rash severe 2 years ", "Dust rash low 2 years "), rows);
        View peanuts = ((RecyclerView) view(R.id.recyclerView)).getChildAt(0);
        // A severe allergy's badge is drawn from R.drawable.severe.
        assertEquals(R.drawable.severe, shadowOf(peanuts.findViewById(R.id.severity).getBackground()).getCreatedFromResId());

        openRow("Dust", 0);
        // An opened allergy shows read-only; btn_done is pressed before its name is retyped.
        assertFalse(view(R.id.allergies).isEnabled());
        assertEquals("No ", Ui.texts(view(R.id.hospitalised), " "));
        click(R.id.btn_done);
        type(R.id.allergies, "House dust");
        save();
        openRow("Peanuts", R.id.delete);
        yes();
        assertEquals(List.of("House dust rash low 2 years "), rows());
    }

    @Test
    public void promptNoLeavesAndYesIsKept() throws Exception {
        row(0);
        assertEquals("Do you have any allergy? ", prompt());
        // Choosing later leaves the records and returns to the dashboard.
        answer(R.id.btn_later);
        assertTrue(shown() instanceof DashboardFragment);
        row(0);
        answer(R.id.btn_view);
        assertTrue(shown() instanceof AddEditAllergies);
        activity.onBackPressed();
        activity.onBackPressed();
        row(0);
        // After btn_view was chosen once, opening the records no longer shows the prompt.
        assertNull(prompt());
    }

    @Test
    public void checksPrintAndEmail() throws Exception {
        tile(R.id.fl_allergies);
        // Each save reports only the first empty field, here in the order allergy, reaction,
        // duration, importance.
        checks("Please enter allergy.", R.id.allergies, "x", "Please enter reaction.", R.id.reaction, "x",
                "Please enter duration.", R.id.duration, "x", "Please select importance.");
        click(R.id.importance);
        Ui.pick("medium");
        // Saving from the dashboard tile returns to the dashboard, not to the list.
        assertTrue(save() instanceof DashboardFragment);

        row(0);
        answer(R.id.btn_view);
        click(R.id.back);
        // The print URL carries the signed-in patient's id and the Allergies model.
        printsTo("https://print-service.example/print/print-app.php?user_id=" + patient + "&model=Allergies");
        click(R.id.email);
        assertTrue(shown() instanceof SendMailFragment);
        click(R.id.submit);
        assertEquals("Please enter name.", TestServer.alert());
        FragmentSendMailBinding mail = DataBindingUtil.getBinding(shown().getView());
        mail.name.setText("Dr Who");
        mail.email.setText("who@");
        click(R.id.submit);
        // An address with nothing after "@" is rejected.
        assertEquals("Please enter valid email.", TestServer.alert());
        mail.email.setText("who@example.com");
        click(R.id.submit);
        // A valid name and email send the mail and return to the allergies list.
        assertTrue(loaded() instanceof AllergiesList);
    }
}
