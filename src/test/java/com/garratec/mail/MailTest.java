/*
 * Robolectric tests of mail between patients and doctors, run against the test server. Each test
 * registers its users, opens mail from a dashboard and composes by typing names into autocomplete
 * fields until the wanted doctor or patient is suggested. It then checks the validation alerts,
 * the inbox and sent lists, the detail WebView's URL and the server's mail table. The views here
 * are found by name through the Ui helpers. `pick` types a name and asserts which suggestion was
 * chosen. `row` waits until a list holds exactly one mail that shows a given name and subject.
 */
package com.garratec.mail;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;

import com.garratec.R;
import com.garratec.TestServer;
import com.garratec.Ui;
import com.garratec.doctor.fragment.mail.DoctorComposeMail;
import com.garratec.doctor.main.DoctorDashboardActivity;
import com.garratec.patient.fragment.mail.MailList;
import com.garratec.patient.fragment.mail.PatientComposeMail;
import com.garratec.patient.main.DashboardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Mail between patients and doctors (jobs P1, P2, D6, D7), through the dashboards' mail buttons. */
@RunWith(RobolectricTestRunner.class)
public class MailTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each test registers its own users on a started server.
        TestServer.start();
    }

    @Test
    public void patientMailReachesTheDoctorsInbox() throws Exception {
        // The doctor is registered first so that the patient's name lookup can find them; the
        // returned id is later used to open that doctor's dashboard.
        String doctor = TestServer.register("Mailda", "Quist", "2");
        DashboardActivity patient = Ui.dashboard(TestServer.register("Pia", "Sender", "3"), "3");
        patient.findViewById(R.id.btn_mail).performClick();
        Fragment list = TestServer.shown(patient);
        Ui.click(list, "compose");
        Fragment compose = TestServer.shown(patient);
        assertTrue(compose instanceof PatientComposeMail);
        // The first name narrows the lookup and picking the last name completes the receiver.
        pick(compose, "edFirstName", "Mai", "Mailda");
        pick(compose, "edLastName", "Q", "Quist");
        Ui.type(compose, "subject", "Flare");
        Ui.type(compose, "message", "Worse since Monday.");
        Ui.click(compose, "btnDone");
        // Sending is asynchronous, so the success alert (with its trailing space) is awaited.
        TestServer.await(() -> "Your message has been successfully sent. ".equals(TestServer.alert()));
        // Confirming the alert returns to the mail list.
        Ui.answer(DialogInterface.BUTTON_POSITIVE);
        list = TestServer.shown(patient);
        assertTrue(list instanceof MailList);

        // Switches the same list fragment to the sent box before waiting for its row.
        Ui.click(list, "sent");
        RecyclerView rows = row(list, "Mailda Quist", "Flare");
        // the loaded box does not go to the system log
        Ui.notLogged("worse since monday.");
        // The first row opens a detail fragment whose WebView loads the mail by its sent id.
        rows.getChildAt(0).performClick();
        Fragment detail = TestServer.shown(patient);
        assertEquals("Flare", Ui.text(detail, "title"));
        String url = shadowOf(Ui.<WebView>view(detail, "webView")).getLastLoadedUrl();
        assertTrue(url, url.matches(".*/patient-email-details-new\\.php\\?sendemail=\\d+"));
        Ui.click(detail, "compose");
        assertTrue(TestServer.shown(patient) instanceof PatientComposeMail);
        // Back from a compose opened on the detail page returns to that same detail fragment.
        patient.onBackPressed();
        assertEquals(detail, TestServer.shown(patient));
        // the page ends the screen by going to finish.php
        WebView web = Ui.view(detail, "webView");
        // Feeds the WebView client a page start on finish.php; the client is expected to close the
        // detail and show the list again.
        shadowOf(web).getWebViewClient().onPageStarted(web, "https://portal.example/api/finish.php", null);
        assertTrue(TestServer.shown(patient) instanceof MailList);

        DoctorDashboardActivity host = Ui.dashboard(doctor, "2");
        host.findViewById(R.id.btn_mail).performClick();
        // The same mail appears in the doctor's inbox under the sender's name.
        row(TestServer.shown(host), "Pia Sender", "Flare");
    }

    @Test
    public void doctorAnswersFromTheMailsPageAndThePatientGetsIt() throws Exception {
        String doctor = TestServer.register("Mendel", "Ward", "2");
        String patient = TestServer.register("Rosa", "Tanner", "3");
        // Puts a patient-to-doctor mail straight onto the server, so that the doctor's inbox
        // already holds one row.
        TestServer.post("patient-compos-mail.php", "sender_id", patient, "receiver_id", doctor, "first_name", "Mendel",
                "last_name", "Ward", "email_address", "", "subject", "Dose", "messages", "Half or whole?");
        DoctorDashboardActivity host = Ui.dashboard(doctor, "2");
        host.findViewById(R.id.btn_mail).performClick();
        Ui.click(TestServer.shown(host), "compose");
        assertTrue(TestServer.shown(host) instanceof DoctorComposeMail);
        // Opening compose and pressing back has to leave the list in place for the row lookup.
        host.onBackPressed();
        row(TestServer.shown(host), "Rosa Tanner", "Dose").getChildAt(0).performClick();
        Fragment detail = TestServer.shown(host);
        String url = shadowOf(Ui.<WebView>view(detail, "webView")).getLastLoadedUrl();
        // Mail opened from the inbox loads through the doctor's detail page with an inboxemail id.
        assertTrue(url, url.matches(".*/doctor-email-details-new\\.php\\?inboxemail=\\d+"));
        Ui.click(detail, "compose");
        Fragment compose = TestServer.shown(host);
        assertTrue(compose instanceof DoctorComposeMail);
        pick(compose, "edFirstName", "Ros", "Rosa");
        pick(compose, "edLastName", "T", "Tanner");
        Ui.type(compose, "subject", "Re: Dose");
        Ui.type(compose, "message", "Whole.");
        Ui.click(compose, "btnDone");
        TestServer.await(() -> "Your message has been successfully sent. ".equals(TestServer.alert()));
        Ui.answer(DialogInterface.BUTTON_POSITIVE);
        // After the send alert the compose screen is still open, so one back press returns to the
        // list before the sent box is checked.
        host.onBackPressed();
        Fragment list = TestServer.shown(host);
        Ui.click(list, "sent");
        row(list, "Rosa Tanner", "Re: Dose");

        // The patient's dashboard has to show the doctor's reply in their own mail list.
        DashboardActivity home = Ui.dashboard(patient, "3");
        home.findViewById(R.id.btn_mail).performClick();
        row(TestServer.shown(home), "Mendel Ward", "Re: Dose");
    }

    @Test
    public void composeAsksForEachFieldInTurn() throws Exception {
        TestServer.register("Checka", "Field", "2");
        DashboardActivity patient = Ui.dashboard(TestServer.register("Pat", "Checks", "3"), "3");
        patient.findViewById(R.id.btn_mail).performClick();
        Ui.click(TestServer.shown(patient), "compose");
        Fragment compose = TestServer.shown(patient);
        View done = Ui.view(compose, "btnDone");
        // Each press of done reports only the first missing field, in the order first name, last
        // name, email, subject, message.
        done.performClick();
        assertEquals("Please enter first name.", TestServer.alert());
        pick(compose, "edFirstName", "Che", "Checka");
        done.performClick();
        assertEquals("Please enter last name.", TestServer.alert());
        // a typed last name fills no email: only a picked one does
        Ui.type(compose, "edLastName", "Field");
        done.performClick();
        assertEquals("Please enter email.", TestServer.alert());
        pick(compose, "edLastName", "F", "Field");
        done.performClick();
        assertEquals("Please enter subject.", TestServer.alert());
        Ui.type(compose, "subject", "Hello");
        done.performClick();
        assertEquals("Please enter message.", TestServer.alert());
    }

    @Test
    public void aPickFromTheNarrowedListMailsThatDoctor() throws Exception {
        // Two doctors share a first name, so "M" matches both until more letters are typed.
        TestServer.register("Xanthe", "Marlow", "2");
        String marsh = TestServer.register("Xanthe", "Marsh", "2");
        DashboardActivity patient = Ui.dashboard(TestServer.register("Pia", "Picks", "3"), "3");
        patient.findViewById(R.id.btn_mail).performClick();
        Ui.click(TestServer.shown(patient), "compose");
        Fragment compose = TestServer.shown(patient);
        pick(compose, "edFirstName", "Xa", "Xanthe");
        AutoCompleteTextView last = Ui.view(compose, "edLastName");
        last.requestFocus();
        // the first key already looks up the doctors
        last.setText("M");
        // Waits until the lookup for "M" fills the adapter with both doctors.
        TestServer.await(() -> last.getAdapter() != null && last.getAdapter().getCount() == 2);
        // while the first name's lookup is out, typing on narrows the list to Marsh
        Ui.type(compose, "edFirstName", "Xanthe");
        last.setText("Mars");
        // Waits until "Mars" narrows the suggestions to one.
        TestServer.await(() -> last.getAdapter().getCount() == 1);
        last.showDropDown();
        // Lets the drop-down lay out so that its first entry can be selected and completed.
        Ui.idle();
        last.setListSelection(0);
        last.performCompletion();
        Ui.type(compose, "subject", "Iron");
        Ui.type(compose, "message", "Low again.");
        Ui.click(compose, "btnDone");
        TestServer.await(() -> "Your message has been successfully sent. ".equals(TestServer.alert()));
        List<Store.Row> mails = TestServer.rows("mail");
        // The newest mail row must name Marsh as receiver, not Marlow.
        assertEquals(marsh, mails.get(mails.size() - 1).str("receiver_id"));
    }

    /** Types the name as a user would (each key starts a lookup of the text so far) and picks the first suggestion. */
    private static void pick(Fragment screen, String field, String typed, String name) throws Exception {
        // Fails unless the suggestion that Ui.suggest picks is exactly the expected name.
        assertEquals(name, Ui.suggest(screen, Ui.view(screen, field), typed, name));
    }

    /** Waits for the list's one row to show the other party's name and the subject. */
    private RecyclerView row(Fragment list, String name, String subject) throws Exception {
        RecyclerView rows = Ui.view(list, "recyclerView");
        TestServer.await(() -> {
            // Reads nothing until the adapter is set and a row is laid out, then joins that row's
            // texts with "|".
            String shown = rows.getAdapter() != null && rows.getChildCount() > 0 ? Ui.texts(rows.getChildAt(0), "|") : "";
            return shown.contains(name) && shown.contains(subject);
        });
        // Once the row shows the name and subject, the list must also hold no other mail.
        assertEquals(1, rows.getAdapter().getItemCount());
        return rows;
    }
}
