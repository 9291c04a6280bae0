/*
 * Static access to one shared preferences wrapper that stores the signed-in user as a JSON string
 * and the chosen locale language code. init must run before any getter or setter, because each of
 * them dereferences the static instance.
 */
package app.util;

import android.content.Context;

import app.prefs.PrefsEditor;
import app.user.UserProfile;

import map.india.river.gk.App;

public class AppPrefs extends PrefsEditor {

    public static AppPrefs instance;

    public static void init(Context context) {
        // Repeated calls keep the first instance, so later contexts are ignored.
        if (instance == null) {
            instance = new AppPrefs(context);
        }
    }

    public static String getUser() {
        return instance.prefs.getString("user", null);
    }

    public static void setUser(String user) {
        instance.putString("user", user);
    }

    public static UserProfile getCurrentUser() {
        String userJson = AppPrefs.getUser();
        if (userJson == null) {
            return null;
        }
        // A stored user string is parsed with App.gson; a missing one gives null instead of an
        // exception.
        return App.gson.fromJson(userJson, UserProfile.class);
    }

    public static String getLocaleLanguageCode() {
        // Falls back to "en" when no code has been saved.
        return instance.prefs.getString("localeLanguageCode", "en");
    }

    public static void setLocaleLanguageCode(String localeLanguageCode) {
        instance.putString("localeLanguageCode", localeLanguageCode);
    }

    public AppPrefs(Context context) {
        super(context);
    }
}
