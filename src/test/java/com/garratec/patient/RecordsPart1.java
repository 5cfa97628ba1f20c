package com.garratec.patient;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garratec.R;
import com.garratec.TestServer;
import com.garratec.Ui;
import com.garratec.patient.main.DashboardActivity;

import org.junit.Before;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** What the record tests of allergies to insurance share: a new patient on the dashboard, its rows and tiles, forms, lists and dialogs. */
abstract class RecordsPart1 {

    DashboardActivity activity;
    String patient;

    @Before
    public void signInPatient() throws Exception {
        activity = Ui.patient();
        patient = TestServer.user();
    }

    Fragment shown() {
        return TestServer.shown(activity);
    }

    /** Taps the dashboard grid row at that position and waits for its list. */
    Fragment row(int position) throws Exception {
        Ui.gridRow(activity, position);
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
        Ui.settle();
        return shown();
    }

    <T extends View> T view(int id) {
        return shown().getView().findViewById(id);
    }

    void click(int id) {
        Ui.click(view(id));
    }

    /** Types each text into the field of the id before it: type(R.id.a, "x", R.id.b, "y"). */
    void type(Object... pairs) {
        for (int i = 0; i < pairs.length; i += 2) {
            Ui.type(shown().getView(), (Integer) pairs[i], (String) pairs[i + 1]);
        }
    }

    /** Taps the date field and sets the date in its picker (month 1-12). */
    void date(int id, int year, int month, int day) {
        click(id);
        Ui.date(year, month, day);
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
        Ui.answer(DialogInterface.BUTTON_POSITIVE);
        loaded();
    }

    /** The texts of each row of the list shown. */
    List<String> rows() {
        RecyclerView list = view(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(Ui.texts(list.getChildAt(i), " "));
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
        Ui.idle();
    }

    /** Taps the header's print and checks that the DownloadManager was handed that URL. */
    void printsTo(String url) {
        click(R.id.print);
        assertEquals(url, Ui.downloaded(activity));
    }
}
