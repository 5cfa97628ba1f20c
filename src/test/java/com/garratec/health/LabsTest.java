/*
 * Exercises the patient's procedures-and-labs screens under Robolectric: entering a record,
 * attaching a report image from the camera or the gallery, and saving it. Each stored record is
 * read back from the test server through saved and report. A form opened from a list row starts
 * read-only; a first tap on done unlocks it and a second sends the change. The other tests walk
 * the form's required-field messages in order, the permission request that replaces the camera
 * when permissions are missing, removing a picked image before saving, and a photo result reaching
 * a form recreated from saved state.
 */
package com.garratec.health;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.garratec.R;
import com.garratec.TestServer;
import com.garratec.Ui;
import com.garratec.patient.fragment.labs.AddEditLabs;
import com.garratec.patient.fragment.labs.LabsList;
import com.garratec.patient.main.DashboardActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Procedures and labs (R12): list, add, view, edit, delete, with a report image from camera or gallery. */
@RunWith(RobolectricTestRunner.class)
public class LabsTest {

    private static JSONArray saved() throws Exception {
        // Reads the list straight from the server, so assertions see what was stored rather than
        // what the screen shows.
        return TestServer.post("procedure_lab_list.php", "user_id", TestServer.user()).getJSONArray("procedures_labs_list");
    }

    private static String report(JSONObject lab) throws Exception {
        // Fetches the stored report file and decodes it as UTF-8. The test images are plain text
        // bytes such as "photo", so the content comes back as that word.
        return new String(TestServer.get(lab.getString("report")), StandardCharsets.UTF_8);
    }

    /** Taps upload, then the image dialog's camera or gallery button. */
    private static void upload(View form, int button) {
        Ui.click(form.findViewById(R.id.upload));
        // The button argument is a view id inside the image dialog, such as R.id.btn_camera.
        Ui.dialog(button);
    }

    @Test
    public void patientAddsALabWithAPhotoThenSwapsItForAGalleryImage() throws Exception {
        DashboardActivity activity = Ui.patient();
        ShadowActivity shadow = shadowOf(activity);

        // Grid row 11 opens the labs list.
        Ui.gridRow(activity, 11);
        Ui.click(Ui.screen(activity, LabsList.class).getView().findViewById(R.id.add));
        View form = Ui.screen(activity, AddEditLabs.class).getView();
        Ui.type(form, R.id.ed_name, "CRP");
        Ui.type(form, R.id.ed_value, "4 mg/L");
        Ui.type(form, R.id.note, "Normal range");
        Ui.click(form.findViewById(R.id.date));
        Ui.date(2024, 2, 14);
        Ui.click(form.findViewById(R.id.type));
        // Type option 0 is stored as "Lab"; the second test picks option 2, which is stored as
        // "Procedure".
        Ui.pick(0);
        // the camera writes its photo to the file behind the app's FileProvider Uri
        Ui.click(form.findViewById(R.id.upload));
        Intent shot = Ui.camera(activity, "photo".getBytes(StandardCharsets.UTF_8)).intent;
        assertEquals("com.garratec.provider", ((Uri) shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getAuthority());
        // The result carries null data, so the form has to take the image from the output file
        // rather than from the result.
        shadow.receiveResult(shot, Activity.RESULT_OK, null);
        Ui.idle();
        // Once an image is attached, the upload button reads Remove; tapping it then detaches the
        // image, as the second test shows.
        assertEquals("Remove", Ui.text(form, R.id.upload));
        Ui.click(form.findViewById(R.id.btn_done));

        View list = Ui.screen(activity, LabsList.class).getView().findViewById(R.id.recyclerView);
        TestServer.await(() -> Ui.rows(list) == 1);
        JSONObject lab = saved().getJSONObject(0);
        // The date 2024, 2, 14 is stored as 2-14-2024, month first and unpadded, and the report
        // reads back as the camera's bytes.
        assertEquals("CRP|2-14-2024|Lab|4 mg/L|Normal range|photo", lab.getString("name") + "|" + lab.getString("date") + "|"
                + lab.getString("type") + "|" + lab.getString("value") + "|" + lab.getString("note") + "|" + report(lab));

        // view, unlock, then a gallery image replaces the photo
        Ui.click(Ui.row(list, 0).findViewById(R.id.mainLayout));
        View view = Ui.screen(activity, AddEditLabs.class).getView();
        // Opened from its row, the form is read-only, so the first done below only unlocks it and
        // the second one saves.
        assertFalse(view.findViewById(R.id.ed_name).isEnabled());
        Ui.click(view.findViewById(R.id.btn_done));
        Ui.type(view, R.id.ed_value, "12 mg/L");
        Ui.click(view.findViewById(R.id.upload));
        // Gallery selection goes through a chooser intent. The new image replaces the photo, as
        // the report reading "scan" later shows.
        assertEquals(Intent.ACTION_CHOOSER, Ui.gallery(activity, "scan.png", "scan".getBytes(StandardCharsets.UTF_8)).getAction());
        Ui.click(view.findViewById(R.id.btn_done));
        View again = Ui.screen(activity, LabsList.class).getView().findViewById(R.id.recyclerView);
        TestServer.await(() -> Ui.rows(again) == 1);
        lab = saved().getJSONObject(0);
        assertEquals("12 mg/L|scan", lab.getString("value") + "|" + report(lab));

        Ui.click(Ui.row(again, 0).findViewById(R.id.delete));
        // The record is deleted only after the confirmation dialog's positive button is pressed.
        Ui.answer(DialogInterface.BUTTON_POSITIVE);
        TestServer.await(() -> Ui.rows(again) == 0);
        assertEquals(0, saved().length());
    }

    @Test
    public void checksPermissionsAndARemovedImage() throws Exception {
        DashboardActivity activity = Ui.patient();
        Ui.gridRow(activity, 11);
        Ui.click(Ui.screen(activity, LabsList.class).getView().findViewById(R.id.add));
        View form = Ui.screen(activity, AddEditLabs.class).getView();
        // Each row holds the expected alert, the field's view id as a string or null, and the text
        // to type. The null rows are the date and type pickers, which the loop's other branches
        // fill.
        String[][] fields = {{"Please enter name.", "" + R.id.ed_name, "Colonoscopy"}, {"Please enter date.", null, null},
                {"Please enter value.", "" + R.id.ed_value, "Mild inflammation"}, {"Please enter note.", "" + R.id.note, "Biopsies taken"},
                {"Please enter type.", null, null}};
        for (String[] field : fields) {
            // Each press must name exactly the first field still empty, so the rows follow the
            // form's check order: name, date, value, note, type.
            Ui.click(form.findViewById(R.id.btn_done));
            assertEquals(field[0], TestServer.alert());
            if (field[1] != null) {
                Ui.type(form, Integer.parseInt(field[1]), field[2]);
            } else if (field[0].contains("date")) {
                Ui.click(form.findViewById(R.id.date));
                Ui.date(2024, 4, 2);
            } else {
                Ui.click(form.findViewById(R.id.type));
                Ui.pick(2);
            }
        }
        // without the permissions the camera is not opened: they are asked for, with request 99
        upload(form, R.id.btn_camera);
        // Without granted permissions, the first started activity is the permission request and
        // nothing follows it, so the camera was never opened.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(99, shadowOf(activity).getLastRequestedPermission().requestCode);
        // a picked image that is removed again is not sent
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Ui.click(form.findViewById(R.id.upload));
        Ui.gallery(activity, "scope.png", "scope".getBytes(StandardCharsets.UTF_8));
        // A second tap on upload, now reading Remove, detaches the image, and the label returns to
        // Upload Image.
        Ui.click(form.findViewById(R.id.upload));
        assertEquals("Upload Image", Ui.text(form, R.id.upload));
        Ui.click(form.findViewById(R.id.btn_save));
        TestServer.await(() -> saved().length() == 1);
        // The record is stored with type Procedure, from option 2, and with no report key because
        // the image was removed.
        assertEquals("Procedure|false", saved().getJSONObject(0).getString("type") + "|" + saved().getJSONObject(0).has("report"));
        assertTrue(Ui.screen(activity, LabsList.class).isVisible());
        Ui.settle(); // the list's reload answers before the test ends
    }

    @Test
    public void aPhotoComesBackToTheFormRecreatedWhileTheCameraWasOpen() throws Exception {
        DashboardActivity activity = Ui.patient();
        Ui.gridRow(activity, 11);
        Ui.click(Ui.screen(activity, LabsList.class).getView().findViewById(R.id.add));
        AddEditLabs form = Ui.screen(activity, AddEditLabs.class);
        Ui.click(form.getView().findViewById(R.id.upload));
        Ui.camera(activity, "photo".getBytes(StandardCharsets.UTF_8));
        // the form is recreated from its saved state, as when the screen turns
        AddEditLabs recreated = new AddEditLabs();
        // The saved state must be set before the new instance is added, so that it starts from the
        // old form's state rather than blank.
        recreated.setInitialSavedState(activity.getSupportFragmentManager().saveFragmentInstanceState(form));
        activity.changeFragment(recreated, "addEditLabs", form.getArguments(), false);
        Ui.idle();
        // Delivers the camera result straight to the new instance with request code 99 and no
        // data; the Remove label shows it still found the photo taken before it was recreated.
        recreated.onActivityResult(99, Activity.RESULT_OK, null);
        assertEquals("Remove", Ui.text(recreated.getView(), R.id.upload));
    }
}
