package map.india.river.gk;

import android.app.Application;
import android.content.res.Configuration;
import android.text.TextUtils;

import b.d.a.a.b.c_2;
import b.d.a.a.b.d_2;
import b.d.a.a.b.e_2;
import b.d.a.a.b.g;
import b.d.a.a.b.h;
import b.d.a.a.b.i;
import b.d.b.f_2;
import b.d.b.j;

import app.base.navigation.AnalyticsTrackers;
import app.base.navigation.ResourceHelper;
import app.config.AppConfig;
import app.db.QuizDao;
import app.util.AppPrefs;

import java.util.Locale;

public class App extends Application {
    public static App instance;
    public static f_2 gson;

    public synchronized i getTracker() {
        return AnalyticsTrackers.getInstance2().getTracker(AnalyticsTrackers.AnalyticsTarget.APP);
    }

    public void setUserId(String name) {
        i t = getTracker();
        t.e(name);
        t.a(new g().a());
        c_2 mGaInstance = c_2.a(this);
        mGaInstance.a();
    }

    public void logEvent(String category, String action, String label) {
        i t = getTracker();
        t.a(new d_2().b(category).a(action).c(label).a());
    }

    public void reportError(Exception exception) {
        // A null exception is ignored and nothing is sent.
        if (exception != null) {
            i t = getTracker();
            e_2 eventBuilder = new e_2();
            eventBuilder.a(new h(this, null).a(Thread.currentThread().getName(), exception));
            eventBuilder.a(false);
            t.a(eventBuilder.a());
        }
    }

    /**
     * Order matters here. AppPrefs must exist before applyLocale reads it. gson is assigned here,
     * so code that uses App.gson must run after this.
     */
    public final void initServices() {
        AppPrefs.init(getApplicationContext());
        QuizDao.init(getApplicationContext());
        ResourceHelper.getInstance().setContext(getApplicationContext());
        j gsonBuilder = new j();
        gsonBuilder.c();
        gsonBuilder.b();
        gson = gsonBuilder.a();
        AppConfig.init(getApplicationContext());
        AnalyticsTrackers.initialize2(this);
        AnalyticsTrackers.getInstance2().getTracker(AnalyticsTrackers.AnalyticsTarget.APP);
        applyLocale();
    }

    public final void applyLocale() {
        String localeLanguageCode = AppPrefs.getLocaleLanguageCode();
        // An empty stored code leaves the current locale unchanged.
        if (!TextUtils.isEmpty(localeLanguageCode)) {

            // The configuration is updated only when the language differs. Locale.setDefault also
            // changes the process-wide default locale.
            if (!getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(localeLanguageCode)) {
                Configuration config = getBaseContext().getResources().getConfiguration();
                Locale locale = new Locale(localeLanguageCode);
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
        // instance is set before initServices, so code that runs during setup can already use
        // App.instance.
        instance = this;
        initServices();
    }

}
