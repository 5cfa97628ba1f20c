/*
 * Robolectric tests of the Learn section, run against the test server's seeded content. Each test
 * signs a user in, opens Learn from that user's dashboard and then works its lists, its search
 * dialogs, a topic's detail page or the suggestion form. They check which fragment is shown, which
 * URL or activity is started, and which rows the server kept. The `activity` field has to be set,
 * by `learn` or by the recreation test, before any `shown(activity)` call can find the current
 * fragment. `list` waits until a RecyclerView holds an exact number of rows, so that reads happen
 * only after the asynchronous loads finish.
 */
package com.garratec.learn;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.garratec.QuickPlayActivity;
import com.garratec.R;
import com.garratec.TestServer;
import com.garratec.Ui;
import com.garratec.databinding.ActivityDashboardBinding;
import com.garratec.databinding.ActivityDoctorDashboardBinding;
import com.garratec.databinding.RowFeaturedVideoBinding;
import com.garratec.databinding.RowTopicVideoBinding;
import com.garratec.patient.fragment.learn.LearnVideos;
import com.garratec.patient.fragment.learn.SuggestVideo;
import com.garratec.patient.fragment.learn.VideoDetail;
import com.garratec.patient.main.DashboardActivity;
import com.google.android.youtube.player.YouTubePlayerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import server.Store;

import static com.garratec.TestServer.await;
import static com.garratec.TestServer.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Learning videos (L1-L5) from the patient's and the doctor's dashboards, on the server's seeded content. */
@RunWith(RobolectricTestRunner.class)
public class LearnTest {

    /**
     * The host the current test drives; the static `shown` helper finds the fragment on screen
     * through it.
     */
    private FragmentActivity activity;

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each one talks to a started server and registers its own
        // users.
        TestServer.start();
    }

    /** Signs a new patient or doctor in and opens Learn from their dashboard's button. */
    private View learn(String role) throws Exception {
        // Role "2" takes the doctor branch below and any other value the patient branch; the
        // returned activity is kept for later `shown` calls.
        activity = Ui.dashboard(TestServer.register("Lee", "Learner", role), role);
        // The first child of the content frame is the data-bound dashboard layout; its binding is
        // held as Object because its class depends on the role.
        Object dashboard = DataBindingUtil.getBinding(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        (role.equals("2") ? ((ActivityDoctorDashboardBinding) dashboard).btnLearn : ((ActivityDashboardBinding) dashboard).btnLearn).performClick();
        // The click has to show LearnVideos at once, since this is checked with no wait.
        assertTrue(shown(activity) instanceof LearnVideos);
        return shown(activity).getView();
    }

    /**
     * Waits until the list holds exactly `count` rows; a count of 0 is how an empty search result
     * is checked.
     */
    private static RecyclerView list(View screen, int id, int count) throws Exception {
        RecyclerView list = screen.findViewById(id);
        await(() -> Ui.rows(list) == count);
        return list;
    }

    /**
     * Reads the second child (index 1) of the row at `position`, which these tests treat as the
     * topic's title.
     */
    private static String topic(RecyclerView list, int position) throws Exception {
        return ((TextView) ((ViewGroup) Ui.awaitRow(list, position)).getChildAt(1)).getText().toString();
    }

    @Test
    public void featuredVideoPlaysInQuickPlay() throws Exception {
        View screen = learn("3");
        // The topic list is waited on first so that both loads have finished before the featured
        // list is used.
        list(screen, R.id.topic, 5);
        RecyclerView featured = list(screen, R.id.featured, 3);
        ((RowFeaturedVideoBinding) DataBindingUtil.getBinding(Ui.awaitRow(featured, 1))).mainLayout.performClick();
        // Clicking the second featured row (position 1) has to start QuickPlayActivity rather than
        // play inside the fragment.
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(QuickPlayActivity.class.getName(), play.getComponent().getClassName());
        // Builds the player from the captured intent so its extras reach it, then reads the video
        // id that the player view was given.
        Activity player = Robolectric.buildActivity(QuickPlayActivity.class, play).setup().get();
        assertEquals("Tr7nsItn2bB", ((YouTubePlayerView) player.findViewById(R.id.player)).getVideoId());
    }

    @Test
    public void doctorReadsATopicsDetailPage() throws Exception {
        // As a doctor, clicks the third topic row (position 2), which in the seeded data opens id
        // 3 on the detail page.
        View screen = learn("2");
        ((RowTopicVideoBinding) DataBindingUtil.getBinding(Ui.awaitRow(list(screen, R.id.topic, 5), 2))).mainLayout.performClick();
        assertTrue(shown(activity) instanceof VideoDetail);
        // The detail page is a WebView, so only its last loaded URL is checked, not the page
        // itself.
        String url = shadowOf((android.webkit.WebView) shown(activity).getView().findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/learn_detail_api.php?id=3"));
    }

    @Test
    public void searchFromBothDialogs() throws Exception {
        View screen = learn("3");
        RecyclerView featured = list(screen, R.id.featured, 3);
        list(screen, R.id.topic, 5);
        // The filter button opens a dialog, and text typed there filters the Learn lists behind it
        // as it changes.
        screen.findViewById(R.id.filter).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText search = dialog.findViewById(R.id.ed_search);
        search.setText("TEENS");
        // The upper-case query still yields one topic, and while a query is active the featured
        // list is hidden.
        assertEquals("Moving to adult care", topic(list(screen, R.id.topic, 1), 0));
        assertEquals(View.GONE, featured.getVisibility());
        search.setText("nothing like it");
        // A query with no match has to leave the topic list empty rather than unchanged.
        list(screen, R.id.topic, 0);
        // an empty field brings the featured videos and all topics back, 700 ms later
        search.setText("");
        // Advances the main looper by 700 ms so the delayed reset runs before the lists are
        // counted again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        RecyclerView topics = list(screen, R.id.topic, 5);
        // The featured list comes back separately, so its visibility is awaited instead of
        // asserted.
        await(() -> featured.getVisibility() == View.VISIBLE);
        dialog.findViewById(R.id.done).performClick();
        // Done only closes this dialog, because the results are already on screen.
        assertTrue(!dialog.isShowing());

        // VideoDetail's dialog opens a new list with the results
        Ui.awaitRow(topics, 0).performClick();
        // The filter on the detail page opens its own dialog, which is the second of the two
        // dialogs named in the test's title.
        shown(activity).getView().findViewById(R.id.filter).performClick();
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.ed_search)).setText("iron");
        dialog.findViewById(R.id.done).performClick();
        // Done there replaces the detail page with a new LearnVideos holding the results, so
        // `screen` is read again.
        assertTrue(shown(activity) instanceof LearnVideos);
        screen = shown(activity).getView();
        assertEquals("Food and nutrition", topic(list(screen, R.id.topic, 1), 0));
        assertEquals(View.GONE, screen.findViewById(R.id.featured).getVisibility());
    }

    @Test
    public void suggestAVideoWithItsThumbnail() throws Exception {
        View screen = learn("3");
        // The suggest button swaps LearnVideos for the SuggestVideo form.
        screen.findViewById(R.id.suggest).performClick();
        assertTrue(shown(activity) instanceof SuggestVideo);
        View form = shown(activity).getView();
        form.findViewById(R.id.topic_type).performClick();
        // Picks the first topic type, stored as "Video" in the assertion below, after which the
        // input section becomes visible.
        Ui.pick(0);
        assertEquals(View.VISIBLE, form.findViewById(R.id.input).getVisibility());
        // The category options come from the server, so the picker is reopened until it lists 4
        // entries.
        await(() -> {
            form.findViewById(R.id.topic_category).performClick();
            return ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter().getCount() == 4;
        });
        // The second category (position 1) is saved as "2", and the first of the other category
        // list is saved as "1".
        Ui.pick(1);
        form.findViewById(R.id.garratec_category).performClick();
        Ui.pick(0);
        // Field ids are held as strings so that one String[][] can pair each id with its text;
        // they are parsed back when typed.
        String[][] texts = {{"" + R.id.ed_topic_title, "Biologics"}, {"" + R.id.topic_short_title, "Biologics 101"},
                {"" + R.id.topic_short_description, "How they work"}, {"" + R.id.topic_description, "A nurse explains."},
                {"" + R.id.topic_video_url, "https://youtu.be/Bio1ogics00"}};
        for (String[] text : texts) {
            Ui.type(form, Integer.parseInt(text[0]), text[1]);
        }
        // the thumbnail, picked from the gallery
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        form.findViewById(R.id.upload).performClick();
        Ui.gallery(activity, "thumb.png", new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        // After a file is picked, the upload button's label changes to "Remove".
        assertEquals("Remove", Ui.text(form, R.id.upload));

        form.findViewById(R.id.btn_suggest_video).performClick();
        // The server's confirmation arrives asynchronously, so its alert is awaited.
        await(() -> "Thank you for your valuable suggestion. You video request has been submitted to admin.".equals(TestServer.alert()));
        // The positive button closes the alert and returns to LearnVideos.
        Ui.dialog(android.R.id.button1);
        assertTrue(shown(activity) instanceof LearnVideos);
        List<Store.Row> kept = TestServer.rows("video_suggestion");
        // The last kept row is taken as the suggestion just sent.
        Store.Row suggestion = kept.get(kept.size() - 1);
        assertEquals(List.of("Biologics", "2", "1", "Video", "https://youtu.be/Bio1ogics00"), List.of(suggestion.str("topic_title"),
                suggestion.str("topic_category"), suggestion.str("garratec_category"), suggestion.str("topic_type"), suggestion.str("topic_url")));
        // The stored thumbnail name only has to contain the picked file's name.
        assertTrue(suggestion.str("topic_video_thumbnail").contains("thumb"));
    }

    @Test
    public void suggestAnImageWithoutThumbnailAndACameraBackgroundTakenAcrossARecreation() throws Exception {
        // Signs in directly and builds the dashboard through a controller, so the test can
        // recreate the activity later.
        TestServer.signIn(TestServer.register("Cam", "Learner", "3"), "3");
        ActivityController<DashboardActivity> host = Robolectric.buildActivity(DashboardActivity.class).setup();
        host.get().findViewById(R.id.btn_learn).performClick();
        shown(host.get()).getView().findViewById(R.id.suggest).performClick();
        View form = shown(host.get()).getView();
        form.findViewById(R.id.topic_type).performClick();
        Ui.pick("Image");
        form.findViewById(R.id.upload_bg).performClick();
        // Keeps the camera request so that its request code can be returned to the recreated
        // activity.
        ShadowActivity.IntentForResult request = Ui.camera(host.get(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        // the system recreates the activity while the camera app is in front
        activity = host.recreate().get();
        // The SuggestVideo fragment is restored into the new activity.
        assertTrue(shown(activity) instanceof SuggestVideo);
        // Delivers the camera result with null data; the photo must reach the background field
        // even though it was requested before the recreation.
        shadowOf(activity).callOnActivityResult(request.requestCode, Activity.RESULT_OK, null);
        View again = shown(activity).getView();
        assertEquals("Remove", Ui.text(again, R.id.upload_bg));
        // Only the background holds an image, so the thumbnail button keeps its upload label.
        assertEquals("Upload Image", Ui.text(again, R.id.upload));

        Ui.type(again, R.id.ed_topic_title, "Stoma care");
        again.findViewById(R.id.btn_suggest_video).performClick();
        await(() -> "Thank you for your valuable suggestion. You video request has been submitted to admin.".equals(TestServer.alert()));
        List<Store.Row> kept = TestServer.rows("video_suggestion");
        Store.Row suggestion = kept.get(kept.size() - 1);
        assertEquals("Stoma care", suggestion.str("topic_title"));
        // With no thumbnail picked, the stored thumbnail is an empty string, while the camera
        // background is saved as a .jpg.
        assertEquals("", suggestion.str("topic_video_thumbnail"));
        assertTrue(suggestion.str("topic_video_bg_image").endsWith(".jpg"));
    }
}
