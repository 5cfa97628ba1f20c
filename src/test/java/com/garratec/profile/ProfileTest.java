package com.garratec.profile;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.garratec.R;
import com.garratec.TestServer;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.URL;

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
        TestServer.signIn(RuntimeEnvironment.getApplication(), id, "3");
        DashboardActivity home = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        return openProfile(home);
    }

    private Fragment openProfile(DashboardActivity home) throws Exception {
        home.findViewById(R.id.image).performClick();
        menu("View Profile");
        Fragment profile = TestServer.shown(home);
        TestServer.await(() -> text(profile, "edFirstName").length() > 0);
        return profile;
    }

    @Test
    public void patientProfileShowsAndSaves() throws Exception {
        Fragment profile = patientProfile(TestServer.register("Prue", "Fil", "3"));
        assertTrue(profile instanceof PatientProfile);
        assertEquals("Fil", text(profile, "edLastName"));
        assertEquals("Prue", text(profile, "edNickName"));
        assertTrue(text(profile, "edEmail").startsWith("prue."));
        set(profile, "edCity", "Leeds");
        set(profile, "edMobile", "0777");
        DashboardActivity home = (DashboardActivity) profile.getActivity();
        click(profile, "btnDone");
        TestServer.await(() -> !(TestServer.shown(home) instanceof PatientProfile));
        Fragment again = openProfile(home);
        assertEquals("Leeds", text(again, "edCity"));
        assertEquals("0777", text(again, "edMobile"));
    }

    @Test
    public void patientPictureFromGalleryAndCamera() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera.app";
        camera.activityInfo.name = "camera.app.Capture";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        // as on a device, the public Pictures folder lies in the external storage
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParentFile().toPath());
        Fragment profile = patientProfile(TestServer.register("Pim", "Picture", "3"));
        Activity activity = profile.getActivity();

        File picked = new File(activity.getCacheDir(), "picked.png");
        byte[] gallery = png(4);
        try (OutputStream out = new FileOutputStream(picked)) {
            out.write(gallery);
        }
        click(profile, "image");
        dialogButton(R.id.btn_gallery);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, request.intent.getAction());
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        String url = uploaded(activity);
        assertArrayEquals(gallery, get(url));

        click(profile, "image");
        dialogButton(R.id.btn_camera);
        request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.getAction());
        byte[] photo = png(6);
        // the camera writes the photo where EXTRA_OUTPUT (provider_paths' "external" root) points
        Uri output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.garratec.provider", output.getAuthority());
        try (OutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(),
                output.getPath().substring("/external".length())))) {
            out.write(photo);
        }
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
        String second = uploaded(activity);
        assertFalse(second.equals(url));
        assertArrayEquals(photo, get(second));

        // the stored picture is the one the profile shows next time
        activity.onBackPressed();
        Fragment again = openProfile((DashboardActivity) activity);
        ImageView image = view(again, "image");
        TestServer.await(() -> image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 6);
    }

    @Test
    public void newPasswordLogsInAndTheOldOneNoLonger() throws Exception {
        String id = TestServer.register("Paul", "Word", "3");
        Fragment profile = patientProfile(id);
        String email = text(profile, "edEmail");
        FragmentActivity home = profile.getActivity();
        click(profile, "password");
        Fragment change = TestServer.shown(home);
        assertTrue(change instanceof ChangePassword);
        set(change, "edOldPassword", "secret");
        set(change, "edNewPass", "better");
        click(change, "btnDone");
        TestServer.await(() -> TestServer.shown(home) instanceof PatientProfile);
        assertTrue(TestServer.post("login.php", "user_email", email, "user_password", "better", "user_role", "")
                .getBoolean("success"));
        assertFalse(TestServer.post("login.php", "user_email", email, "user_password", "secret", "user_role", "")
                .getBoolean("success"));
    }

    @Test
    public void profileAndPasswordChecks() throws Exception {
        Fragment profile = patientProfile(TestServer.register("Cora", "Check", "3"));
        set(profile, "edFirstName", "");
        click(profile, "btnDone");
        assertEquals("Please enter first name.", TestServer.alert());
        set(profile, "edFirstName", "Cora");
        set(profile, "edLastName", " ");
        click(profile, "btnDone");
        assertEquals("Please enter last name.", TestServer.alert());

        FragmentActivity home = profile.getActivity();
        click(profile, "password");
        Fragment change = TestServer.shown(home);
        set(change, "edOldPassword", "wrong");
        set(change, "edNewPass", "better");
        click(change, "btnDone");
        TestServer.await(() -> "Your old password is wrong.".equals(TestServer.alert()));
        assertTrue(TestServer.shown(home) instanceof ChangePassword);
    }

    @Test
    public void doctorProfileShowsSavesPictureAndPassword() throws Exception {
        String id = TestServer.register("Dora", "Profil", "2");
        TestServer.signIn(RuntimeEnvironment.getApplication(), id, "2");
        DoctorDashboardActivity host = Robolectric.buildActivity(DoctorDashboardActivity.class).setup().get();
        host.findViewById(R.id.image).performClick();
        Fragment profile = TestServer.shown(host);
        assertTrue(profile instanceof DoctorProfile);
        TestServer.await(() -> text(profile, "edFirstName").length() > 0);
        assertEquals("Profil", text(profile, "edLastName"));
        set(profile, "edPrefix", "Dr.");
        set(profile, "edAffilation", "St Mary's");
        click(profile, "specialist");
        TestServer.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getCount() > 0);
        AlertDialog list = (AlertDialog) ShadowDialog.getLatestDialog();
        String speciality = (String) list.getListView().getItemAtPosition(0);
        shadowOf(list.getListView()).performItemClick(0);
        assertEquals(speciality, text(profile, "specialist"));
        click(profile, "btnDone");
        TestServer.await(() -> !(TestServer.shown(host) instanceof DoctorProfile));
        host.findViewById(R.id.image).performClick();
        Fragment again = TestServer.shown(host);
        TestServer.await(() -> text(again, "edFirstName").length() > 0);
        assertEquals("Dr.", text(again, "edPrefix"));
        assertEquals("St Mary's", text(again, "edAffilation"));
        assertEquals(speciality, text(again, "specialist"));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File picked = new File(host.getCacheDir(), "doctor.png");
        byte[] picture = png(5);
        try (OutputStream out = new FileOutputStream(picked)) {
            out.write(picture);
        }
        click(again, "image");
        dialogButton(R.id.btn_gallery);
        ShadowActivity.IntentForResult request = shadowOf(host).getNextStartedActivityForResult();
        shadowOf(host).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertArrayEquals(picture, get(uploaded(host)));

        String email = text(again, "edEmail");
        click(again, "password");
        Fragment change = TestServer.shown(host);
        set(change, "edOldPassword", "secret");
        set(change, "edNewPass", "newer");
        click(change, "btnDone");
        TestServer.await(() -> TestServer.shown(host) instanceof DoctorProfile);
        assertTrue(TestServer.post("login.php", "user_email", email, "user_password", "newer",
                "user_role", "").getBoolean("success"));
    }

    /** Waits for the upload's alert, closes it and answers the stored picture URL. */
    private static String uploaded(Activity activity) throws Exception {
        TestServer.await(() -> "Your Profile picture has been successfully uploaded".equals(TestServer.alert()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return new StoreUserData(activity).getString("USER_IMAGE");
    }

    private static void dialogButton(int button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void menu(String title) {
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < popup.getMenu().size(); i++) {
            if (popup.getMenu().getItem(i).getTitle().equals(title)) {
                shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(i));
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static byte[] png(int size) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static byte[] get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    private String text(Fragment screen, String name) throws Exception {
        return this.<TextView>view(screen, name).getText().toString();
    }

    private void set(Fragment screen, String name, String value) throws Exception {
        this.<TextView>view(screen, name).setText(value);
    }

    private void click(Fragment screen, String name) throws Exception {
        this.<View>view(screen, name).performClick();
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
