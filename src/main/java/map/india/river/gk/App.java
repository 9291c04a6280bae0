/*
 * Application subclass that publishes itself as App.instance and, in onCreate, sets up
 * preferences, the quiz store, resources, a shared Gson, config and analytics, then applies the
 * saved language. Order matters: AppPrefs is initialized before applyLocale reads from it. It also
 * offers screen-view, event and non-fatal error reporting through one analytics tracker.
 */
package map.india.river.gk;

import android.app.Application;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.StandardExceptionParser;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.base.navigation.AnalyticsTrackers;
import app.base.navigation.ResourceHelper;
import app.config.AppConfig;
import app.db.QuizDao;
import app.util.AppPrefs;

import java.util.Locale;

public class App extends Application {
    public static App instance;
    public static Gson gson;

    /**
     * Returns the APP tracker, which initServices creates at startup; this only works after
     * AnalyticsTrackers.initialize has run.
     */
    public synchronized Tracker getTracker() {
        return AnalyticsTrackers.getInstance().getTracker(AnalyticsTrackers.AnalyticsTarget.APP);
    }

    public void trackScreenView(String screenName) {
        Tracker t = getTracker();
        t.setScreenName(screenName);
        t.send(new HitBuilders.ScreenViewBuilder().build());
        // Screen views push queued local hits out at once; events and errors are left to normal
        // dispatch.
        GoogleAnalytics.getInstance(this).dispatchLocalHits();
    }

    public void logEvent(String category, String action, String label) {
        Tracker t = getTracker();
        t.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label).build());
    }

    public void reportError(Exception exception) {
        // A null exception is ignored, so nothing is sent.
        if (exception != null) {
            Tracker t = getTracker();
            HitBuilders.ExceptionBuilder exceptionBuilder = new HitBuilders.ExceptionBuilder();
            // The description comes from the current thread's name and the exception, and the hit
            // is marked non-fatal.
            exceptionBuilder.setDescription(new StandardExceptionParser(this, null).getDescription(Thread.currentThread().getName(), exception));
            exceptionBuilder.setFatal(false);
            t.send(exceptionBuilder.build());
        }
    }

    public final void initServices() {
        AppPrefs.init(getApplicationContext());
        QuizDao.init(getApplicationContext());
        ResourceHelper.getInstance().setContext(getApplicationContext());
        GsonBuilder gsonBuilder = new GsonBuilder();
        // With HTML escaping off, characters such as < > & are written as they are; lenient mode
        // accepts loosely formed JSON when reading.
        gsonBuilder.disableHtmlEscaping();
        gsonBuilder.setLenient();
        gson = gsonBuilder.create();
        AppConfig.init(getApplicationContext());
        AnalyticsTrackers.initialize(this);
        // Fetching the tracker here creates it at startup, before the first screen view or event.
        AnalyticsTrackers.getInstance().getTracker(AnalyticsTrackers.AnalyticsTarget.APP);
        applyLocale();
    }

    public final void applyLocale() {
        String localeLanguageCode = AppPrefs.getLocaleLanguageCode();
        // The stored code defaults to "en", so this skip only applies when an empty code was
        // saved.
        if (!TextUtils.isEmpty(localeLanguageCode)) {

            // Resources are only updated on a mismatch, ignoring case: a stored "hi" on an "en"
            // device triggers the update, while "EN" against "en" does not.
            if (!getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(localeLanguageCode)) {
                Configuration config = getBaseContext().getResources().getConfiguration();
                Locale locale = new Locale(localeLanguageCode);
                // This also changes the JVM default locale, which affects default formatting as
                // well as resource lookup.
                Locale.setDefault(locale);
                config.locale = locale;
                getBaseContext().getResources().updateConfiguration(config,
                        getBaseContext().getResources().getDisplayMetrics());
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The instance is set before initServices, so code reached during startup can already use
        // App.instance.
        instance = this;
        initServices();
    }

}
