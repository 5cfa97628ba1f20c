/*
 * Drives SignupActivity end to end. A patient account and a doctor account are created through the
 * form, and each must land on its role's dashboard with role, email or name stored. Both can then
 * log in again after logging out. A second test feeds the form one bad field at a time and checks
 * each alert, then tries an already registered email, which must leave the screen where it is.
 */
package com.garratec.account;

import com.garratec.LoginActivity;
import com.garratec.MainActivity;
import com.garratec.R;
import com.garratec.SignupActivity;
import com.garratec.TestServer;
import com.garratec.Ui;
import com.garratec.doctor.main.DoctorDashboardActivity;
import com.garratec.patient.main.DashboardActivity;
import com.garratec.utils.StoreUserData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Sign up as patient or doctor (the doctor role is chosen at first); the new account then logs in. */
@RunWith(RobolectricTestRunner.class)
public class SignupTest {

    @Before
    public void setUp() throws Exception {
        Flow.setUp();
    }

    /**
     * All four fields are typed every time, so each loop case below overwrites whatever the
     * previous case left.
     */
    private static void fill(SignupActivity signup, String first, String last, String email, String password) {
        Ui.type(signup, R.id.ed_first_name, first);
        Ui.type(signup, R.id.ed_last_name, last);
        Ui.type(signup, R.id.ed_email, email);
        Ui.type(signup, R.id.ed_password, password);
    }

    @Test
    public void patientAndDoctorSignUpThenLogIn() throws Exception {
        SignupActivity signup = Flow.signupScreen();
        Ui.click(signup, R.id.btn_patient);
        // System.nanoTime makes the address new on every run, so the server never answers it as
        // already registered.
        String patient = "sue." + System.nanoTime() + "@example.com";
        fill(signup, "Sue", "Lee", patient, "pw1");
        Ui.click(signup, R.id.btn_sign_up);
        // The sign-up answer arrives asynchronously. peek waits for the start without consuming
        // it, leaving the intent for Flow.next.
        TestServer.await(() -> shadowOf(signup).peekNextStartedActivity() != null);
        DashboardActivity dashboard = Flow.next(signup, DashboardActivity.class);
        StoreUserData stored = new StoreUserData(dashboard);
        assertEquals("3", stored.getString("USER_ROLE"));
        assertEquals(patient, stored.getString("USER_EMAIL"));

        Ui.click(dashboard, R.id.image);
        Ui.menu("Logout");
        MainActivity main = Flow.next(dashboard, MainActivity.class);
        Ui.click(main, R.id.btn_sign_up);
        SignupActivity doctorSignup = Flow.next(main, SignupActivity.class);
        String doctor = "dora." + System.nanoTime() + "@example.com";
        // No role button is tapped on this screen, so the account keeps the doctor role the screen
        // starts with; role "2" is expected below.
        fill(doctorSignup, "Dora", "Kim", doctor, "pw2");
        Ui.click(doctorSignup, R.id.btn_sign_up);
        TestServer.await(() -> shadowOf(doctorSignup).peekNextStartedActivity() != null);
        // sign-up routes by role as login does
        DoctorDashboardActivity doctorDashboard = Flow.next(doctorSignup, DoctorDashboardActivity.class);
        // stored was built from the patient's dashboard and is read again here; it must now show
        // the values written by the doctor's sign-up.
        assertEquals("2", stored.getString("USER_ROLE"));
        assertEquals("Dora", stored.getString("USER_NAME"));

        Ui.click(doctorDashboard, R.id.menu);
        Ui.menu("Logout");
        LoginActivity login = Flow.next(doctorDashboard, LoginActivity.class);
        Flow.logIn(login, doctor, "pw2");
        doctorDashboard = Flow.next(login, DoctorDashboardActivity.class);

        Ui.click(doctorDashboard, R.id.menu);
        Ui.menu("Logout");
        login = Flow.next(doctorDashboard, LoginActivity.class);
        Flow.logIn(login, patient, "pw1");
        Flow.next(login, DashboardActivity.class);
    }

    @Test
    public void signupChecksAndTakenEmail() throws Exception {
        SignupActivity signup = Flow.signupScreen();
        // Each row is first name, last name, email, password and the expected alert. A last name
        // of a single space must count as missing, and "a@example" must be rejected as an email.
        String[][] cases = {{"", "Lee", "a@example.com", "pw", "Please enter first name."},
                {"Al", " ", "a@example.com", "pw", "Please enter last name."},
                {"Al", "Lee", "a@example", "pw", "Please enter valid email."},
                {"Al", "Lee", "a@example.com", "", "Please enter password."}};
        for (String[] c : cases) {
            fill(signup, c[0], c[1], c[2], c[3]);
            Ui.click(signup, R.id.btn_sign_up);
            assertEquals(c[4], TestServer.alert());
        }

        fill(signup, "Al", "Lee", Flow.account("Al", "3"), "pw");
        Ui.click(signup, R.id.btn_sign_up);
        TestServer.await(() -> "This email is already registered.".equals(TestServer.alert()));
        // getNextStartedActivity consumes the queue, so null means neither the failed checks nor
        // the taken email started any screen.
        assertNull(shadowOf(signup).getNextStartedActivity());

        Ui.click(signup, R.id.btn_login);
        Flow.next(signup, LoginActivity.class);
    }
}
