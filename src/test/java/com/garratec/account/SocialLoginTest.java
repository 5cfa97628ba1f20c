/*
 * Exercises Facebook and Google sign-in from LoginActivity and SignupActivity. Each test taps a
 * social button and checks that the SDK's own screen was requested. It then feeds back what that
 * screen would return: an activity result for Google, or a direct call on the Facebook listener.
 * The app then calls the server and opens the dashboard for the account's role, whose stored login
 * is checked. Cancelled, failed and refused sign-ins must only raise an alert.
 */
package com.garratec.account;

import android.app.Activity;
import android.content.Intent;

import com.facebook.FacebookActivity;
import com.garratec.LoginActivity;
import com.garratec.R;
import com.garratec.SignupActivity;
import com.garratec.TestServer;
import com.garratec.Ui;
import com.garratec.doctor.main.DoctorDashboardActivity;
import com.garratec.patient.main.DashboardActivity;
import com.garratec.utils.FacebookUtils;
import com.garratec.utils.StoreUserData;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Facebook and Google login and sign-up. The real SDKs start their sign-in screens; what those hand
 * back reaches the app as each SDK delivers it: Google's result intent through the real GoogleSignIn
 * parser, Facebook's Graph user through the listener the screen registered.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialLoginTest {

    @Before
    public void setUp() throws Exception {
        Flow.setUp();
    }

    /** Taps Google, checks the SDK's sign-in screen was asked for, and answers it with the result. */
    private static void google(Activity activity, int resultCode, Intent result) {
        Ui.click(activity, R.id.btn_google);
        // getNextStartedActivity removes this intent from the queue, so later checks of started
        // screens see only what the app starts after the result.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SignInHubActivity.class.getName(), started.getComponent().getClassName());
        // receiveResult hands the result to the activity's onActivityResult, matched to the intent
        // the app started, as the real Google screen would.
        shadowOf(activity).receiveResult(started, resultCode, result);
        Ui.idle();
    }

    /** What Google's sign-in screen returns for the account (built with the SDK's own account parser). */
    private static Intent googleAccount(String name, String email) throws Exception {
        return new Intent().putExtra("googleSignInAccount", GoogleSignInAccount.zaa(new JSONObject()
                .put("id", "108").put("displayName", name).put("email", email).put("expirationTime", "0")
                .put("grantedScopes", new JSONArray()).put("obfuscatedIdentifier", "108").toString()));
    }

    /** Taps Facebook, checks the SDK's login screen asks for profile and email; answers the listener the screen set. */
    private static FacebookUtils.FaceBookListener facebook(Activity activity) throws Exception {
        Ui.click(activity, R.id.btn_facebook);
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(FacebookActivity.class.getName(), login.getComponent().getClassName());
        // The login request travels in the Facebook activity's bundle. Its permissions field is
        // private, so it is read by reflection and must be exactly public_profile and email.
        Object request = login.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        Field permissions = request.getClass().getDeclaredField("permissions");
        permissions.setAccessible(true);
        assertEquals(new HashSet<>(Arrays.asList("public_profile", "email")), permissions.get(request));
        // getDeclaredField sees only fields declared on the activity's own class. LoginActivity
        // and SignupActivity must therefore each declare a field named facebookUtils.
        Field utils = activity.getClass().getDeclaredField("facebookUtils");
        utils.setAccessible(true);
        return ((FacebookUtils) utils.get(activity)).faceBookListener;
    }

    /** The Graph user (fields id,name,email,first_name,last_name,picture) as FacebookUtils hands it on. */
    private static JSONObject graphUser(String first, String last, String email) throws Exception {
        // The picture address is built from the garratec.url system property, so the Facebook
        // registration test can compare USER_IMAGE with the same expression.
        return new JSONObject().put("id", "55").put("name", first + " " + last).put("first_name", first)
                .put("last_name", last).put("email", email).put("picture", new JSONObject()
                        .put("data", new JSONObject().put("url", System.getProperty("garratec.url") + "fay.png")));
    }

    private static <T extends Activity> T opened(Activity from, Class<T> type) throws Exception {
        // Sign-in finishes only after the server answers, so this waits until a start is queued.
        // peek leaves it in place for Flow.next to check its target.
        TestServer.await(() -> shadowOf(from).peekNextStartedActivity() != null);
        return Flow.next(from, type);
    }

    @Test
    public void googleLoginOpensTheAccountsDashboard() throws Exception {
        // Flow.account yields the email of an existing account with role "2". The Google result
        // carries no role, so the stored role must come from the server's record.
        String doctor = Flow.account("Dan", "2");
        LoginActivity login = Flow.loginScreen();
        google(login, Activity.RESULT_OK, googleAccount("Dan Lee", doctor));
        StoreUserData stored = new StoreUserData(opened(login, DoctorDashboardActivity.class));
        assertEquals("2", stored.getString("USER_ROLE"));
        assertEquals(doctor, stored.getString("USER_EMAIL"));
    }

    @Test
    public void facebookLoginRegistersANewPatient() throws Exception {
        LoginActivity login = Flow.loginScreen();
        String email = "fay." + System.nanoTime() + "@example.com";
        facebook(login).onUserInfo(graphUser("Fay", "Ray", email));
        StoreUserData stored = new StoreUserData(opened(login, DashboardActivity.class));
        assertEquals("3", stored.getString("USER_ROLE"));
        assertEquals("Fay", stored.getString("USER_NAME"));
        assertEquals(System.getProperty("garratec.url") + "fay.png", stored.getString("USER_IMAGE"));
        // Posting the same email to social-login-register.php again must return the user_id the
        // app stored. That shows the app's call created the account and a second registration
        // found it instead of adding another.
        assertEquals(stored.getString("USER_ID"), TestServer.post("social-login-register.php", "first_name", "Fay",
                "last_name", "Ray", "email_address", email, "image", "", "social_type", "facebook", "user_role", "")
                .getJSONArray("user_details").getJSONObject(0).getString("user_id"));
    }

    @Test
    public void socialSignUpKeepsTheChosenRole() throws Exception {
        SignupActivity signup = Flow.signupScreen();
        // No role button is tapped, so this Google sign-up keeps the doctor role the sign-up
        // screen starts with.
        google(signup, Activity.RESULT_OK, googleAccount("Gil", "gil." + System.nanoTime() + "@example.com"));
        StoreUserData stored = new StoreUserData(opened(signup, DoctorDashboardActivity.class));
        assertEquals("2", stored.getString("USER_ROLE"));
        assertEquals("Gil", stored.getString("USER_NAME"));

        // clearData empties the stored login so the next sign-up starts as a visitor; stored is
        // read again afterwards for the patient's role.
        stored.clearData(signup); // a new visitor
        SignupActivity patientSignup = Flow.signupScreen();
        Ui.click(patientSignup, R.id.btn_patient);
        facebook(patientSignup).onUserInfo(graphUser("Pia", "Ray", "pia." + System.nanoTime() + "@example.com"));
        opened(patientSignup, DashboardActivity.class);
        assertEquals("3", stored.getString("USER_ROLE"));
    }

    @Test
    public void cancelledOrFailedSignInsAlertAndStayPut() throws Exception {
        LoginActivity login = Flow.loginScreen();
        Ui.click(login, R.id.btn_facebook);
        Intent facebookLogin = shadowOf(login).getNextStartedActivity();
        // A cancelled Facebook result and an OK result with no data each raise their own alert.
        // The first start is consumed, so the second tap's start is the one answered.
        shadowOf(login).receiveResult(facebookLogin, Activity.RESULT_CANCELED, null);
        assertEquals("Login cancel.", TestServer.alert());
        Ui.click(login, R.id.btn_facebook);
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
        assertEquals("Login error.", TestServer.alert());

        // A status of NETWORK_ERROR in place of an account must surface as that code's name in the
        // alert.
        google(login, Activity.RESULT_OK, new Intent().putExtra("googleSignInStatus", new Status(CommonStatusCodes.NETWORK_ERROR)));
        assertEquals("NETWORK_ERROR", TestServer.alert());

        // a Facebook account without an email: the server refuses it and the app shows its msg
        facebook(login).onUserInfo(graphUser("Nia", "Ray", ""));
        TestServer.await(() -> "The account has no email address.".equals(TestServer.alert()));
        // facebook() already consumed the Facebook screen's start, so null here means the server's
        // refusal started nothing.
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
