/*
 * Drives the quiz screens through Robolectric. setUp launches MainActivity first so the three
 * quizzes are imported, then starts QuizActivity, whose GK list opens a quiz into its fragment
 * container. Helpers find the current fragment, a laid-out list row and an answer option. Every
 * step advances the paused main looper by a set number of milliseconds, so countdowns and the
 * delayed move to the next question run only when a test asks. The tests then read the
 * QuizFragment's questions, the views and QuizDao to check scoring, stored answers and the
 * reattempt prompt.
 */
package app.quiz;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.db.QuizDao;
import app.gk.GkFragment;
import app.quiz.fragment.QuizFragment;
import app.quiz.fragment.QuizResultFragment;
import app.quiz.model.Question;
import map.india.river.gk.MainActivity;
import map.india.river.gk.QuizActivity;
import map.india.river.gk.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A quiz opened from the GK list, answered through to its result. */
@RunWith(RobolectricTestRunner.class)
public class QuizTest {

    QuizActivity activity;

    @Before
    public void setUp() {
        // MainActivity runs before QuizActivity so the imported quizzes are already in QuizDao
        // when the GK list and the later QuizDao reads of quiz 1 need them.
        Robolectric.buildActivity(MainActivity.class).setup(); // imports the three quizzes
        idle(0);
        activity = Robolectric.buildActivity(QuizActivity.class).setup().get();
        idle(0);
    }

    /**
     * Advances the main looper's clock by ms and runs everything due by then. idle(0) runs only
     * tasks already due, such as fragment transactions and click handlers.
     */
    void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    Object current() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.ll_fragment_container);
    }

    View row(int position) {
        // The same helper serves both screens: the GK list uses rv_current_gk and any other
        // fragment uses rv_quiz. findViewHolderForAdapterPosition gives no holder for rows that
        // are not laid out, so positions must be on screen.
        RecyclerView list = activity.findViewById(current() instanceof GkFragment ? R.id.rv_current_gk : R.id.rv_quiz);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens the Ganga quiz (GK list row 2). */
    QuizFragment openQuiz() {
        row(2).performClick();
        idle(0);
        return (QuizFragment) current();
    }

    /**
     * number is 1-based like quesAns, hence ids[number - 1]; question is the quiz row's adapter
     * position.
     */
    View option(int question, int number) {
        int[] ids = {R.id.tv_first_ans, R.id.tv_second_ans, R.id.tv_third_ans, R.id.tv_fourth_ans};
        return row(question).findViewById(ids[number - 1]);
    }

    int background(View view) {
        // Returns the drawable resource id the background was created from, so tests compare
        // against R.drawable ids rather than pixels.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void answeringEveryQuestionShowsAndSavesTheScore() {
        QuizFragment quiz = openQuiz();
        TextView timer = activity.findViewById(R.id.tv_timer);
        // The countdown first reads 61 and reads 60 after 1.5 s, so it ticks once a second.
        assertEquals("61", timer.getText().toString());
        idle(1500);
        assertEquals("60", timer.getText().toString());
        assertEquals(6, quiz.questions.size());
        for (int i = 0; i < 6; i++) {
            int right = quiz.questions.get(i).quesAns;
            // For a right answer r in 1..4, r % 4 + 1 is always another option: 1→2, 2→3, 3→4,
            // 4→1. Questions 0 to 3 get the right option and 4 and 5 a wrong one.
            option(i, i < 4 ? right : right % 4 + 1).performClick(); // 4 right, 2 wrong
            // 2.1 s lets the move to the next question happen before the next tap, which the loop
            // relies on.
            idle(2100);
            if (i == 0) {
                assertEquals("60", timer.getText().toString()); // the next question gets a fresh clock
            }
            if (i == 4) {
                assertEquals(View.INVISIBLE, activity.findViewById(R.id.iv_right).getVisibility()); // on the last
            }
        }
        assertTrue(current() instanceof QuizResultFragment);
        // The timer is read here so that, 3 s later, it can be shown not to have changed.
        String left = timer.getText().toString();
        idle(3000);
        assertEquals(left, timer.getText().toString()); // the quiz's clock stops with its screen
        // 4 right out of 6 is 66.6 %, shown truncated as 66%.
        assertEquals("66%", text(R.id.tv_quiz_result_percentage));
        assertEquals(activity.getString(R.string.keep_performing), text(R.id.tv_quiz_result_msg));
        // 40 points for 4 right answers is 10 each; wrong answers add nothing.
        assertEquals("40", text(R.id.tv_answer_points));
        // Each right answer lands 2 s or more into its question's countdown: last tick 58000 or
        // 59000 ms / 20000 = 2 each.
        assertEquals("8", text(R.id.tv_time_bonus));
        // 40 answer points plus the 8 time bonus.
        assertEquals("48", text(R.id.tv_total_points));
        // The quiz opened from row 2 is stored as quiz 1, with its right and wrong counts saved.
        assertEquals(4, QuizDao.instance.getQuiz(1).correctlySolvedQuestions);
        assertEquals(2, QuizDao.instance.getQuiz(1).wronglySolvedQuestions);

        activity.findViewById(R.id.tv_next).performClick();
        idle(0);
        assertTrue(current() instanceof GkFragment);
        // The GK row shows right answers over total questions, 4/6.
        assertEquals("4/6", ((TextView) row(2).findViewById(R.id.tv_no_of_solved_ques)).getText().toString());
    }

    String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aWrongTapIsStoredMarkedAndBouncesAndASecondTapChangesNothing() {
        QuizFragment quiz = openQuiz();
        Question first = quiz.questions.get(0);
        // The same rotation as above gives an option that is never the right one.
        int wrong = first.quesAns % 4 + 1;
        View tapped = option(0, wrong);
        tapped.performClick();
        assertEquals(R.drawable.rounded_rectangle_wrong_answer, background(tapped));
        assertEquals(R.drawable.rounded_rectangle_right_answer, background(option(0, first.quesAns)));
        // A non-null animation on the tapped view is the bounce.
        assertNotNull(tapped.getAnimation());
        assertEquals(wrong, QuizDao.instance.getQuestions(1).get(0).userAnswer);

        // Tapping the right option afterwards must not overwrite the first answer, either in
        // memory or in QuizDao.
        option(0, first.quesAns).performClick();
        assertEquals(wrong, first.userAnswer);
        assertEquals(wrong, QuizDao.instance.getQuestions(1).get(0).userAnswer);
    }

    @Test
    public void aTriedQuizAsksToReattemptAndYesClearsTheAnswers() {
        QuizFragment quiz = openQuiz();
        int wrong = quiz.questions.get(0).quesAns % 4 + 1;
        option(0, wrong).performClick();
        // Lets the move to the next question run, leaving a quiz that has been attempted.
        idle(2100);

        // The first pass answers No and the second Yes, each after backing out to the GK list and
        // reopening the quiz.
        for (boolean yes : new boolean[]{false, true}) {
            activity.getOnBackPressedDispatcher().onBackPressed();
            idle(0);
            quiz = openQuiz();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals(activity.getString(R.string.re_attempt_quiz),
                    ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            dialog.getButton(yes ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
            idle(0);
            // No keeps the stored wrong answer and its wrong-answer background. Yes resets
            // userAnswer to 0 and restores the plain answer background.
            assertEquals(yes ? 0 : wrong, quiz.questions.get(0).userAnswer);
            assertEquals(yes ? R.drawable.rounded_rectangle_bg_ans : R.drawable.rounded_rectangle_wrong_answer,
                    background(option(0, wrong)));
        }
        // After Yes every question is unanswered, not only the one that was tried.
        for (Question question : quiz.questions) {
            assertEquals(0, question.userAnswer);
        }
    }
}
