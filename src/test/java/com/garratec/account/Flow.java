package com.garratec.account;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Looper;

import com.garratec.LoginActivity;
import com.garratec.MainActivity;
import com.garratec.R;
import com.garratec.SignupActivity;
import com.garratec.TestServer;
import com.garratec.Ui;
import com.garratec.WelcomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** How the account tests go through the app: from its launcher, screen by screen, as a user goes. */
final class Flow {

    private Flow() {
    }

    /** Starts the server and gives the package a signing certificate, as every install has one. */
    static void setUp() throws Exception {
        TestServer.start();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.garratec").signatures = new Signature[]{new Signature("0a0b0c")};
    }

    /** Starts the manifest's launcher activity and waits out its delay. */
    static Activity launch() throws Exception {
        PackageManager manager = RuntimeEnvironment.getApplication().getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.garratec");
        String name = manager.queryIntentActivities(launcher, 0).get(0).activityInfo.name;
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), launcher).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        return activity;
    }

    /** Opens the screen the activity started last, which must be a T. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started by " + from.getClass().getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** MainActivity as a visitor reaches it: the launcher, then Welcome's Login / Sign Up. */
    static MainActivity accountEntry() throws Exception {
        WelcomeActivity welcome = next(launch(), WelcomeActivity.class);
        Ui.click(welcome, R.id.btn_login);
        return next(welcome, MainActivity.class);
    }

    static LoginActivity loginScreen() throws Exception {
        MainActivity main = accountEntry();
        Ui.click(main, R.id.btn_login);
        return next(main, LoginActivity.class);
    }

    static SignupActivity signupScreen() throws Exception {
        MainActivity main = accountEntry();
        Ui.click(main, R.id.btn_sign_up);
        return next(main, SignupActivity.class);
    }

    /** Types the email and password, taps Login and waits for the screen it opens. */
    static void logIn(LoginActivity login, String email, String password) throws Exception {
        Ui.type(login, R.id.ed_email, email);
        Ui.type(login, R.id.ed_password, password);
        Ui.click(login, R.id.btn_login);
        TestServer.await(() -> shadowOf(login).peekNextStartedActivity() != null);
    }

    /** A new account ("3" patient, "2" doctor) with password "secret"; answers its email. */
    static String account(String firstName, String role) throws Exception {
        String email = firstName.toLowerCase() + "." + System.nanoTime() + "@example.com";
        TestServer.post("register.php", "first_name", firstName, "last_name", "Lee", "email_address", email,
                "password", "secret", "user_role", role);
        return email;
    }
}
