/*
 * Checks three pieces MainActivity relies on: FragmentNavigator's back stack, QuizDao's storage of
 * quizzes and questions, and AppPrefs' user and locale values. Each test builds what it needs and
 * reads it back, and the AppPrefs test expects no user and the default locale before anything is
 * set.
 */
package map.india.river.gk;

import android.os.Looper;

import androidx.fragment.app.FragmentManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import app.base.navigation.FragmentNavigator;
import app.dams.details.DamsDetailsFragment;
import app.db.QuizDao;
import app.quiz.model.Question;
import app.quiz.model.Quiz;
import app.user.UserProfile;
import app.util.AppPrefs;
import dashboard.DashboardFragment;
import dashboard.PrivacyFragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CoreTest {

    @Test
    public void showFragmentStacksAndReplaceFragmentClearsTheStack() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        FragmentNavigator navigator = activity.getNavigator();
        FragmentManager fm = activity.getSupportFragmentManager();
        int container = activity.getContainerId();

        // showFragment adds each screen to the back stack, giving one entry after the first call
        // and two after the second.
        navigator.showFragment(new PrivacyFragment());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, fm.getBackStackEntryCount());
        assertTrue(fm.findFragmentById(container) instanceof PrivacyFragment);
        assertTrue(fm.findFragmentById(container).isVisible());

        navigator.showFragment(new DamsDetailsFragment());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, fm.getBackStackEntryCount());

        // replaceFragment empties the back stack, leaving 0 entries with the dashboard shown in
        // the container.
        navigator.replaceFragment(container, new DashboardFragment());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, fm.getBackStackEntryCount());
        assertTrue(fm.findFragmentById(container) instanceof DashboardFragment);
        assertTrue(fm.findFragmentById(container).isVisible());
    }

    /**
     * Builds a question keyed by dayId and qId. quesAns 2 and option1 let the test check that
     * fields survive a save and a read.
     */
    private static Question question(int dayId, int qId, String text) {
        Question q = new Question();
        q.dayId = dayId;
        q.qId = qId;
        q.ques = text;
        q.option1 = "a";
        q.quesAns = 2;
        return q;
    }

    @Test
    public void quizDaoSavesAndReadsQuizzesAndQuestions() {
        QuizDao dao = QuizDao.instance;
        Quiz quiz = new Quiz();
        quiz.quizId = 7;
        quiz.title = "Rivers";
        quiz.totalQuestion = 10;
        quiz.totalQuestionsTried = 4;
        quiz.correctlySolvedQuestions = 3;
        quiz.wronglySolvedQuestions = 1;
        dao.saveQuiz(quiz);

        Quiz read = dao.getQuiz(7);
        assertEquals("Rivers", read.title);
        assertEquals(10, read.totalQuestion);
        assertEquals(4, read.totalQuestionsTried);
        assertEquals(3, read.correctlySolvedQuestions);
        assertEquals(1, read.wronglySolvedQuestions);
        // no such quiz: a Quiz with default fields, no crash
        assertEquals(0, dao.getQuiz(99).quizId);

        // Two questions for day 7 and one for day 8.
        dao.saveQuestions(Arrays.asList(question(7, 1, "Q1"), question(7, 2, "Q2"), question(8, 1, "other day")));
        // Saving day 7's qId 1 again replaces the stored question rather than adding one, so day 7
        // still has 2 questions and carries the new text.
        dao.saveQuestions(Arrays.asList(question(7, 1, "Q1 new")));
        List<Question> day = dao.getQuestions(7);
        assertEquals(2, day.size());
        // The read order is not asserted, so the question is picked by qId.
        Question first = day.get(0).qId == 1 ? day.get(0) : day.get(1);
        assertEquals("Q1 new", first.ques);
        assertEquals(7, first.dayId);
        assertEquals(2, first.quesAns);
        assertEquals(1, dao.getQuestions(8).size());

        // Sets userAnswer 3 on qId 2; the other day-7 question keeps 0.
        dao.updateUserAnswer(2, 3);
        for (Question q : dao.getQuestions(7)) {
            assertEquals(q.qId == 2 ? 3 : 0, q.userAnswer);
        }
    }

    @Test
    public void appPrefsStoresUserAndLocale() {
        // Before any setUser there is no current user, and the locale code defaults to en.
        assertNull(AppPrefs.getCurrentUser());
        assertEquals("en", AppPrefs.getLocaleLanguageCode());

        UserProfile user = new UserProfile();
        user.displayName = "Asha Rao";
        user.email = "asha@example.com";
        // The user is stored as JSON text from App.gson and read back as a UserProfile.
        AppPrefs.setUser(App.gson.toJson(user));
        UserProfile read = AppPrefs.getCurrentUser();
        assertEquals("Asha Rao", read.displayName);
        assertEquals("asha@example.com", read.email);

        AppPrefs.setLocaleLanguageCode("hi");
        assertEquals("hi", AppPrefs.getLocaleLanguageCode());
    }
}
