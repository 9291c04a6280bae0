/*
 * Exercises MainActivity in Robolectric: the toolbar and four dashboard rows, the quiz import and
 * launch counter on start, the rate and update prompts, the drawer header, drawer items, the
 * language switch and what each dashboard row opens. Each launch builds a new activity and idles
 * the main looper. Launch counts, quiz data and preferences carry over between launches inside one
 * test, which several tests depend on. Started activities are read from Robolectric's shadow
 * rather than run, and STORE is the address every store-bound intent must carry.
 */
package map.india.river.gk;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.dams.details.DamsDetailsFragment;
import app.db.QuizDao;
import app.quiz.model.Quiz;
import app.ui.river.RiverMapFragment;
import app.user.UserProfile;
import app.util.AppPrefs;
import dashboard.PrivacyFragment;
import map.india.river.gk.common.activity.PersonalDetailActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Expected data of every store intent; the shared text must also end with it.
     */
    static final String STORE = "http://play.google.com/store/apps/details?id=map.india.river.gk";

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A null intent is allowed and starts the activity as a plain launch.
     */
    static MainActivity launch(Intent intent) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    static View row(MainActivity activity, int i) {
        // Only dashboard positions that are already laid out return a holder.
        RecyclerView rv = activity.findViewById(R.id.dashborad_rv);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    static List<String> rows(MainActivity activity) {
        List<String> titles = new ArrayList<>();
        // Reads the first four rows only; the test compares exactly these four titles.
        for (int i = 0; i < 4; i++) {
            titles.add(((TextView) row(activity, i).findViewById(R.id.tv_title_row_dashboard_item)).getText().toString());
        }
        return titles;
    }

    static Object fragment(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container);
    }

    static void drawerItem(MainActivity activity, int id) {
        NavigationView nav = activity.findViewById(R.id.nav_view);
        // Runs the drawer item's action as if it were selected, then idles so any fragment change,
        // dialog or started activity follows.
        nav.getMenu().performIdentifierAction(id, 0);
        idle();
    }

    static void assertStorePage(Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // getDataString must match the full address, including its query.
        assertEquals(STORE, intent.getDataString());
    }

    @Test
    public void startShowsToolbarAndDashboardRows() {
        MainActivity activity = launch(null);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertTrue(toolbar.isShown());
        assertTrue(activity.getSupportActionBar().isShowing());
        assertEquals(Arrays.asList(activity.getString(R.string.dams_info), activity.getString(R.string.quiz_on_river_map),
                activity.getString(R.string.rivers_map), activity.getString(R.string.dams_map)), rows(activity));
    }

    @Test
    public void firstLaunchImportsQuizzesOnceAndCountsLaunches() {
        launch(null);
        // Ids 1 to 3 each exist with 6 questions after the first launch.
        for (int id = 1; id <= 3; id++) {
            assertEquals(id, QuizDao.instance.getQuiz(id).quizId);
            assertEquals(6, QuizDao.instance.getQuestions(id).size());
        }
        // The number_of_sessions preference counts launches and is 1 after the first.
        assertEquals(1, AppPrefs.instance.prefs.getInt("number_of_sessions", 0));
        Quiz quiz = QuizDao.instance.getQuiz(1);
        // Quiz 1 is changed so the second launch can show that the import does not run again and
        // overwrite it.
        quiz.correctlySolvedQuestions = 4;
        QuizDao.instance.saveQuiz(quiz);

        launch(null);
        // The change survives the second launch while the session count rises to 2.
        assertEquals(4, QuizDao.instance.getQuiz(1).correctlySolvedQuestions);
        assertEquals(2, AppPrefs.instance.prefs.getInt("number_of_sessions", 0));
    }

    @Test
    public void ratePromptFromFourthLaunchUntilRated() {
        for (int i = 0; i < 3; i++) {
            launch(null);
        }
        // No dialog appears on launches 1 to 3.
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());

        launch(null);
        AlertDialog later = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(later.isShowing());
        // Item 1 postpones the prompt; item 0, used below, rates.
        shadowOf(later.getListView()).performItemClick(1);

        MainActivity fifth = launch(null);
        AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
        // Because the user postponed, the fifth launch prompts again with a new dialog.
        assertTrue(rate != later && rate.isShowing());
        shadowOf(rate.getListView()).performItemClick(0);
        // Choosing to rate opens the store page.
        assertStorePage(shadowOf(fifth).getNextStartedActivity());

        launch(null);
        // Once rated, the sixth launch shows no new dialog, so the latest dialog is still the
        // rated one.
        assertSame(rate, ShadowDialog.getLatestDialog());
    }

    @Test
    public void updateDialogsAndMenuOpenStorePage() {
        // With the check time already past, update flag 1 brings up no dialog.
        AppPrefs.instance.prefs.edit().putInt("isForcefullUpdate", 1)
                .putLong("timeToCheckAppVesionAgain", System.currentTimeMillis() - 1000).commit();
        launch(null);
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());

        for (int update = 1; update <= 2; update++) {
            // With the check time an hour ahead, flag 1 and then flag 2 each bring up the update
            // dialog on launch.
            AppPrefs.instance.prefs.edit().putInt("isForcefullUpdate", update)
                    .putLong("timeToCheckAppVesionAgain", System.currentTimeMillis() + 3600_000).commit();
            MainActivity activity = launch(null);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            // Case 1 offers Cancel; case 2 (forced) does not.
            assertEquals(update == 1, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility() == View.VISIBLE);
            // Both the optional and the forced dialog open the store from the positive button.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle();
            assertStorePage(shadowOf(activity).getNextStartedActivity());
        }

        MainActivity activity = launch(null);
        // The settings menu item opens the same store page.
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        assertStorePage(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void drawerHeaderShowsSignInOrStoredUser() {
        MainActivity activity = launch(null);
        // With no stored user the header shows only the sign-in button.
        assertEquals(View.VISIBLE, activity.loginButton.getVisibility());
        assertEquals(View.GONE, activity.nameView.getVisibility());
        assertEquals(View.GONE, activity.emailView.getVisibility());

        UserProfile user = new UserProfile();
        user.displayName = "Asha Rao";
        user.email = "asha@example.com";
        // A stored user replaces the button with name and email on the next launch.
        AppPrefs.setUser(App.gson.toJson(user));
        activity = launch(null);
        assertEquals(View.GONE, activity.loginButton.getVisibility());
        assertEquals(View.VISIBLE, activity.nameView.getVisibility());
        assertEquals("Asha Rao", activity.nameView.getText().toString());
        assertEquals(View.VISIBLE, activity.emailView.getVisibility());
        assertEquals("asha@example.com", activity.emailView.getText().toString());
    }

    @Test
    public void drawerItemsOpenTheirScreens() {
        MainActivity activity = launch(null);
        // Privacy policy swaps the fragment in the container, while profile starts
        // PersonalDetailActivity.
        drawerItem(activity, R.id.nav_privacy_policy);
        assertTrue(fragment(activity) instanceof PrivacyFragment);

        drawerItem(activity, R.id.activity_nav_drawer_profile);
        assertEquals(PersonalDetailActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Share opens a chooser only when some app takes the text.
        drawerItem(activity, R.id.nav_share);
        // With no activity able to take text/plain, nothing is started.
        assertNull(shadowOf(activity).getNextStartedActivity());
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        info.activityInfo.packageName = "mail";
        info.activityInfo.name = "mail.Send";
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
        // Registers one app for ACTION_SEND text/plain so the share can go ahead.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(send, info);
        drawerItem(activity, R.id.nav_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send intent in EXTRA_INTENT.
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).endsWith("\n" + STORE));
    }

    @Test
    public void pickingALanguageStoresItsCodeAndRestartsInIt() {
        MainActivity activity = launch(null);
        drawerItem(activity, R.id.activity_nav_drawer_tools);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Three languages are offered.
        assertEquals(3, dialog.getListView().getAdapter().getCount());
        // Item 1 stores the code hi.
        shadowOf(dialog.getListView()).performItemClick(1);
        idle();
        assertEquals("hi", AppPrefs.getLocaleLanguageCode());
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(new ComponentName(activity, MainActivity.class), restart.getComponent());
        // Masking checks only these two flags and ignores any others the intent carries.
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(flags, restart.getFlags() & flags);

        // Launching with the restart intent applies the stored hi locale, so the row titles come
        // from the hi resources.
        MainActivity hindi = launch(restart);
        assertEquals(Arrays.asList("भारत के बांध", "नदी मानचित्र पर क्विज़", "भारत की नदियों का मानचित्र",
                "प्रमुख बांधों का मानचित्र"), rows(hindi));

        // The first entry, Haryanvi, stores Haryanvi's own code.
        drawerItem(hindi, R.id.activity_nav_drawer_tools);
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(0);
        idle();
        assertEquals("bgc", AppPrefs.getLocaleLanguageCode());
    }

    @Test
    public void dashboardRowsOpenTheirScreensByPosition() {
        MainActivity activity = launch(null);
        // Rows act by position: row 0 shows DamsDetailsFragment in the container.
        row(activity, 0).performClick();
        idle();
        assertTrue(fragment(activity) instanceof DamsDetailsFragment);

        // Going back returns to the dashboard so row 1 can be tapped.
        activity.onBackPressed();
        idle();
        row(activity, 1).performClick();
        // Row 1 starts QuizActivity instead of showing a fragment.
        assertEquals(QuizActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        int[] titles = {R.string.rivers_map, R.string.dams_map};
        for (int i = 2; i <= 3; i++) {
            // Each map row is tapped on a fresh launch, because a tap replaces the dashboard.
            activity = launch(null);
            row(activity, i).performClick();
            idle();
            RiverMapFragment map = (RiverMapFragment) fragment(activity);
            // The imageDetail argument handed to RiverMapFragment must include that row's title.
            assertTrue(map.getArguments().getString("imageDetail").contains(activity.getString(titles[i - 2])));
        }
    }
}
