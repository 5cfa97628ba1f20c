/*
 * Robolectric tests of the transition-readiness flow for a patient, a doctor and a guest: a
 * details form checked field by field, category questionnaires answered through a pager, the
 * answers list, and its email and print actions. Private helpers chain the steps: finishDetails
 * sets the birth date through the picker and moves on, answer and answerAll page through a
 * category until its continue block appears, email walks the send-mail checks and returns the
 * email_pdf row stored, and formOf reads a user's newest transition form id from the server store.
 */
package com.garratec.forms;

import android.app.DatePickerDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.garratec.R;
import com.garratec.TestServer;
import com.garratec.Ui;
import com.garratec.databinding.FragmentSendMailBinding;
import com.garratec.databinding.FragmentTransirionFormBinding;
import com.garratec.databinding.FragmentTransitionAnswersBinding;
import com.garratec.databinding.FragmentTransitionCategoryBinding;
import com.garratec.databinding.FragmentTransitionQueListBinding;
import com.garratec.databinding.RowTransitionCatBinding;
import com.garratec.doctor.main.DoctorDashboardActivity;
import com.garratec.patient.fragment.transition.TransitionAnswers;
import com.garratec.patient.fragment.transition.TransitionCategory;
import com.garratec.patient.main.DashboardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import server.Store;

import static com.garratec.forms.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Transition readiness: the details, the category questionnaires, the results, their email and print. */
@RunWith(RobolectricTestRunner.class)
public class TransitionTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    /** Completes the details form with the illness and the birth date picked, then goes on. */
    private static void finishDetails(FragmentTransirionFormBinding form) throws Exception {
        form.edAboutIllness.setText("Crohn's disease since I was 12");
        form.btnNext.performClick();
        // Callers fill the names first, so Next must stop at the missing birth date.
        assertEquals("Please enter your birth date.", TestServer.alert());
        form.date.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so month 2 is March and the field shows "3-7-2006" as
        // month-day-year.
        picker.updateDate(2006, 2, 7);
        // tap lets the date listener run before the field's text is read.
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("3-7-2006", form.date.getText().toString());
        tap(form.btnNext);
    }

    /** Opens the category row and answers each of its questions with the option. */
    private static FragmentTransitionQueListBinding answer(FragmentActivity activity, int category, int option) throws Exception {
        Screens.<RowTransitionCatBinding>row(Screens.<FragmentTransitionCategoryBinding>screen(activity).recyclerView, category).mainLayout.performClick();
        return answerAll(screen(activity), option);
    }

    private static FragmentTransitionQueListBinding answerAll(FragmentTransitionQueListBinding questions, int option) throws Exception {
        // btn stays visible while questions remain; once it hides the category is done and
        // continueNext must show.
        while (questions.btn.getVisibility() == View.VISIBLE) {
            pick(questions.viewPager, option);
            tap(questions.btnNext);
        }
        assertEquals(View.VISIBLE, questions.continueNext.getVisibility());
        return questions;
    }

    /** Emails the results from the screen's header; answers the email_pdf row the server kept. */
    private static Map<String, Object> email(FragmentActivity activity, View email) throws Exception {
        email.performClick();
        FragmentSendMailBinding mail = screen(activity);
        // Submitting empty checks the name first; the incomplete address "rivera@clinic" must then
        // be refused.
        mail.submit.performClick();
        assertEquals("Please enter name.", TestServer.alert());
        mail.name.setText("Dr Rivera");
        mail.email.setText("rivera@clinic");
        mail.submit.performClick();
        assertEquals("Please enter valid email.", TestServer.alert());
        mail.email.setText("rivera@clinic.example.com");
        // Counting first locates the row this submit adds.
        int sent = TestServer.rows("email_pdf").size();
        tap(mail.submit);
        Ui.settle(); // the screen shown again reloads; its answer comes before the test ends
        List<Store.Row> rows = TestServer.rows("email_pdf");
        // Exactly one row is added, tagged with the transition module.
        assertEquals(sent + 1, rows.size());
        assertEquals("rivera@clinic.example.com", rows.get(sent).get("email_address"));
        assertEquals("transition_ready", rows.get(sent).get("module_name"));
        return rows.get(sent);
    }

    private static String formOf(String user) {
        List<Store.Row> forms = TestServer.rows("transition");
        // Scanning from the end returns the user's newest form, or null when there is none; guests
        // match rows whose user_id is the empty string.
        for (int i = forms.size() - 1; i >= 0; i--) {
            if (forms.get(i).str("user_id").equals(user)) {
                return forms.get(i).str("form_id");
            }
        }
        return null;
    }

    @Test
    public void patientAnswersTwoCategoriesAndPrintsTheResults() throws Exception {
        String user = TestServer.register("Tara", "Tester", "3");
        DashboardActivity activity = Ui.dashboard(user, "3");
        activity.findViewById(R.id.btn_ready).performClick();
        FragmentTransirionFormBinding form = screen(activity);
        // The details arrive from the server after the screen opens, so wait for the first name
        // before reading.
        TestServer.await(() -> form.edFirstName.length() > 0);
        assertEquals("Tara Tester", form.edFirstName.getText() + " " + form.edLastName.getText());
        assertTrue(form.email.getText().toString().startsWith("tara."));
        finishDetails(form);

        RowTransitionCatBinding first = row(Screens.<FragmentTransitionCategoryBinding>screen(activity).recyclerView, 0);
        assertEquals("Managing medications", first.name.getText().toString());
        first.mainLayout.performClick();
        // opened gets the binding before the questions arrive, which the next two taps rely on.
        FragmentTransitionQueListBinding questions = opened(activity);
        questions.btnNext.performClick(); // before the questions arrive: nothing to answer
        pick(questions.viewPager);
        questions.btnNext.performClick();
        assertEquals("Please Select Option.", TestServer.alert());
        // Continue after the first category opens the next one, "Appointments and tests", rather
        // than the results.
        answerAll(questions, 3).btnContinue.performClick();
        questions = screen(activity);
        assertEquals("Appointments and tests", questions.title.getText().toString());
        // Show result, not continue, leads to the answers list.
        answerAll(questions, 1).btnShowResult.performClick();

        FragmentTransitionAnswersBinding results = screen(activity);
        String answers = texts(results.recyclerView);
        // texts adds "|" after each text, so a row reads category, question and answer in turn.
        assertTrue(answers, answers.startsWith("Managing medications|Do you know the names of your IBD medicines and what each one is for?|Yes, I have started doing this|"));
        assertTrue(answers, answers.contains("|Appointments and tests|Do you make your own appointments with your doctors?|No, but I want to learn|"));
        assertEquals(4 + 3 + 2, results.recyclerView.getAdapter().getItemCount());

        // Print enqueues a download whose formid is this user's newest transition form, found in
        // the store by formOf.
        results.header.print.performClick();
        DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(Uri.parse("https://app.example/print/print_transitionready_api?model=TransitionReady&formid=" + formOf(user)),
                shadowOf(shadowOf(downloads).getRequest(0)).getUri());
    }

    @Test
    public void doctorAnswersTheLastCategoryAndEmailsTheResults() throws Exception {
        String user = TestServer.register("Dora", "Tester", "2");
        // Role "2" makes the generic Ui.dashboard return DoctorDashboardActivity.
        DoctorDashboardActivity activity = Ui.dashboard(user, "2");
        activity.findViewById(R.id.btn_ready).performClick();
        FragmentTransirionFormBinding form = screen(activity);
        TestServer.await(() -> form.edFirstName.length() > 0);
        assertEquals("Dora", form.edFirstName.getText().toString());
        finishDetails(form);

        // Index 4 is the last category, so its continue opens the answers rather than another
        // category.
        answer(activity, 4, 4).btnContinue.performClick();
        assertTrue(TestServer.shown(activity) instanceof TransitionAnswers);
        FragmentTransitionAnswersBinding results = screen(activity);
        assertTrue(texts(results.recyclerView).startsWith("Daily life|"));

        Map<String, Object> mail = email(activity, results.header.email);
        // A logged-in email goes to email-pdf.php with the user id, and the answers screen stays
        // shown.
        assertEquals("email-pdf.php", mail.get("path"));
        assertEquals(user, mail.get("user_id"));
        assertTrue(TestServer.shown(activity) instanceof TransitionAnswers);
    }

    @Test
    public void guestFillsTheDetailsAndEmailsTheFormWithoutLogin() throws Exception {
        DashboardActivity activity = guest(R.id.btn_ready);
        FragmentTransirionFormBinding form = screen(activity);
        // Checks run field by field: an empty first name, then the address "gus@", each with its
        // own alert.
        form.btnNext.performClick();
        assertEquals("Please enter first name.", TestServer.alert());
        form.edFirstName.setText("Gus");
        form.edLastName.setText("Guest");
        form.email.setText("gus@");
        form.btnNext.performClick();
        assertEquals("Please enter valid email id.", TestServer.alert());
        form.email.setText("gus@example.com");
        finishDetails(form);

        FragmentTransitionCategoryBinding categories = screen(activity);
        // A guest can email straight from the category screen; the stored row names the
        // without-login endpoint and the form saved with an empty user id.
        Map<String, Object> mail = email(activity, categories.header.email);
        assertEquals("email-transion-without-login.php", mail.get("path"));
        assertEquals(formOf(""), mail.get("form_id"));
        assertTrue(TestServer.shown(activity) instanceof TransitionCategory);
    }
}
