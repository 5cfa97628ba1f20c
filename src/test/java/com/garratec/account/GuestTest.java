/*
 * Each test starts at the manifest's launcher through Flow, moves on to Welcome, taps a section
 * and then opens the DashboardActivity that Welcome started, with no login stored. The tests then
 * check the fragment in content_main, the sign-up prompt's text and buttons, and the avatar menu.
 * They also check the intents the dashboard starts. Flow.setUp runs before each test, so the
 * server is up and the package is signed before the launcher runs.
 */
package com.garratec.account;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.garratec.MainActivity;
import com.garratec.R;
import com.garratec.TestServer;
import com.garratec.Ui;
import com.garratec.WelcomeActivity;
import com.garratec.patient.fragment.AboutUs;
import com.garratec.patient.fragment.DashboardFragment;
import com.garratec.patient.fragment.forms.FormsList;
import com.garratec.patient.fragment.learn.LearnVideos;
import com.garratec.patient.fragment.quiz.QuizCategory;
import com.garratec.patient.fragment.transition.TransitionForm;
import com.garratec.patient.main.DashboardActivity;
import com.garratec.utils.StoreUserData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Guest: the welcome screen's sections, the sign-up prompt of the patient-only modules, the avatar's Login. */
@RunWith(RobolectricTestRunner.class)
public class GuestTest {

    /**
     * Compared with TestServer.alert(), which reads the message view of the latest dialog, so the
     * text must match exactly, including the space that joins the two sentences.
     */
    private static final String PROMPT = "This module permits patients to record their health details. "
            + "To look at it please register yourself as patient.";

    @Before
    public void setUp() throws Exception {
        Flow.setUp();
    }

    /**
     * Flow.next fails unless the tap started exactly a DashboardActivity, so this helper also
     * proves that the section button leads there.
     */
    private DashboardActivity dashboard(int section) throws Exception {
        WelcomeActivity welcome = Flow.next(Flow.launch(), WelcomeActivity.class);
        Ui.click(welcome, section);
        return Flow.next(welcome, DashboardActivity.class);
    }

    @Test
    public void welcomeOpensEachSectionOnTheGuestDashboard() throws Exception {
        int[] buttons = {R.id.btn_learn, R.id.btn_forms, R.id.btn_about_garratec, R.id.btn_quizzes, R.id.btn_ready};
        List<Class<?>> screens = Arrays.asList(LearnVideos.class, FormsList.class, AboutUs.class,
                QuizCategory.class, TransitionForm.class);
        // One Welcome serves all five buttons, and Flow.next takes each started intent off its
        // queue, so each pass sees only the dashboard its own tap started.
        WelcomeActivity welcome = Flow.next(Flow.launch(), WelcomeActivity.class);
        for (int i = 0; i < buttons.length; i++) {
            Ui.click(welcome, buttons[i]);
            DashboardActivity dashboard = Flow.next(welcome, DashboardActivity.class);
            assertEquals(screens.get(i), TestServer.shown(dashboard).getClass());
            // No login was stored: a guest's USER_ID reads as empty.
            assertEquals("", new StoreUserData(dashboard).getString("USER_ID"));
            // Back from a section returns content_main to DashboardFragment.
            dashboard.onBackPressed();
            assertEquals(DashboardFragment.class, TestServer.shown(dashboard).getClass());
        }
    }

    @Test
    public void patientModulesPromptTheGuestToSignUp() throws Exception {
        DashboardActivity dashboard = dashboard(R.id.btn_learn);
        // floatMenu, My Journey and Mail on the screen; GarraTec Journey and Roadmap in the menu's panel,
        // which the prompt leaves open
        int[][] taps = {{R.id.float_menu}, {R.id.btn_my_journey}, {R.id.btn_mail},
                {R.id.menu, R.id.btn_my_ibd_journey}, {R.id.btn_roadmap}};
        for (int[] tap : taps) {
            // Clearing the shadow's dialogs makes getLatestDialog below refer to this tap's prompt
            // and not to the previous pass's prompt.
            ShadowDialog.reset();
            // The taps run in order, so the two-id pair opens the menu panel first and then taps
            // its journey button.
            for (int id : tap) {
                Ui.click(dashboard, id);
            }
            AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(PROMPT, TestServer.alert());
            assertEquals(LearnVideos.class, TestServer.shown(dashboard).getClass());
            // The negative button only closes the prompt: it leaves the section shown and starts
            // no screen.
            Ui.answer(DialogInterface.BUTTON_NEGATIVE);
            assertFalse(prompt.isShowing());
            assertNull(shadowOf(dashboard).getNextStartedActivity());
        }
        // After all five prompts are dismissed, the test checks that second stays visible and
        // menu_layout stays hidden.
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.second).getVisibility());
        assertEquals(View.GONE, dashboard.findViewById(R.id.menu_layout).getVisibility());
        // The positive answer to the Mail prompt is the way a guest is sent to the account entry
        // screen.
        Ui.click(dashboard, R.id.btn_mail);
        Ui.answer(DialogInterface.BUTTON_POSITIVE);
        Flow.next(dashboard, MainActivity.class);
    }

    @Test
    public void avatarMenuTakesTheGuestToLogin() throws Exception {
        DashboardActivity dashboard = dashboard(R.id.btn_about_garratec);
        Ui.click(dashboard, R.id.image);
        assertEquals(Arrays.asList("Contact Us", "Help", "Privacy policy", "Login"), Ui.menu());
        Ui.menu("Login");
        Intent started = shadowOf(dashboard).peekNextStartedActivity();
        // peek leaves the intent queued, so Flow.next below can still take it and check its class.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        Flow.next(dashboard, MainActivity.class);
    }
}
