/*
 * Accounts are made by posting straight to register.php, and then LoginActivity is driven the way
 * a visitor reaches it. Each test checks where the login routes, what StoreUserData keeps, and
 * which alert appears. The last test bypasses the screens and queues two calls on a single
 * RetrofitHelper. Flow.setUp in the @Before method makes Retrofit deliver answers on the main
 * looper, which TestServer.await idles.
 */
package com.garratec.account;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.garratec.LoginActivity;
import com.garratec.R;
import com.garratec.TestServer;
import com.garratec.Ui;
import com.garratec.doctor.main.DoctorDashboardActivity;
import com.garratec.patient.main.DashboardActivity;
import com.garratec.utils.RetrofitHelper;
import com.garratec.utils.StoreUserData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import okhttp3.ResponseBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Log in with email and password: routing by role, the stored login, the checks and the server's refusal;
 * each call on one RetrofitHelper answers its own callback.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() throws Exception {
        Flow.setUp();
    }

    @Test
    public void patientAndDoctorLogIn() throws Exception {
        // Flow.account adds System.nanoTime() to the email, so new accounts do not collide on a
        // server that outlives a single test.
        String patient = Flow.account("Ann", "3");
        LoginActivity login = Flow.loginScreen();
        Flow.logIn(login, patient, "secret");
        DashboardActivity dashboard = Flow.next(login, DashboardActivity.class);
        StoreUserData stored = new StoreUserData(dashboard);
        assertEquals("3", stored.getString("USER_ROLE"));
        assertEquals(patient, stored.getString("USER_EMAIL"));
        assertEquals("Ann", stored.getString("USER_NAME"));
        assertTrue(stored.getString("USER_ID").length() > 0);

        // Clearing the login lets the second Flow.loginScreen() go through the launcher as a
        // visitor. The same stored object is read again after the doctor logs in.
        stored.clearData(dashboard); // a new visitor
        String doctor = Flow.account("Dan", "2");
        login = Flow.loginScreen();
        Flow.logIn(login, doctor, "secret");
        Flow.next(login, DoctorDashboardActivity.class);
        assertEquals("2", stored.getString("USER_ROLE"));
        assertEquals(doctor, stored.getString("USER_EMAIL"));
    }

    @Test
    public void loginChecksAndWrongPassword() throws Exception {
        String email = Flow.account("Amy", "3");
        LoginActivity login = Flow.loginScreen();
        // Each row holds the email, the password and the expected alert. "amy@example" has no dot
        // after the @ and still gets the email message.
        String[][] cases = {{"", "secret", "Please enter valid email-id."},
                {"amy@example", "secret", "Please enter valid email-id."},
                {email, "", "Please enter password."}};
        for (String[] c : cases) {
            Ui.type(login, R.id.ed_email, c[0]);
            Ui.type(login, R.id.ed_password, c[1]);
            Ui.click(login, R.id.btn_login);
            // No wait is needed because Ui.click idles the main looper, so an alert raised during
            // the tap is already showing.
            assertEquals(c[2], TestServer.alert());
        }

        ConnectivityManager network = (ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        // The active network is saved and then set to null so the app sees no connection; it is
        // restored afterwards so the wrong-password login can reach the server.
        shadowOf(network).setActiveNetworkInfo(null);
        // The email field still holds the valid address from the last case.
        Ui.type(login, R.id.ed_password, "secret");
        Ui.click(login, R.id.btn_login);
        assertEquals("No internet connection. Please check your connection and try again.", TestServer.alert());
        shadowOf(network).setActiveNetworkInfo(online);

        Ui.type(login, R.id.ed_password, "wrong");
        Ui.click(login, R.id.btn_login);
        // The refusal arrives with the server's reply, so the test polls (up to 10 seconds)
        // instead of reading the alert at once.
        TestServer.await(() -> "Invalid email or password.".equals(TestServer.alert()));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("", new StoreUserData(login).getString("USER_ID"));
    }

    @Test
    public void twoCallsOnOneHelperEachAnswerTheirOwnCallback() throws Exception {
        RetrofitHelper helper = new RetrofitHelper();
        List<String> answered = new ArrayList<>();
        // Both calls are queued before either one answers. Each callback captures its own
        // password, so ending with two entries and two distinct values means each callback ran
        // exactly once.
        for (String password : new String[]{"secret", "wrong"}) {
            helper.callApi(helper.api().login("amy@example.com", password, ""), new RetrofitHelper.ConnectionCallBack() {
                @Override
                public void onSuccess(Response<ResponseBody> response) {
                    answered.add(password);
                }

                @Override
                public void onError(int code, String response) {
                    answered.add(password);
                }
            });
        }
        TestServer.await(() -> answered.size() == 2);
        assertEquals(new HashSet<>(Arrays.asList("secret", "wrong")), new HashSet<>(answered));
    }
}
