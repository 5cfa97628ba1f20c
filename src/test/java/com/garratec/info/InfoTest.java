/*
 * Checks the information screens under Robolectric, starting the test server before each test. It
 * covers contact us sent by a guest and by a doctor, and contact-form validation field by field.
 * It also covers the help entry opening a browser, and the privacy-policy and about pages loading
 * into web views. The guest dashboard is built with nobody signed in; the doctor dashboard comes
 * from a freshly registered account. Screens are reached through the menus and found with
 * TestServer.shown.
 */
package com.garratec.info;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.webkit.WebView;

import com.garratec.R;
import com.garratec.TestServer;
import com.garratec.Ui;
import com.garratec.doctor.main.DoctorDashboardActivity;
import com.garratec.patient.fragment.AboutUs;
import com.garratec.patient.fragment.ContactUsFragment;
import com.garratec.patient.fragment.PrivacyPolicy;
import com.garratec.patient.main.DashboardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Contact us, help, privacy policy and about (jobs I4-I7). */
@RunWith(RobolectricTestRunner.class)
public class InfoTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    /** Nobody signed in: each test starts with empty preferences. */
    private static DashboardActivity guest() {
        // Built directly, without the sign-in step the other tests use, which is why the menu
        // below lacks View Profile.
        return Robolectric.buildActivity(DashboardActivity.class).setup().get();
    }

    @Test
    public void guestAndDoctorSendContactUs() throws Exception {
        DashboardActivity home = guest();
        home.findViewById(R.id.image).performClick();
        // A guest's menu has no profile entry.
        assertFalse(Ui.menu().contains("View Profile"));
        Ui.menu("Contact Us");
        send(home);

        // The same "2" is passed to both registration and Ui.dashboard, and here it yields the
        // doctor's dashboard.
        DoctorDashboardActivity host = Ui.dashboard(TestServer.register("Cato", "Doc", "2"), "2");
        host.findViewById(R.id.menu).performClick();
        Ui.menu("Contact Us");
        send(host);
    }

    private void send(android.support.v4.app.FragmentActivity host) throws Exception {
        Fragment contact = TestServer.shown(host);
        assertTrue(contact instanceof ContactUsFragment);
        fill(contact, "Gil", "Guest", "gil@example.com", "0123", "Where is my data kept?");
        // The success alert is awaited rather than read at once, because the reply arrives after
        // the click.
        Ui.click(contact, "send");
        TestServer.await(() -> "Your message has been successfully sent.".equals(TestServer.alert()));
        Ui.answer(DialogInterface.BUTTON_POSITIVE);
        // Confirming the success alert leaves the contact screen.
        assertFalse(TestServer.shown(host) instanceof ContactUsFragment);
    }

    @Test
    public void contactUsChecksEachField() throws Exception {
        DashboardActivity home = guest();
        home.findViewById(R.id.image).performClick();
        Ui.menu("Contact Us");
        Fragment contact = TestServer.shown(home);
        // Each row starts from one valid set and breaks a single field, with the expected alert in
        // the last column. A phone of one space counts as empty, and an address with no dot after
        // the @ is rejected.
        String[][] cases = {
                {"", "Guest", "gil@example.com", "0123", "Hi", "Please enter first name."},
                {"Gil", "", "gil@example.com", "0123", "Hi", "Please enter last name."},
                {"Gil", "Guest", "gil@example", "0123", "Hi", "Please enter valid email."},
                {"Gil", "Guest", "gil@example.com", " ", "Hi", "Please enter phone."},
                {"Gil", "Guest", "gil@example.com", "0123", "", "Please enter message."}};
        // The same form is reused, and fill overwrites all five fields each time, so only the
        // broken field differs between rounds.
        for (String[] c : cases) {
            fill(contact, c[0], c[1], c[2], c[3], c[4]);
            Ui.click(contact, "send");
            assertEquals(c[5], TestServer.alert());
        }
    }

    @Test
    public void helpPrivacyPolicyAndAbout() throws Exception {
        DashboardActivity home = guest();
        home.findViewById(R.id.image).performClick();
        Ui.menu("Help");
        Intent browser = shadowOf(home).getNextStartedActivity();
        // Help leaves the app: the menu starts a view intent rather than showing a screen.
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://app.example/help/", browser.getDataString());

        home.findViewById(R.id.image).performClick();
        Ui.menu("Privacy policy");
        Fragment privacy = TestServer.shown(home);
        assertTrue(privacy instanceof PrivacyPolicy);
        // Only the end of the loaded address is checked.
        assertTrue(shadowOf(Ui.<WebView>view(privacy, "webView")).getLastLoadedUrl().endsWith("/privacy_policy_api.php"));

        home.findViewById(R.id.btn_about_garratec).performClick();
        Fragment about = TestServer.shown(home);
        assertTrue(about instanceof AboutUs);
        assertTrue(shadowOf(Ui.<WebView>view(about, "webView")).getLastLoadedUrl().endsWith("/about_api.php"));
    }

    private void fill(Fragment contact, String... values) throws Exception {
        // Field names follow the order of the values, so fill(contact, a, b, c, d, e) sets the
        // first name to a and the message to e. Fewer than five values would fail with an index
        // error.
        String[] fields = {"fname", "lname", "email", "telephone", "message"};
        for (int i = 0; i < fields.length; i++) {
            Ui.type(contact, fields[i], values[i]);
        }
    }
}
