// Stand-in for Google Analytics (its implementation is not served): hands out Trackers that log
// their hits instead of sending them.
package com.google.android.gms.analytics;

import android.content.Context;
import android.util.Log;

public final class GoogleAnalytics {
    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /** Trackers log each hit when it is sent, so no hits are queued here. */
    public void dispatchLocalHits() {
        Log.i(Tracker.TAG, "Dispatching local hits");
    }

    /** The config resource is not read: the stand-in's tracker needs no settings. */
    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
