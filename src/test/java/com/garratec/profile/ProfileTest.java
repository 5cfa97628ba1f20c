/*
 * Robolectric tests of the patient and doctor profile screens opened from the dashboards' picture.
 * Each test registers its own user, with role "3" for a patient dashboard and "2" for a doctor's.
 * It opens the profile and waits for the first name to load before reading or editing. Saves are
 * checked by reopening the profile, and pictures by comparing the bytes the server returns for the
 * stored URL with the PNG handed to the gallery or camera. Password changes are checked by posting
 * to login.php with the new and old passwords.
 */
package com.garratec.profile;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;

import com.garratec.R;
import com.garratec.TestServer;
import com.garratec.Ui;
import com.garratec.doctor.fragment.DoctorProfile;
import com.garratec.doctor.main.DoctorDashboardActivity;
import com.garratec.patient.fragment.profile.ChangePassword;
import com.garratec.patient.fragment.profile.PatientProfile;
import com.garratec.patient.main.DashboardActivity;
import com.garratec.utils.StoreUserData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Patient and doctor profiles, picture and password (jobs I1-I3, D11), from the dashboards' picture. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    private Fragment patientProfile(String id) throws Exception {
        // Opens a patient dashboard for that id under role "3", then its profile.
        return openProfile(Ui.dashboard(id, "3"));
    }

    private Fragment openProfile(DashboardActivity home) throws Exception {
        // On the patient dashboard the picture opens a menu, and "View Profile" in it shows the
        // profile.
        home.findViewById(R.id.image).performClick();
        Ui.menu("View Profile");
        Fragment profile = TestServer.shown(home);
        // The fields fill from the server after the screen shows, so reading before the first name
        // appears would see empty text.
        TestServer.await(() -> Ui.text(profile, "edFirstName").length() > 0);
        return profile;
    }

    @Test
    public void patientProfileShowsAndSaves() throws Exception {
        Fragment profile = patientProfile(TestServer.register("Prue", "Fil", "3"));
        assertTrue(profile instanceof PatientProfile);
        assertEquals("Fil", Ui.text(profile, "edLastName"));
        // The registered first name shows in the nickname field, and the email starts with the
        // lowercased first name and a dot.
        assertEquals("Prue", Ui.text(profile, "edNickName"));
        assertTrue(Ui.text(profile, "edEmail").startsWith("prue."));
        Ui.type(profile, "edCity", "Leeds");
        Ui.type(profile, "edMobile", "0777");
        DashboardActivity home = (DashboardActivity) profile.getActivity();
        Ui.click(profile, "btnDone");
        // Waits until the profile screen has been left after saving, so reopening it reads the
        // saved values back from the server.
        TestServer.await(() -> !(TestServer.shown(home) instanceof PatientProfile));
        Fragment again = openProfile(home);
        assertEquals("Leeds", Ui.text(again, "edCity"));
        assertEquals("0777", Ui.text(again, "edMobile"));
    }

    @Test
    public void patientPictureFromGalleryAndCamera() throws Exception {
        // The write-storage permission is granted before the picture is tapped, in both picture
        // tests.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Fragment profile = patientProfile(TestServer.register("Pim", "Picture", "3"));
        Activity activity = profile.getActivity();

        byte[] gallery = png(4);
        Ui.click(profile, "image");
        // Picking from the gallery goes through a chooser intent. uploaded then waits for the
        // upload alert and reads the stored URL.
        assertEquals(Intent.ACTION_CHOOSER, Ui.gallery(activity, "picked.png", gallery).getAction());
        String url = uploaded(activity);
        assertArrayEquals(gallery, TestServer.get(url));

        Ui.click(profile, "image");
        byte[] photo = png(6);
        ShadowActivity.IntentForResult request = Ui.camera(activity, photo);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.getAction());
        // the camera wrote the photo where EXTRA_OUTPUT (provider_paths' "external" root) points
        assertEquals("com.garratec.provider", ((Uri) request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getAuthority());
        // The result carries no data, because the photo is already at the EXTRA_OUTPUT URI, so the
        // screen must read it from there.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
        String second = uploaded(activity);
        // The camera upload gets a new URL, so the comparison below checks the new photo rather
        // than the gallery picture.
        assertFalse(second.equals(url));
        assertArrayEquals(photo, TestServer.get(second));

        // the stored picture is the one the profile shows next time
        activity.onBackPressed();
        Fragment again = openProfile((DashboardActivity) activity);
        ImageView image = Ui.view(again, "image");
        // Width 6 is the camera photo's size, not the gallery picture's 4, which shows the profile
        // loads the latest stored picture.
        TestServer.await(() -> image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 6);
    }

    @Test
    public void cameraPictureAfterTheActivityIsRecreated() throws Exception {
        TestServer.signIn(TestServer.register("Remy", "Made", "3"), "3");
        // The dashboard is built through a controller after signing in, so the test can recreate
        // it while the camera request is pending.
        ActivityController<DashboardActivity> host = Robolectric.buildActivity(DashboardActivity.class).setup();
        Ui.click(openProfile(host.get()), "image");
        byte[] photo = png(7);
        ShadowActivity.IntentForResult request = Ui.camera(host.get(), photo);
        // the system recreates the activity while the camera app is in front
        DashboardActivity again = host.recreate().get();
        assertTrue(TestServer.shown(again) instanceof PatientProfile);
        // The result goes to the recreated activity with the first request's code, and the upload
        // must still succeed from there.
        shadowOf(again).callOnActivityResult(request.requestCode, Activity.RESULT_OK, null);
        assertArrayEquals(photo, TestServer.get(uploaded(again)));

        // the doctor's profile alike
        TestServer.signIn(TestServer.register("Dirk", "Made", "2"), "2");
        ActivityController<DoctorDashboardActivity> doctor = Robolectric.buildActivity(DoctorDashboardActivity.class).setup();
        // On the doctor dashboard the picture opens the profile directly, with no menu in between.
        Ui.click(doctor.get(), R.id.image);
        Ui.click(TestServer.shown(doctor.get()), "image");
        request = Ui.camera(doctor.get(), photo);
        DoctorDashboardActivity back = doctor.recreate().get();
        assertTrue(TestServer.shown(back) instanceof DoctorProfile);
        shadowOf(back).callOnActivityResult(request.requestCode, Activity.RESULT_OK, null);
        assertArrayEquals(photo, TestServer.get(uploaded(back)));
    }

    @Test
    public void newPasswordLogsInAndTheOldOneNoLonger() throws Exception {
        String id = TestServer.register("Paul", "Word", "3");
        Fragment profile = patientProfile(id);
        String email = Ui.text(profile, "edEmail");
        FragmentActivity home = profile.getActivity();
        Ui.click(profile, "password");
        Fragment change = TestServer.shown(home);
        assertTrue(change instanceof ChangePassword);
        // "secret" is the password this test's registered user logs in with, so it serves as the
        // old one.
        Ui.type(change, "edOldPassword", "secret");
        Ui.type(change, "edNewPass", "better");
        Ui.click(change, "btnDone");
        Ui.screen(home, PatientProfile.class);
        // An empty user_role is posted, and success is expected for the new password and failure
        // for the old one.
        assertTrue(TestServer.post("login.php", "user_email", email, "user_password", "better", "user_role", "")
                .getBoolean("success"));
        assertFalse(TestServer.post("login.php", "user_email", email, "user_password", "secret", "user_role", "")
                .getBoolean("success"));
    }

    @Test
    public void profileAndPasswordChecks() throws Exception {
        Fragment profile = patientProfile(TestServer.register("Cora", "Check", "3"));
        Ui.type(profile, "edFirstName", "");
        Ui.click(profile, "btnDone");
        assertEquals("Please enter first name.", TestServer.alert());
        Ui.type(profile, "edFirstName", "Cora");
        // A last name of a single space is refused like an empty one.
        Ui.type(profile, "edLastName", " ");
        Ui.click(profile, "btnDone");
        assertEquals("Please enter last name.", TestServer.alert());

        FragmentActivity home = profile.getActivity();
        Ui.click(profile, "password");
        Fragment change = TestServer.shown(home);
        Ui.type(change, "edOldPassword", "wrong");
        Ui.type(change, "edNewPass", "better");
        Ui.click(change, "btnDone");
        // A wrong old password brings an alert from the server's answer, and the change screen
        // stays shown.
        TestServer.await(() -> "Your old password is wrong.".equals(TestServer.alert()));
        assertTrue(TestServer.shown(home) instanceof ChangePassword);
    }

    @Test
    public void doctorProfileShowsSavesPictureAndPassword() throws Exception {
        String id = TestServer.register("Dora", "Profil", "2");
        DoctorDashboardActivity host = Ui.dashboard(id, "2");
        host.findViewById(R.id.image).performClick();
        Fragment profile = TestServer.shown(host);
        assertTrue(profile instanceof DoctorProfile);
        TestServer.await(() -> Ui.text(profile, "edFirstName").length() > 0);
        assertEquals("Profil", Ui.text(profile, "edLastName"));
        Ui.type(profile, "edPrefix", "Dr.");
        Ui.type(profile, "edAffilation", "St Mary's");
        Ui.click(profile, "specialist");
        // Waits until the specialities dialog has a list with entries, since picking earlier would
        // find nothing to click.
        TestServer.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getCount() > 0);
        AlertDialog list = (AlertDialog) ShadowDialog.getLatestDialog();
        // The first speciality is remembered so that after saving and reopening the profile it can
        // be compared with what the screen shows.
        String speciality = (String) list.getListView().getItemAtPosition(0);
        shadowOf(list.getListView()).performItemClick(0);
        assertEquals(speciality, Ui.text(profile, "specialist"));
        Ui.click(profile, "btnDone");
        TestServer.await(() -> !(TestServer.shown(host) instanceof DoctorProfile));
        host.findViewById(R.id.image).performClick();
        Fragment again = TestServer.shown(host);
        TestServer.await(() -> Ui.text(again, "edFirstName").length() > 0);
        assertEquals("Dr.", Ui.text(again, "edPrefix"));
        assertEquals("St Mary's", Ui.text(again, "edAffilation"));
        assertEquals(speciality, Ui.text(again, "specialist"));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        byte[] picture = png(5);
        Ui.click(again, "image");
        Ui.gallery(host, "doctor.png", picture);
        // The doctor's picture upload goes through the same alert and stored URL as the patient's.
        assertArrayEquals(picture, TestServer.get(uploaded(host)));

        String email = Ui.text(again, "edEmail");
        Ui.click(again, "password");
        Fragment change = TestServer.shown(host);
        Ui.type(change, "edOldPassword", "secret");
        Ui.type(change, "edNewPass", "newer");
        Ui.click(change, "btnDone");
        Ui.screen(host, DoctorProfile.class);
        // The doctor's new password is checked through the same login post that the patients use.
        assertTrue(TestServer.post("login.php", "user_email", email, "user_password", "newer",
                "user_role", "").getBoolean("success"));
    }

    /** Waits for the upload's alert, closes it and answers the stored picture URL. */
    private static String uploaded(Activity activity) throws Exception {
        // Waits for the upload alert, closes it with its positive button, and returns the picture
        // URL kept in StoreUserData under "USER_IMAGE". The tests fetch that URL to compare the
        // uploaded bytes.
        TestServer.await(() -> "Your Profile picture has been successfully uploaded".equals(TestServer.alert()));
        Ui.answer(DialogInterface.BUTTON_POSITIVE);
        return new StoreUserData(activity).getString("USER_IMAGE");
    }

    private static byte[] png(int size) {
        // Compresses a blank size-by-size ARGB bitmap to PNG bytes. The size alone tells the
        // pictures apart, as in the width-6 check after the camera upload.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
