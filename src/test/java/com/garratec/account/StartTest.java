/*
 * Launches the app three times: with no stored login it must open WelcomeActivity, after a patient
 * sign-in DashboardActivity, and after a doctor sign-in DoctorDashboardActivity. Each Flow.launch
 * starts a fresh launcher that reads the login stored just before it.
 */
package com.garratec.account;

import com.garratec.TestServer;
import com.garratec.WelcomeActivity;
import com.garratec.doctor.main.DoctorDashboardActivity;
import com.garratec.patient.main.DashboardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Start: the launcher routes by the stored login after its delay. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        Flow.setUp();
    }

    @Test
    public void launcherRoutesVisitorPatientAndDoctor() throws Exception {
        Flow.next(Flow.launch(), WelcomeActivity.class);

        TestServer.signIn(TestServer.register("Pat", "Lee", "3"), "3");
        Flow.next(Flow.launch(), DashboardActivity.class);

        TestServer.signIn(TestServer.register("Doc", "Lee", "2"), "2");
        Flow.next(Flow.launch(), DoctorDashboardActivity.class);
    }
}
