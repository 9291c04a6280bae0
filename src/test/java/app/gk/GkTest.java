/*
 * Robolectric tests of the river GK list in QuizActivity and of the info screen that its cards
 * open. score writes results through QuizDao before QuizActivity starts, so the list binds them.
 * row scrolls to a position and idles before it fetches the holder.
 */
package app.gk;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.db.QuizDao;
import app.quiz.model.Quiz;
import app.ui.river.RiverInfoFragment;
import map.india.river.gk.MainActivity;
import map.india.river.gk.QuizActivity;
import map.india.river.gk.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GkTest {

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View row(QuizActivity activity, int position) {
        RecyclerView rv = activity.findViewById(R.id.rv_current_gk);
        rv.scrollToPosition(position);
        idle();
        // findViewHolderForAdapterPosition only finds rows that are laid out, so the position is
        // scrolled into view and idled first.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static void score(int quizId, int right, int wrong) {
        Quiz quiz = QuizDao.instance.getQuiz(quizId);
        quiz.correctlySolvedQuestions = right;
        quiz.wronglySolvedQuestions = wrong;
        // The number tried is the sum of right and wrong, so score(2, 1, 2) stores 3 tried, which
        // the row shows as "1/3".
        quiz.totalQuestionsTried = right + wrong;
        QuizDao.instance.saveQuiz(quiz);
    }

    /** The app's first launch (MainActivity) imports the quizzes the GK list shows. */
    @Test
    public void listShowsCardsHeadersLinesAndQuizScores() {
        Robolectric.buildActivity(MainActivity.class).setup();
        score(2, 1, 2);
        score(3, 2, 3);
        QuizActivity activity = Robolectric.buildActivity(QuizActivity.class).setup().get();
        idle();
        RecyclerView rv = activity.findViewById(R.id.rv_current_gk);
        // The list mixes card, title, info-line and quiz rows, 14 in all with this data.
        assertEquals(14, rv.getAdapter().getItemCount());

        View card = row(activity, 0);
        assertEquals("Ganga River Map", text(card.findViewById(R.id.first_map_card), R.id.tv_map_card_title));
        assertEquals("Ganga River Info", text(card.findViewById(R.id.second_map_card), R.id.tv_map_card_title));
        assertEquals("Ganga Quiz", text(row(activity, 1), R.id.tv_level_info_type_one_title));
        assertEquals("Yamuna River Info", text(row(activity, 3), R.id.tv_title_level_info_type_two));
        // The test expects row 9's vertical line with title to be hidden.
        assertEquals(View.GONE, row(activity, 9).findViewById(R.id.fl_vertical_line_with_title).getVisibility());

        // Each pair gives a quiz row's position and its expected badge background. The unscored
        // Ganga quiz shows "6" on the empty circle. The quiz scored 1 of 3 gets the red circle,
        // and the one scored 2 of 5 the green.
        int[][] quizzes = {{2, R.drawable.cirlce_empty_body}, {6, R.drawable.cirlce_empty_body_red},
                {13, R.drawable.cirlce_empty_body_green}};
        String[] titles = {"Ganga Quiz", "Yamuna Quiz", "Indus & Brahmaputra Quiz"};
        String[] counts = {"6", "1/3", "2/5"};
        for (int i = 0; i < 3; i++) {
            View quiz = row(activity, quizzes[i][0]);
            assertEquals(titles[i], text(quiz, R.id.tv_quiz_title));
            assertEquals(counts[i], text(quiz, R.id.tv_no_of_solved_ques));
            // getCreatedFromResId returns the drawable resource the background came from, so the
            // colour is checked by resource id.
            assertEquals(quizzes[i][1], shadowOf(quiz.findViewById(R.id.tv_no_of_solved_ques).getBackground())
                    .getCreatedFromResId());
        }
    }

    @Test
    public void infoCardOpensTheRiversFacts() {
        Robolectric.buildActivity(MainActivity.class).setup();
        QuizActivity activity = Robolectric.buildActivity(QuizActivity.class).setup().get();
        // The second card of row 0 opens the river info. Idling commits the fragment transaction
        // before the container is read.
        row(activity, 0).findViewById(R.id.second_map_card).performClick();
        idle();

        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.ll_fragment_container);
        assertTrue(shown instanceof RiverInfoFragment);
        View screen = shown.getView();
        assertEquals("Ganga", text(screen, R.id.tv_dam_river_name));
        // These texts are checked against the Ganga facts that the info screen loads.
        assertEquals("2,525 km", text(screen, R.id.tv_river_length));
        assertTrue(text(screen, R.id.tv_river_origin).startsWith("Gangotri Glacier"));
        assertTrue(text(screen, R.id.tv_river_tributries_details).startsWith("Yamuna, Ramganga"));
        assertTrue(text(screen, R.id.tv_river_dams).startsWith("Tehri Dam"));
        assertTrue(text(screen, R.id.tv_river_states).endsWith("West Bengal"));
    }
}
