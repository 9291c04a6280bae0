package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Wraps the app's default SharedPreferences. Each put is committed right away unless a batch edit
 * is open: edit() opens one, save() commits it.
 */
public class PrefsEditor {

    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;
    public boolean batchMode;

    public PrefsEditor(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public void edit() {
        batchMode = true;
        if (editor == null) {
            editor = prefs.edit();
        }
    }

    public void save() {
        batchMode = false;
        if (editor != null) {
            editor.commit();
            editor = null;
        }
    }

    public void putString(String key, String value) {
        if (!batchMode && editor == null) {
            editor = prefs.edit();
        }
        editor.putString(key, value);
        if (!batchMode) {
            editor.commit();
            editor = null;
        }
    }
}
