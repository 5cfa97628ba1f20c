package com.garratec.patient;

import android.app.DatePickerDialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garratec.R;
import com.garratec.TestServer;
import com.garratec.patient.main.DashboardActivity;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What the record tests of allergies to insurance share: a new patient on the dashboard, its rows and tiles, forms, lists and dialogs. */
abstract class RecordsPart1 {

    DashboardActivity activity;
    String patient;

    @Before
    public void signInPatient() throws Exception {
        TestServer.start();
        patient = TestServer.register("Pat", "Ient", "3");
        TestServer.signIn(RuntimeEnvironment.getApplication(), patient, "3");
        activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
    }

    Fragment shown() {
        return TestServer.shown(activity);
    }

    /** Taps the dashboard grid row at that position and waits for its list. */
    Fragment row(int position) throws Exception {
        RecyclerView grid = view(R.id.recyclerView);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        return loaded();
    }

    /** Opens the floating menu and taps the tile. */
    void tile(int id) {
        activity.findViewById(R.id.float_menu).performClick();
        activity.findViewById(id).performClick();
        shown();
    }

    /** Waits until the progress dialog of the screen's call has gone, and answers the screen then shown. */
    Fragment loaded() throws Exception {
        TestServer.await(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog) || !ShadowDialog.getLatestDialog().isShowing());
        return shown();
    }

    <T extends View> T view(int id) {
        return shown().getView().findViewById(id);
    }

    void click(int id) {
        view(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types each text into the field of the id before it: type(R.id.a, "x", R.id.b, "y"). */
    void type(Object... pairs) {
        for (int i = 0; i < pairs.length; i += 2) {
            ((TextView) view((Integer) pairs[i])).setText((String) pairs[i + 1]);
        }
    }

    /** Taps the date field and sets the date in its picker (month 1-12). */
    void date(int id, int year, int month, int day) {
        click(id);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks the item of the list dialog shown. */
    void pick(String item) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        for (int i = 0; i < dialog.getListView().getCount(); i++) {
            if (dialog.getListView().getItemAtPosition(i).equals(item)) {
                dialog.getListView().performItemClick(null, i, i);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps save on the form: each message shows in turn until its field is filled (message, id,
     * text; a null text picks a date). A last message without a field is only checked.
     */
    void checks(Object... steps) {
        for (int i = 0; i < steps.length; i += 3) {
            click(R.id.btn_save);
            assertEquals(steps[i], TestServer.alert());
            if (i + 1 < steps.length) {
                if (steps[i + 2] == null) {
                    date((Integer) steps[i + 1], 2020, 1, 1);
                } else {
                    type(steps[i + 1], steps[i + 2]);
                }
            }
        }
    }

    /** Taps save and waits for the server's answer. */
    Fragment save() throws Exception {
        click(R.id.btn_save);
        return loaded();
    }

    /** Answers "Yes" to the confirm shown and waits for the server. */
    void yes() throws Exception {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        loaded();
    }

    /** The texts of each row of the list shown. */
    List<String> rows() {
        RecyclerView list = view(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(text(list.getChildAt(i)));
        }
        return texts;
    }

    /** Taps the row that shows the word, or the view of that id in it. */
    void openRow(String word, int id) {
        List<String> texts = rows();
        for (int i = 0; i < texts.size(); i++) {
            if (texts.get(i).contains(word)) {
                View row = ((RecyclerView) view(R.id.recyclerView)).getChildAt(i);
                (id == 0 ? row : row.findViewById(id)).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts in the view, each followed by a space. */
    static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + " ";
        }
        StringBuilder text = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text.append(text(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }

    /** Taps the header's print and checks that the DownloadManager was handed that URL. */
    void printsTo(String url) {
        click(R.id.print);
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        int count = shadowOf(manager).getRequestCount();
        assertEquals(url, shadowOf(shadowOf(manager).getRequest(count - 1)).getUri().toString());
    }
}
