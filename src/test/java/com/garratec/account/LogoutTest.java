/*
 * Logs a patient and then a doctor out through their dashboards' menus. After each logout the
 * stored login must be empty and the next screen must be started with FLAG_ACTIVITY_CLEAR_TASK.
 * The patient then lands on MainActivity and the doctor on LoginActivity. Each account is signed
 * in through TestServer before Flow.launch, so the launcher routes it to its own dashboard.
 */
package com.garratec.account;

import android.content.Intent;

import com.garratec.LoginActivity;
import com.garratec.MainActivity;
import com.garratec.R;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log out: the patient from the avatar menu, the doctor from the menu; the stored login is gone. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    @Before
    public void setUp() throws Exception {
        Flow.setUp();
    }

    private static void assertLoggedOutTo(android.app.Activity dashboard) {
        assertEquals("", new StoreUserData(dashboard).getString("USER_ID"));
        assertEquals("", new StoreUserData(dashboard).getString("USER_ROLE"));
        // peekNextStartedActivity leaves the intent queued, so Flow.next can still check the same
        // start afterwards. CLEAR_TASK is tested by masking, since other flags may be set
        // alongside it.
        assertTrue((shadowOf(dashboard).peekNextStartedActivity().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void patientAndDoctorLogOut() throws Exception {
        TestServer.signIn(TestServer.register("Pat", "Lee", "3"), "3");
        DashboardActivity dashboard = Flow.next(Flow.launch(), DashboardActivity.class);
        Ui.click(dashboard, R.id.image);
        Ui.menu("Logout");
        assertLoggedOutTo(dashboard);
        Flow.next(dashboard, MainActivity.class);

        // The doctor signs in only after the patient's logout has been checked as empty, so both
        // halves start from a cleared login.
        TestServer.signIn(TestServer.register("Doc", "Lee", "2"), "2");
        DoctorDashboardActivity doctor = Flow.next(Flow.launch(), DoctorDashboardActivity.class);
        Ui.click(doctor, R.id.menu);
        Ui.menu("Logout");
        assertLoggedOutTo(doctor);
        Flow.next(doctor, LoginActivity.class);
    }
}
