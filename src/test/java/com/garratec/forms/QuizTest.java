/*
 * Robolectric tests of a guest's quiz: answering a category's questions one per page, then
 * checking each result row's tick or cross against what quiz-questions.php marks correct, and
 * skipping questions by moving the pager directly.
 */
package com.garratec.forms;

import android.view.View;

import com.garratec.R;
import com.garratec.TestServer;
import com.garratec.Ui;
import com.garratec.databinding.FragmentQuizBinding;
import com.garratec.databinding.FragmentQuizQueListBinding;
import com.garratec.databinding.RowQuizCatBinding;
import com.garratec.databinding.RowQuizResultBinding;
import com.garratec.patient.fragment.DashboardFragment;
import com.garratec.patient.main.DashboardActivity;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.garratec.forms.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Quizzes: a category's questions answered one by one, then the right and wrong marks. */
@RunWith(RobolectricTestRunner.class)
public class QuizTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    @Test
    public void guestTakesAQuizAndSeesRightAndWrongMarks() throws Exception {
        DashboardActivity activity = guest(R.id.btn_quizzes);
        RowQuizCatBinding category = row(Screens.<FragmentQuizBinding>screen(activity).recyclerView, 0);
        assertEquals("IBD basics", category.name.getText().toString());
        category.mainLayout.performClick();
        FragmentQuizQueListBinding quiz = opened(activity);
        quiz.btnNext.performClick(); // before the questions arrive: nothing to answer
        // The title comes from the category, and Previous stays hidden on the first question.
        assertEquals("IBD basics", quiz.title.getText().toString());
        assertEquals(View.GONE, quiz.btnPrevious.getVisibility());

        // With no options pick only waits for the questions, so this Next finds nothing chosen.
        pick(quiz.viewPager);
        quiz.btnNext.performClick();
        assertEquals("Please select option.", TestServer.alert());
        // The same questions are fetched from the server, to know their count and which first
        // option is correct.
        JSONArray questions = TestServer.post("quiz-questions.php", "cat_id", "1").getJSONArray("quiz_questions");
        for (int i = 0; i < questions.length(); i++) {
            pick(quiz.viewPager, 0);
            tap(quiz.btnNext);
            assertEquals(View.VISIBLE, quiz.btnPrevious.getVisibility());
        }

        // The visibility values are ANDed: GONE is 8, INVISIBLE 4, VISIBLE 0, so the result is 8
        // only when both views are GONE.
        assertEquals(View.GONE, quiz.viewPager.getVisibility() & quiz.btn.getVisibility());
        assertEquals(View.VISIBLE, quiz.recyclerView.getVisibility());
        for (int i = 0; i < questions.length(); i++) {
            RowQuizResultBinding row = row(quiz.recyclerView, i);
            // Option 0 was picked everywhere, so a tick is expected exactly when the first answer
            // is flagged "1".
            boolean right = questions.getJSONObject(i).getJSONArray("answers").getJSONObject(0).getString("quizzes_correct_option").equals("1");
            assertEquals(right ? R.drawable.tick : R.drawable.wrong, shadowOf(row.correct.getDrawable()).getCreatedFromResId());
            assertTrue(Ui.texts(row.getRoot(), "|").startsWith(questions.getJSONObject(i).getString("quizzes_question")));
        }
        assertEquals(View.VISIBLE, quiz.nextTitle.getVisibility());
        // No on the next-quiz prompt must return to the dashboard.
        quiz.btnNo.performClick();
        assertTrue(TestServer.shown(activity) instanceof DashboardFragment);
    }

    @Test
    public void questionsSwipedPastWithoutAnAnswerShowAsWrong() throws Exception {
        DashboardActivity activity = guest(R.id.btn_quizzes);
        Screens.<RowQuizCatBinding>row(Screens.<FragmentQuizBinding>screen(activity).recyclerView, 0).mainLayout.performClick();
        FragmentQuizQueListBinding quiz = screen(activity);
        TestServer.await(() -> quiz.viewPager.getAdapter() != null);
        // Jumping straight to the last page leaves every earlier question unanswered, so the first
        // row must be marked wrong.
        quiz.viewPager.setCurrentItem(quiz.viewPager.getAdapter().getCount() - 1); // swiped to the last question
        pick(quiz.viewPager, 0);
        tap(quiz.btnNext);
        RowQuizResultBinding first = row(quiz.recyclerView, 0);
        assertEquals(R.drawable.wrong, shadowOf(first.correct.getDrawable()).getCreatedFromResId());
    }
}
