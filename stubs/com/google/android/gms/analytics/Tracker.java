// Stand-in for Google Analytics' Tracker: adds the current screen name to each hit and logs the
// hit under the tag "Analytics" instead of sending it.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Tracker {
    static final String TAG = "Analytics";

    private String screenName;

    Tracker() {
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        Map<String, String> built = new HashMap<>(hit);
        if (screenName != null) {
            built.put("&cd", screenName);
        }
        Log.i(TAG, built.toString());
    }
}
