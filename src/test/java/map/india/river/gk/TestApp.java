package map.india.river.gk;

import com.bumptech.glide.Glide;

import app.base.navigation.AnalyticsTrackers;
import app.db.QuizDao;
import app.util.AppPrefs;
import app.util.AppUtils;

/**
 * Robolectric makes a new App for every test in one process, where Android has one per process:
 * this clears the singletons the previous test's App left before the real App.onCreate runs.
 */
public class TestApp extends App {
    @Override
    public void onCreate() {
        AnalyticsTrackers.instance = null;
        AppPrefs.instance = null;
        QuizDao.instance = null;
        AppUtils.user = null;
        Glide.tearDown();
        super.onCreate();
    }
}
