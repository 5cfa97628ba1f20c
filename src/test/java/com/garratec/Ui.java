package com.garratec;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.garratec.doctor.main.DoctorDashboardActivity;
import com.garratec.patient.main.DashboardActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The steps the tests share on the app's screens: taps, typing, lists, menus, dialogs and pickers. */
public final class Ui {

    private Ui() {
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(View view) {
        view.performClick();
        idle();
    }

    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** Taps a view of the screen's binding, by its field name. */
    public static void click(Fragment screen, String name) throws Exception {
        click(Ui.<View>view(screen, name));
    }

    /** A view of the screen's binding, by its field name. */
    @SuppressWarnings("unchecked")
    public static <T> T view(Fragment screen, String name) throws Exception {
        Field binding = screen.getClass().getDeclaredField("binding");
        binding.setAccessible(true);
        Object views = binding.get(screen);
        return (T) views.getClass().getField(name).get(views);
    }

    /** Types into a text field of the screen. */
    public static void type(View screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static void type(Fragment screen, String name, String text) throws Exception {
        Ui.<TextView>view(screen, name).setText(text);
    }

    public static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    public static String text(Fragment screen, String name) throws Exception {
        return Ui.<TextView>view(screen, name).getText().toString();
    }

    /** The texts of the view and its children, each followed by after. */
    public static String texts(View view, String after) {
        StringBuilder all = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + after : "");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i), after));
        }
        return all.toString();
    }

    /** Signs the user in ("3" patient, "2" doctor) and opens that role's dashboard. */
    @SuppressWarnings("unchecked")
    public static <T extends FragmentActivity> T dashboard(String user, String role) {
        TestServer.signIn(user, role);
        Class<? extends FragmentActivity> type = role.equals("2") ? DoctorDashboardActivity.class : DashboardActivity.class;
        return (T) Robolectric.buildActivity(type).setup().get();
    }

    /** A new patient signed in, on the dashboard. */
    public static DashboardActivity patient() throws Exception {
        TestServer.start();
        DashboardActivity activity = dashboard(TestServer.register("Pat", "Ient", "3"), "3");
        idle();
        return activity;
    }

    /** Waits until the screen shown is of that class, and answers it. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T screen(FragmentActivity activity, Class<T> type) throws Exception {
        TestServer.await(() -> type.isInstance(TestServer.shown(activity)));
        return (T) TestServer.shown(activity);
    }

    /** Waits until the progress dialog of the app's last call is gone. */
    public static void settle() throws Exception {
        TestServer.await(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing()));
    }

    /** Taps the dashboard grid's row. */
    public static void gridRow(DashboardActivity activity, int position) {
        click(row(activity.findViewById(R.id.recyclerView), position).findViewById(R.id.main_layout));
    }

    /** The laid-out view of a list row, once the list has that many rows. */
    public static View row(View list, int position) {
        RecyclerView recycler = (RecyclerView) list;
        recycler.scrollToPosition(position);
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** The view of a list row, once the list shows it. */
    public static View awaitRow(RecyclerView list, int position) throws Exception {
        TestServer.await(() -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** How many rows the list has, -1 before it has an adapter. */
    public static int rows(View list) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) list).getAdapter();
        return adapter == null ? -1 : adapter.getItemCount();
    }

    /** The titles of the popup menu shown last. */
    public static List<String> menu() {
        Menu menu = ShadowPopupMenu.getLatestPopupMenu().getMenu();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            titles.add(menu.getItem(i).getTitle().toString());
        }
        return titles;
    }

    /** Picks the item of the popup menu shown last. */
    public static void menu(String title) {
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        int item = menu().indexOf(title);
        assertTrue("no popup item " + title, item >= 0);
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(item));
        idle();
    }

    /** Taps the view of that id in the dialog shown last. */
    public static void dialog(int id) {
        click(ShadowDialog.getLatestDialog().findViewById(id));
    }

    /**
     * Taps the gallery button of the image dialog shown, and hands the app a picked file of that name
     * and content; answers the intent the app started.
     */
    public static Intent gallery(Activity activity, String name, byte[] content) throws Exception {
        File picked = new File(activity.getCacheDir(), name);
        Files.write(picked.toPath(), content);
        dialog(R.id.btn_gallery);
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        idle();
        return started;
    }

    /** Taps a button (e.g. Yes) of the alert shown last. */
    public static void answer(int button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog instanceof android.support.v7.app.AlertDialog
                ? ((android.support.v7.app.AlertDialog) dialog).getButton(button) : ((android.app.AlertDialog) dialog).getButton(button));
    }

    private static ListView list() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof android.support.v7.app.AlertDialog
                ? ((android.support.v7.app.AlertDialog) dialog).getListView() : ((android.app.AlertDialog) dialog).getListView();
    }

    /** Picks an item of the list dialog shown last. */
    public static void pick(int which) {
        ListView list = list();
        list.performItemClick(list.getAdapter().getView(which, null, list), which, which);
        idle();
    }

    public static void pick(String item) {
        ListView list = list();
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i).equals(item)) {
                pick(i);
                return;
            }
        }
        throw new AssertionError("no item " + item);
    }

    /** Sets the date picker shown last (month 1-12) and taps its OK. */
    public static void date(int year, int month, int day) {
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month - 1, day);
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    public static void time(int hour, int minute) {
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(hour, minute);
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /**
     * Types first, then then, as a user's keys (the screen looks up the text of each key, and
     * starts no lookup while its callingAPI one is out, so that is waited out), picks the first
     * suggestion and waits for the lookup the picked text starts; answers the text picked.
     */
    public static String suggest(Fragment screen, AutoCompleteTextView field, String first, String then) throws Exception {
        Field calling = screen.getClass().getDeclaredField("callingAPI");
        calling.setAccessible(true);
        TestServer.await(() -> !calling.getBoolean(screen));
        field.requestFocus();
        field.setText(first);
        field.setText(then);
        TestServer.await(() -> field.getAdapter() != null && field.getAdapter().getCount() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(field.isPopupShowing());
        ListAdapter suggested = field.getAdapter();
        field.setListSelection(0);
        field.performCompletion();
        idle();
        TestServer.await(() -> field.getAdapter() != suggested);
        return field.getText().toString();
    }

    /** The address of the last download the app handed the DownloadManager (its prints). */
    public static String downloaded(Activity activity) {
        ShadowDownloadManager manager = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
        return shadowOf(manager.getRequest(manager.getRequestCount() - 1)).getUri().toString();
    }

    /** Fails if a line of the system log holds the text (given in lower case), in any case. */
    public static void notLogged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, item.msg.toLowerCase().contains(text));
        }
    }

    /**
     * Taps the camera button of the image dialog shown, with camera and storage granted and a camera
     * app there, and has that app write the photo where the request's EXTRA_OUTPUT points (the
     * public Pictures folder lying in the external storage, as on a device); answers the request.
     */
    public static ShadowActivity.IntentForResult camera(Activity activity, byte[] photo) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera.app";
        camera.activityInfo.name = "camera.app.Capture";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParentFile().toPath());
        dialog(R.id.btn_camera);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        Uri output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.write(new File(Environment.getExternalStorageDirectory(), output.getPath().substring("/external".length())).toPath(), photo);
        return request;
    }
}
