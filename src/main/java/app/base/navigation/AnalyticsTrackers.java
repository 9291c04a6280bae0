package app.base.navigation;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;
import java.util.Map;

import map.india.river.gk.R;

/**
 * Used to keep track of and provide a common access point for analytics trackers.
 */

public final class AnalyticsTrackers {
    /**
     * Targets for which we have to track app usage.
     */
    public enum AnalyticsTarget {
        APP
    }
    /**
     * Set only by initialize and never reset.
     */
    public static AnalyticsTrackers instance;
    public final Context appContext;

    public final Map<AnalyticsTarget, Tracker> trackers = new HashMap<>();

    public AnalyticsTrackers(Context context) {
        // Keeps the application context rather than the caller's, so the singleton does not hold
        // on to an activity.
        appContext = context.getApplicationContext();
    }

    /**
     * Initializes the AnalyticsTrackers' singleton. Only call this once. Later calls will be treated
     * as errors.
     */
    public static synchronized void initialize(Context context) {
        if (AnalyticsTrackers.instance != null) {
            throw new IllegalStateException("Extra call to initialize analytics trackers");
        }

        AnalyticsTrackers.instance = new AnalyticsTrackers(context);
    }

    /**
     * Returns the singleton AnalyticsTrackers instance. Failure to call initialize() before calling
     * this function is treated as an error.
     */
    public static synchronized AnalyticsTrackers getInstance() {
        if (AnalyticsTrackers.instance == null) {
            throw new IllegalStateException("Call initialize() before getInstance()");
        }
        return AnalyticsTrackers.instance;
    }
    /**
     * Gets the tracker for a specific target. The first time a tracker is requested it is created
     * from the app tracker xml configuration and cached.
     * Call {@link #initialize(Context)} before using this method.
     */
    public synchronized Tracker getTracker(AnalyticsTarget target) {
        // Synchronization means two threads asking at once still create only one tracker per
        // target.
        if (!trackers.containsKey(target)) {
            Tracker tracker;
            switch (target) {
                case APP:
                    tracker = GoogleAnalytics.getInstance(appContext).newTracker(R.xml.app_tracker);
                    break;
                default:
                    // Reached only if a new AnalyticsTarget is added without a case here.
                    throw new IllegalArgumentException("Unhandled analytics target " + target);
            }
            trackers.put(target, tracker);
        }
        return trackers.get(target);
    }
}
