/*
 * Robolectric tests of the forms section, driven through the real screens against TestServer. A
 * guest downloads a blank PDF once storage is allowed, a patient fills HBI page by page and reads
 * back the score and answers, a guest emails a filled form, and a patient browses past results
 * made directly through forms.php. The Screens helpers carry each step: screen or opened fetch the
 * shown fragment's binding, row and texts wait for a list's adapter, pick taps options on the
 * pager's current page, and tap idles the main looper so a save's answer lands first.
 */
package com.garratec.forms;

import android.Manifest;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.widget.TextView;

import com.garratec.R;
import com.garratec.TestServer;
import com.garratec.Ui;
import com.garratec.databinding.FragmentFormListBinding;
import com.garratec.databinding.FragmentFormQuizQueListBinding;
import com.garratec.databinding.FragmentFormResultBinding;
import com.garratec.databinding.FragmentFormResultQuestionBinding;
import com.garratec.databinding.FragmentSendMailBinding;
import com.garratec.databinding.RowFormBinding;
import com.garratec.databinding.RowFormResultBinding;
import com.garratec.patient.main.DashboardActivity;
import com.garratec.utils.Constants;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import server.Store;

import static com.garratec.forms.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Forms: the blank PDFs, a scored form filled page by page, and the past results. */
@RunWith(RobolectricTestRunner.class)
public class FormsTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    @Test
    public void guestDownloadsABlankFormOnceStorageIsAllowed() throws Exception {
        // Enters without login: guest clicks the forms button on WelcomeActivity and builds
        // DashboardActivity from the intent it started.
        DashboardActivity activity = guest(R.id.btn_forms);
        // row waits for the adapter and lays the list out 1080 pixels wide, so the view holder at
        // position 0 exists.
        RowFormBinding row = row(Screens.<FragmentFormListBinding>screen(activity).recyclerView, 0);
        assertEquals("Harvey-Bradshaw Index (HBI)", row.name.getText().toString());
        ShadowDownloadManager downloads = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));

        // Without the storage permission the click must enqueue nothing and ask for
        // WRITE_EXTERNAL_STORAGE instead.
        row.name.performClick();
        assertEquals(0, downloads.getRequestCount());
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        // Granting through the application shadow lets the same click go on to one request for the
        // form's PDF URL, announced by a toast.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        row.name.performClick();
        assertEquals("Downloading...", ShadowToast.getTextOfLatestToast());
        assertEquals(Uri.parse("https://example.com/pdf/HBI.pdf"), shadowOf(downloads.getRequest(0)).getUri());
    }

    @Test
    public void patientFillsHbiPageByPageAndSeesScoreAndAnswers() throws Exception {
        // The "3" passed to register and dashboard yields the patient DashboardActivity, where
        // TransitionTest's "2" yields the doctor's.
        DashboardActivity activity = Ui.dashboard(TestServer.register("Hana", "Tester", "3"), "3");
        activity.findViewById(R.id.btn_forms).performClick();
        Screens.<FragmentFormListBinding>screen(activity).hbi.performClick();
        // opened runs pending fragment transactions and reads content_main directly, so the
        // binding is had before the questions arrive and Next can be tapped on an empty pager.
        FragmentFormQuizQueListBinding form = opened(activity);
        form.btnNext.performClick(); // before the questions arrive: nothing to answer

        // With no options pick only waits for the pager's adapter, so the Next below meets a
        // loaded page with nothing chosen.
        pick(form.viewPager);
        form.btnNext.performClick();
        assertEquals("Please select answer.", TestServer.alert());
        pick(form.viewPager, 3); // "Very poor", changed to "Slightly below par" below
        // The first pass picks on the first page again, replacing option 3 with option 1 before
        // Next; the other three passes each answer one more page.
        for (int page = 0; page < 4; page++) {
            pick(form.viewPager, 1); // scores 1 each
            // tap idles the main looper twenty times with 10 ms sleeps, so each page's save is
            // answered before the next pick.
            tap(form.btnNext);
        }
        // Position 2 is clicked twice, so only 1 and 4 stay ticked; with four pages at 1 this
        // gives the total 6 checked below.
        pick(form.viewPager, 1, 2, 4, 2); // ticks three complications and clears one: 2
        tap(form.btnNext);

        Dialog result = ShadowDialog.getLatestDialog();
        assertEquals("Your form is filled and saved. It can be viewed later. Your current score is 6",
                ((TextView) result.findViewById(R.id.message)).getText().toString());
        result.findViewById(R.id.btn_view).performClick();
        assertFalse(result.isShowing());
        // texts appends "|" after every text of every row, so each answer reads "question|answer|"
        // and the checkbox answer joins its ticked labels with ", ".
        String answers = texts(Screens.<FragmentFormResultQuestionBinding>screen(activity).recyclerView);
        assertTrue(answers, answers.startsWith("How has your general well-being been over the past day?|Slightly below par|"));
        assertTrue(answers, answers.endsWith("|Joint pain (arthralgia), Mouth ulcers|"));
    }

    @Test
    public void guestEmailsTheFilledFormWithoutLogin() throws Exception {
        DashboardActivity activity = guest(R.id.btn_forms);
        Screens.<FragmentFormListBinding>screen(activity).hbi.performClick();
        FragmentFormQuizQueListBinding form = screen(activity);
        for (int page = 0; page < 5; page++) {
            pick(form.viewPager, 1);
            tap(form.btnNext);
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_view).performClick();
        Screens.<FragmentFormResultQuestionBinding>screen(activity).header.email.performClick();
        FragmentSendMailBinding mail = screen(activity);
        mail.name.setText("Gus");
        mail.email.setText("gus@example.com");
        // Counting before the submit locates the row it adds, whatever rows already exist.
        int sent = TestServer.rows("email_pdf").size();
        tap(mail.submit);
        Store.Row row = TestServer.rows("email_pdf").get(sent);
        // Without login the guest endpoint is used, and the id sent is the one the app holds in
        // Constants.formId.
        assertEquals("email-form-without-login.php", row.get("path"));
        assertEquals(Constants.formId, row.get("form_id"));
    }

    @Test
    public void patientSeesPastResultsOfEachFormByDate() throws Exception {
        String user = TestServer.register("Omar", "Tester", "3");
        // HBI is saved twice, so its list must show two rows today; buttons has only four entries,
        // so the second HBI is seen only as that second row.
        String[] types = {"HBI", "SIBDQ", "PHQ-9", "SCAI", "HBI"};
        int[] buttons = {R.id.btn_hbi, R.id.btn_sibdq, R.id.btn_phq, R.id.btn_sccai};
        String[] scores = new String[5], answers = new String[5];
        for (int i = 0; i < 5; i++) {
            // forms.php with qus_type starts a form; the next call answers its first question with
            // the second option and returns the score, kept as text for the row comparison.
            JSONObject form = TestServer.post("forms.php", "user_id", user, "qus_type", types[i]);
            JSONObject question = form.getJSONArray("question_list").getJSONObject(0);
            JSONObject option = question.getJSONArray("options").getJSONObject(1);
            scores[i] = "" + TestServer.post("forms.php", "form_id", form.getString("form_id"), "user_id", user,
                    "question_id", question.getString("question_id"), "ans_id", option.getString("option_id")).getInt("score");
            answers[i] = question.getString("question") + "|" + option.getString("options") + "|";
        }
        DashboardActivity activity = Ui.dashboard(user, "3");
        activity.findViewById(R.id.btn_forms).performClick();
        // Unpadded month-day-year from the clock at run time, as the result rows print it.
        String today = LocalDate.now().format(DateTimeFormatter.ofPattern("M-d-yyyy"));
        for (int i = 0; i < 4; i++) {
            TestServer.shown(activity).getView().findViewById(buttons[i]).performClick();
            FragmentFormResultBinding results = screen(activity);
            RowFormResultBinding row = row(results.recyclerView, 0);
            assertEquals(i == 0 ? 2 : 1, results.recyclerView.getAdapter().getItemCount()); // HBI twice today
            assertEquals(today + "|" + types[i] + "|" + scores[i] + "|", Ui.texts(row.getRoot(), "|"));
            // For HBI the second row's texts must start with an empty field before "HBI"; for the
            // other forms the first operand already passes.
            assertTrue(i > 0 || Ui.texts(row(results.recyclerView, 1).getRoot(), "|").startsWith("|HBI|"));
            row.result.performClick();
            String shown = texts(Screens.<FragmentFormResultQuestionBinding>screen(activity).recyclerView);
            assertTrue(shown, shown.startsWith(answers[i]));
            activity.onBackPressed(); // each screen shown again reloads; its answer is awaited, so none arrives after the test
            row(Screens.<FragmentFormResultBinding>screen(activity).recyclerView, 0);
            activity.onBackPressed();
            row(Screens.<FragmentFormListBinding>screen(activity).recyclerView, 0);
        }
    }
}
