package com.garratec.mail;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.garratec.R;
import com.garratec.TestServer;
import com.garratec.doctor.fragment.mail.DoctorComposeMail;
import com.garratec.doctor.main.DoctorDashboardActivity;
import com.garratec.patient.fragment.mail.MailList;
import com.garratec.patient.fragment.mail.PatientComposeMail;
import com.garratec.patient.main.DashboardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Mail between patients and doctors (jobs P1, P2, D6, D7), through the dashboards' mail buttons. */
@RunWith(RobolectricTestRunner.class)
public class MailTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    @Test
    public void patientMailReachesTheDoctorsInbox() throws Exception {
        String doctor = TestServer.register("Mailda", "Quist", "2");
        TestServer.signIn(RuntimeEnvironment.getApplication(), TestServer.register("Pia", "Sender", "3"), "3");
        DashboardActivity patient = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        patient.findViewById(R.id.btn_mail).performClick();
        Fragment list = TestServer.shown(patient);
        click(list, "compose");
        Fragment compose = TestServer.shown(patient);
        assertTrue(compose instanceof PatientComposeMail);
        pick(compose, "edFirstName", "Mai", "Mailda");
        pick(compose, "edLastName", "Q", "Quist");
        this.<TextView>view(compose, "subject").setText("Flare");
        this.<TextView>view(compose, "message").setText("Worse since Monday.");
        click(compose, "btnDone");
        TestServer.await(() -> "Your message has been successfully sent. ".equals(TestServer.alert()));
        ok();
        list = TestServer.shown(patient);
        assertTrue(list instanceof MailList);

        click(list, "sent");
        RecyclerView rows = row(list, "Mailda Quist", "Flare");
        rows.getChildAt(0).performClick();
        Fragment detail = TestServer.shown(patient);
        assertEquals("Flare", this.<TextView>view(detail, "title").getText().toString());
        String url = shadowOf(this.<WebView>view(detail, "webView")).getLastLoadedUrl();
        assertTrue(url, url.matches(".*/patient-email-details-new\\.php\\?sendemail=\\d+"));
        click(detail, "compose");
        assertTrue(TestServer.shown(patient) instanceof PatientComposeMail);
        patient.onBackPressed();
        assertEquals(detail, TestServer.shown(patient));
        // the page ends the screen by going to finish.php
        WebView web = view(detail, "webView");
        shadowOf(web).getWebViewClient().onPageStarted(web, "https://portal.example/api/finish.php", null);
        assertTrue(TestServer.shown(patient) instanceof MailList);

        TestServer.signIn(RuntimeEnvironment.getApplication(), doctor, "2");
        DoctorDashboardActivity host = Robolectric.buildActivity(DoctorDashboardActivity.class).setup().get();
        host.findViewById(R.id.btn_mail).performClick();
        row(TestServer.shown(host), "Pia Sender", "Flare");
    }

    @Test
    public void doctorAnswersFromTheMailsPageAndThePatientGetsIt() throws Exception {
        String doctor = TestServer.register("Mendel", "Ward", "2");
        String patient = TestServer.register("Rosa", "Tanner", "3");
        TestServer.post("patient-compos-mail.php", "sender_id", patient, "receiver_id", doctor, "first_name", "Mendel",
                "last_name", "Ward", "email_address", "", "subject", "Dose", "messages", "Half or whole?");
        TestServer.signIn(RuntimeEnvironment.getApplication(), doctor, "2");
        DoctorDashboardActivity host = Robolectric.buildActivity(DoctorDashboardActivity.class).setup().get();
        host.findViewById(R.id.btn_mail).performClick();
        click(TestServer.shown(host), "compose");
        assertTrue(TestServer.shown(host) instanceof DoctorComposeMail);
        host.onBackPressed();
        row(TestServer.shown(host), "Rosa Tanner", "Dose").getChildAt(0).performClick();
        Fragment detail = TestServer.shown(host);
        String url = shadowOf(this.<WebView>view(detail, "webView")).getLastLoadedUrl();
        assertTrue(url, url.matches(".*/doctor-email-details-new\\.php\\?inboxemail=\\d+"));
        click(detail, "compose");
        Fragment compose = TestServer.shown(host);
        assertTrue(compose instanceof DoctorComposeMail);
        pick(compose, "edFirstName", "Ros", "Rosa");
        pick(compose, "edLastName", "T", "Tanner");
        this.<TextView>view(compose, "subject").setText("Re: Dose");
        this.<TextView>view(compose, "message").setText("Whole.");
        click(compose, "btnDone");
        TestServer.await(() -> "Your message has been successfully sent. ".equals(TestServer.alert()));
        ok();
        host.onBackPressed();
        Fragment list = TestServer.shown(host);
        click(list, "sent");
        row(list, "Rosa Tanner", "Re: Dose");

        TestServer.signIn(RuntimeEnvironment.getApplication(), patient, "3");
        DashboardActivity home = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        home.findViewById(R.id.btn_mail).performClick();
        row(TestServer.shown(home), "Mendel Ward", "Re: Dose");
    }

    @Test
    public void composeAsksForEachFieldInTurn() throws Exception {
        TestServer.register("Checka", "Field", "2");
        TestServer.signIn(RuntimeEnvironment.getApplication(), TestServer.register("Pat", "Checks", "3"), "3");
        DashboardActivity patient = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        patient.findViewById(R.id.btn_mail).performClick();
        click(TestServer.shown(patient), "compose");
        Fragment compose = TestServer.shown(patient);
        View done = view(compose, "btnDone");
        done.performClick();
        assertEquals("Please enter first name.", TestServer.alert());
        pick(compose, "edFirstName", "Che", "Checka");
        done.performClick();
        assertEquals("Please enter last name.", TestServer.alert());
        // a typed last name fills no email: only a picked one does
        this.<TextView>view(compose, "edLastName").setText("Field");
        done.performClick();
        assertEquals("Please enter email.", TestServer.alert());
        pick(compose, "edLastName", "F", "Field");
        done.performClick();
        assertEquals("Please enter subject.", TestServer.alert());
        this.<TextView>view(compose, "subject").setText("Hello");
        done.performClick();
        assertEquals("Please enter message.", TestServer.alert());
    }

    /** Types the name as a user would (the lookup sends the text before the last keys) and picks the first suggestion. */
    private void pick(Fragment screen, String field, String typed, String name) throws Exception {
        AutoCompleteTextView text = view(screen, field);
        // as a user waits for the list: while a lookup is out, the screen starts no other
        Field calling = screen.getClass().getDeclaredField("callingAPI");
        calling.setAccessible(true);
        TestServer.await(() -> !calling.getBoolean(screen));
        text.requestFocus();
        text.setText(typed);
        text.setText(name);
        TestServer.await(() -> text.getAdapter() != null && text.getAdapter().getCount() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        text.setListSelection(0);
        text.performCompletion();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(name, text.getText().toString());
    }

    /** Waits for the list's one row to show the other party's name and the subject. */
    private RecyclerView row(Fragment list, String name, String subject) throws Exception {
        RecyclerView rows = view(list, "recyclerView");
        StringBuilder shown = new StringBuilder();
        TestServer.await(() -> {
            shown.setLength(0);
            if (rows.getAdapter() != null && rows.getChildCount() > 0) {
                collect(rows.getChildAt(0), shown);
            }
            return shown.toString().contains(name) && shown.toString().contains(subject);
        });
        assertEquals(1, rows.getAdapter().getItemCount());
        return rows;
    }

    private static void collect(View view, StringBuilder text) {
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append('|');
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    private void click(Fragment screen, String name) throws Exception {
        this.<View>view(screen, name).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void ok() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A view of the screen's binding, by its field name. */
    @SuppressWarnings("unchecked")
    private <T> T view(Fragment screen, String name) throws Exception {
        Field binding = screen.getClass().getDeclaredField("binding");
        binding.setAccessible(true);
        Object views = binding.get(screen);
        return (T) views.getClass().getField(name).get(views);
    }
}
