package com.garratec.health;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.garratec.R;
import com.garratec.TestServer;
import com.garratec.patient.main.DashboardActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/** Steps the job tests of these records share: the patient's dashboard, list rows, pickers. */
final class Ui {

    private Ui() {
    }

    /** A new patient signed in, on the dashboard. */
    static DashboardActivity dashboard() throws Exception {
        TestServer.start();
        String user = TestServer.register("Pat", "Ient", "3");
        TestServer.signIn(RuntimeEnvironment.getApplication(), user, "3");
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        idle();
        return activity;
    }

    static String user() {
        return new com.garratec.utils.StoreUserData(RuntimeEnvironment.getApplication()).getString("USER_ID");
    }

    /** Waits until the progress dialog of the app's last call is gone. */
    static void settle() throws Exception {
        TestServer.await(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing()));
    }

    /** Types into a text field of the screen. */
    static void type(View screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The texts a view shows, in layout order, joined by "|". */
    static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder texts = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(i == 0 ? "" : "|").append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the screen shown is of that class, and answers it. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T screen(DashboardActivity activity, Class<T> type) throws Exception {
        TestServer.await(() -> type.isInstance(TestServer.shown(activity)));
        return (T) TestServer.shown(activity);
    }

    /** Taps the dashboard grid's row. */
    static void gridRow(DashboardActivity activity, int position) {
        click(row(activity.findViewById(R.id.recyclerView), position).findViewById(R.id.main_layout));
    }

    /** The laid-out view of a list row, once the list has that many rows. */
    static View row(View list, int position) {
        RecyclerView recycler = (RecyclerView) list;
        recycler.scrollToPosition(position);
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    static int rows(View list) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) list).getAdapter();
        return adapter == null ? -1 : adapter.getItemCount();
    }

    static void click(View view) {
        view.performClick();
        idle();
    }

    /** Picks an item of the list dialog shown last. */
    static void pick(int which) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog instanceof android.support.v7.app.AlertDialog
                ? ((android.support.v7.app.AlertDialog) dialog).getListView() : ((android.app.AlertDialog) dialog).getListView();
        list.performItemClick(list.getAdapter().getView(which, null, list), which, which);
        idle();
    }

    /** Sets the date picker shown last (month 1-12) and taps its OK. */
    static void date(int year, int month, int day) {
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month - 1, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    static void time(int hour, int minute) {
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(hour, minute);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Taps a button (e.g. Yes) of the alert shown last. */
    static void answer(int button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = dialog instanceof android.support.v7.app.AlertDialog
                ? ((android.support.v7.app.AlertDialog) dialog).getButton(button) : ((android.app.AlertDialog) dialog).getButton(button);
        click(view);
    }
}
