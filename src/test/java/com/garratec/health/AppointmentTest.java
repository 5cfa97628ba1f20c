/*
 * Robolectric tests of a patient's next appointment: adding one, answering its UC questionnaire
 * page by page, reading the scores shown, editing single answers, changing and deleting the
 * appointment, and the alerts for missing input. State is read back through
 * next-appoinment-list.php, where saved lists the user's appointments and answered counts
 * questions holding an option. page finds the pager child whose "n/N" label matches the current
 * item, and choose ticks options on it in whichever of the radio or checkbox group is visible.
 */
package com.garratec.health;

import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;

import com.garratec.R;
import com.garratec.TestServer;
import com.garratec.Ui;
import com.garratec.patient.fragment.appointment.AddEditAppointment;
import com.garratec.patient.fragment.appointment.AppQuestionList;
import com.garratec.patient.fragment.appointment.AppointmentList;
import com.garratec.patient.fragment.appointment.QuestionEditList;
import com.garratec.patient.main.DashboardActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Iterator;

import static org.junit.Assert.assertEquals;

/** Next appointment (R1) with its questionnaire (R2) and the review of the answers (R3). */
@RunWith(RobolectricTestRunner.class)
public class AppointmentTest {

    private static JSONArray saved() throws Exception {
        return TestServer.post("next-appoinment-list.php", "user_id", TestServer.user()).getJSONArray("appointment_list");
    }

    /** How many questions of the appointment the server holds an answer for. */
    private static int answered(JSONObject appointment) throws Exception {
        // With an appointment_id and a diagnosis the call returns question_list, an object of
        // question sets keyed by name, such as SCAI.
        JSONObject sets = TestServer.post("next-appoinment-list.php", "user_id", TestServer.user(), "appointment_id",
                appointment.getString("appointment_id"), "diagnosed_name", "UC").getJSONObject("question_list");
        int count = 0;
        for (Iterator<String> set = sets.keys(); set.hasNext(); ) {
            JSONArray questions = sets.getJSONArray(set.next());
            for (int i = 0; i < questions.length(); i++) {
                // An empty current_option_id means unanswered; a checkbox question counts once
                // however many boxes it holds.
                count += questions.getJSONObject(i).getString("current_option_id").isEmpty() ? 0 : 1;
            }
        }
        return count;
    }

    /** The questionnaire page shown, told by its "n/N" label. */
    private static ViewGroup page(View screen) {
        ViewPager pager = screen.findViewById(R.id.viewPager);
        // Measuring and laying out at a fixed 1080 by 1500 gives the pager children to search.
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 1500);
        // For example item 9 of a ten-page set gives "10/10"; the pager also keeps neighbouring
        // pages as children, so only the label singles out the shown one.
        String label = (pager.getCurrentItem() + 1) + "/" + pager.getAdapter().getCount();
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (label.equals(Ui.text(pager.getChildAt(i), R.id.of))) {
                return (ViewGroup) pager.getChildAt(i);
            }
        }
        return null;
    }

    /** Ticks the options (by index) of the page shown, in its radio group or its checkboxes. */
    private static void choose(View screen, int... options) {
        ViewGroup page = page(screen);
        // Checkbox questions hide rg and use cb instead.
        ViewGroup group = page.findViewById(R.id.rg).getVisibility() == View.VISIBLE ? page.findViewById(R.id.rg) : page.findViewById(R.id.cb);
        for (int option : options) {
            Ui.click(group.getChildAt(option));
        }
    }

    @Test
    public void patientAddsAnAppointmentAndAnswersTheUcQuestionnaire() throws Exception {
        DashboardActivity activity = Ui.patient();
        // The grid item at index 9 opens the appointment list, whose add button opens an empty
        // form.
        Ui.gridRow(activity, 9);
        Ui.click(Ui.screen(activity, AppointmentList.class).getView().findViewById(R.id.add));
        View form = Ui.screen(activity, AddEditAppointment.class).getView();
        Ui.type(form, R.id.ed_name, "Dr Gut");
        Ui.type(form, R.id.why, "Check-up");
        Ui.click(form.findViewById(R.id.date));
        Ui.date(2027, 1, 15);
        Ui.click(form.findViewById(R.id.time));
        Ui.time(12, 5);
        Ui.click(form.findViewById(R.id.btn_done));

        // settle lets the questionnaire load before the first choice.
        View questions = Ui.screen(activity, AppQuestionList.class).getView();
        Ui.settle();
        JSONObject appointment = saved().getJSONObject(0);
        assertEquals("Dr Gut|1-15-2027|12:05 PM|Check-up", appointment.getString("doctor_name") + "|" + appointment.getString("appointment_date")
                + "|" + appointment.getString("appointment_time") + "|" + appointment.getString("appointment_reason"));
        // SIBDQ (10), SCAI (6, the last with checkboxes), PHQ-9 (9): the second option each, two boxes on SCAI's last
        for (int i = 1; i <= 25; i++) {
            // 10 + 6 = 16, so pass 16 is SCAI's last, checkbox, page and gets two boxes; the other
            // 24 pages get option 1.
            choose(questions, i == 16 ? new int[]{1, 2} : new int[]{1});
            Ui.click(questions.findViewById(R.id.btn_next));
            // A final copy of i for the lambda; waiting until the server holds i answers keeps
            // each save ahead of the next page.
            int count = i;
            TestServer.await(() -> answered(appointment) == count);
        }
        // After the 25th page the app is back on the list.
        View list = Ui.screen(activity, AppointmentList.class).getView().findViewById(R.id.recyclerView);
        TestServer.await(() -> Ui.rows(list) == 1);
        Ui.click(Ui.row(list, 0));
        View view = Ui.screen(activity, AddEditAppointment.class).getView();
        assertEquals("Questionnaire Data - UC|24|SCAI|7|9", Ui.text(view, R.id.data) + "|" + Ui.text(view, R.id.f_score) + "|"
                + Ui.text(view, R.id.s_title) + "|" + Ui.text(view, R.id.s_score) + "|" + Ui.text(view, R.id.t_score));
    }

    @Test
    public void patientChangesAnswersThenEditsAndDeletesTheAppointment() throws Exception {
        DashboardActivity activity = Ui.patient();
        // The appointment, its UC type and four answers go straight to the server; question 206
        // takes two option ids joined by a comma, as checkbox answers are stored.
        String id = TestServer.post("add-edit-next-apponment.php", "user_id", TestServer.user(), "doctor_name", "Dr Gut", "appoinment_date",
                "2-3-2027", "appoinment_time", "9:30 AM", "why", "Flare", "action", "add").getString("appoinment_id");
        TestServer.post("add-edit-next-apponment.php", "user_id", TestServer.user(), "appoinment_id", id, "question_type", "UC");
        for (String[] answer : new String[][]{{"101", "1012"}, {"201", "2011"}, {"206", "2062,2063"}, {"401", "4012"}}) {
            TestServer.post("add-edit-next-apponment.php", "user_id", TestServer.user(), "appoinment_id", id, "question_id", answer[0], "option_id", answer[1]);
        }
        Ui.gridRow(activity, 9);
        View list = Ui.screen(activity, AppointmentList.class).getView().findViewById(R.id.recyclerView);
        TestServer.await(() -> Ui.rows(list) == 1);
        Ui.click(Ui.row(list, 0));
        View view = Ui.screen(activity, AddEditAppointment.class).getView();
        assertEquals("2|SCAI|2|1", Ui.text(view, R.id.f_score) + "|" + Ui.text(view, R.id.s_title) + "|" + Ui.text(view, R.id.s_score)
                + "|" + Ui.text(view, R.id.t_score));

        // SCAI's answers: the first question gets its fourth option, the checkbox one a third box
        Ui.click(view.findViewById(R.id.s_view));
        View rows = Ui.screen(activity, QuestionEditList.class).getView().findViewById(R.id.recyclerView);
        // SCAI has six questions, one row each.
        TestServer.await(() -> Ui.rows(rows) == 6);
        View first = Ui.row(rows, 0);
        // Each row's done is tapped before and after the change, as the appointment's own button
        // is below.
        Ui.click(first.findViewById(R.id.btn_done));
        Ui.click(((ViewGroup) first.findViewById(R.id.rg)).getChildAt(3));
        Ui.click(first.findViewById(R.id.btn_done));
        // settle lets the first save answer before the last row is edited.
        Ui.settle();
        View last = Ui.row(rows, 5);
        Ui.click(last.findViewById(R.id.btn_done));
        Ui.click(((ViewGroup) last.findViewById(R.id.cb)).getChildAt(3));
        Ui.click(last.findViewById(R.id.btn_done));
        Ui.settle();
        JSONArray scai = TestServer.post("next-appoinment-list.php", "user_id", TestServer.user(), "appointment_id", id, "diagnosed_name", "UC")
                .getJSONObject("question_list").getJSONArray("SCAI");
        assertEquals("More than 9|" + scai.getJSONObject(5).getString("current_ans"), Ui.text(first, R.id.answer) + "|" + Ui.text(last, R.id.answer));
        // The checkbox answer gains 2064 after 2062 and 2063, and the stored SCAI_score rises from
        // 2 to 6.
        assertEquals("2014|2062,2063,2064|6", scai.getJSONObject(0).getString("current_option_id") + "|"
                + scai.getJSONObject(5).getString("current_option_id") + "|" + saved().getJSONObject(0).getString("SCAI_score"));
        // the rows drawn again keep the saved boxes ticked
        ((RecyclerView) rows).getAdapter().notifyDataSetChanged();
        ViewGroup boxes = Ui.row(rows, 5).findViewById(R.id.cb);
        assertEquals("false|true|true|true", ((CheckBox) boxes.getChildAt(0)).isChecked() + "|" + ((CheckBox) boxes.getChildAt(1)).isChecked()
                + "|" + ((CheckBox) boxes.getChildAt(2)).isChecked() + "|" + ((CheckBox) boxes.getChildAt(3)).isChecked());

        // back on the appointment: the first tap unlocks, the next saves; then delete it
        activity.onBackPressed();
        view = Ui.screen(activity, AddEditAppointment.class).getView();
        // The first done makes the fields editable, so the reason is typed only after it.
        Ui.click(view.findViewById(R.id.btn_done));
        Ui.type(view, R.id.why, "Flare, blood tests");
        Ui.click(view.findViewById(R.id.btn_done));
        View again = Ui.screen(activity, AppointmentList.class).getView().findViewById(R.id.recyclerView);
        TestServer.await(() -> Ui.rows(again) == 1);
        assertEquals("Flare, blood tests", saved().getJSONObject(0).getString("appointment_reason"));
        Ui.click(Ui.row(again, 0));
        Ui.click(Ui.screen(activity, AddEditAppointment.class).getView().findViewById(R.id.btn_delete));
        // Delete asks for confirmation; the positive button confirms and the app goes back to the
        // list.
        Ui.answer(DialogInterface.BUTTON_POSITIVE);
        TestServer.await(() -> TestServer.shown(activity) instanceof AppointmentList);
        Ui.settle(); // the list's reload answers before the test ends
        assertEquals(0, saved().length());
    }

    @Test
    public void theFormAndTheQuestionnaireWantEveryAnswer() throws Exception {
        DashboardActivity activity = Ui.patient();
        Ui.click(activity.findViewById(R.id.float_menu));
        Ui.click(activity.findViewById(R.id.fl_next_appointment));
        View form = Ui.screen(activity, AddEditAppointment.class).getView();
        // Each pass taps done, expects the alert for the first missing field and fills just that
        // field, so the array must follow the app's check order: name, date, time, reason.
        for (String message : new String[]{"Please enter name.", "Please enter date.", "Please enter time.", "Please enter reason."}) {
            Ui.click(form.findViewById(R.id.btn_done));
            assertEquals(message, TestServer.alert());
            if (message.contains("name")) {
                Ui.type(form, R.id.ed_name, "Dr Gut");
            } else if (message.contains("date")) {
                Ui.click(form.findViewById(R.id.date));
                Ui.date(2027, 3, 1);
            } else if (message.contains("time")) {
                Ui.click(form.findViewById(R.id.time));
                Ui.time(9, 0);
            } else {
                Ui.type(form, R.id.why, "Follow-up");
            }
        }
        Ui.click(form.findViewById(R.id.btn_done));
        View questions = Ui.screen(activity, AppQuestionList.class).getView();
        Ui.settle();
        // Next with no option chosen must be refused.
        Ui.click(questions.findViewById(R.id.btn_next));
        assertEquals("Please Select Option.", TestServer.alert());
        // CD: after SIBDQ comes HBI; Previous goes back to SIBDQ's last page with its answer kept
        Ui.click(questions.findViewById(R.id.cd));
        Ui.settle();
        for (int i = 0; i < 10; i++) {
            // Option 6 on each of SIBDQ's ten pages.
            choose(questions, 6);
            Ui.click(questions.findViewById(R.id.btn_next));
        }
        assertEquals("1/5|How was your general well-being yesterday?", Ui.text(page(questions), R.id.of) + "|" + Ui.text(page(questions), R.id.question));
        Ui.click(questions.findViewById(R.id.btn_previous));
        View sibdq = page(questions);
        assertEquals("10/10|true", Ui.text(sibdq, R.id.of) + "|" + ((RadioButton) ((ViewGroup) sibdq.findViewById(R.id.rg)).getChildAt(6)).isChecked());
    }
}
