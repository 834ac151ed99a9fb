/*
 * Tracks started and resumed activities in one lazily created shared instance and turns changes in
 * those lists into foreground, background, resume and pause events for registered listeners. The
 * lifecycle hooks must be called in pairs: onActivityStarted before onActivityStopped, and
 * onActivityResumed before onActivityPaused, because the empty checks decide when an event fires.
 * Each dispatch iterates over a copy of the listener list, so a listener added during a callback
 * is first called on the next event.
 */
package app.prefs;

import android.app.Activity;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;

public class ActivityTracker {
    /**
     * Created on the first getInstance call and held statically after that.
     */
    private static ActivityTracker instance;
    /**
     * Activities between start and stop; an empty list means nothing of the app is visible.
     */
    private List startedActivities;
    private List resumedActivities;
    /**
     * Listeners are only ever appended, duplicates included, so a listener added twice is called
     * twice per event.
     */
    private List listeners;

    private ActivityTracker() {
        startedActivities = new ArrayList();
        resumedActivities = new ArrayList();
        listeners = new ArrayList();
    }

    public static ActivityTracker getInstance() {
        if (instance == null) instance = new ActivityTracker();
        return instance;
    }

    public void addListener(ActivityTracker.ForegroundListener listener) {
        listeners.add(listener);
    }

    public void onActivityStarted(Activity activity) {
        // Only a start with no started activity counts as coming to the foreground; e.g. going
        // from zero to one started activity fires onForeground, and a second activity starting
        // fires nothing.
        if (startedActivities.isEmpty()) {
            try {
                if (listeners != null) {
                    // Copying the list means a listener that registers another listener does not
                    // disturb this loop.
                    Iterator iterator = new ArrayList(listeners).iterator();
                    while (iterator.hasNext()) {
                        ActivityTracker.ForegroundListener foregroundListener = (ActivityTracker.ForegroundListener) iterator.next();
                        if (foregroundListener != null) foregroundListener.onForeground(activity);
                    }
                }
            } catch (ConcurrentModificationException localException1) {
            }
        }
        // Added after notifying, so the empty check above sees the state from before this
        // activity.
        startedActivities.add(activity);
    }

    public void onActivityStopped(Activity activity) {
        // Background fires only when the last started activity stops; removing an activity that
        // was never added leaves the list unchanged.
        startedActivities.remove(activity);
        if (startedActivities.isEmpty()) {
            try {
                if (listeners != null) {
                    Iterator iterator = new ArrayList(listeners).iterator();
                    while (iterator.hasNext()) {
                        ActivityTracker.ForegroundListener foregroundListener = (ActivityTracker.ForegroundListener) iterator.next();
                        if (foregroundListener != null) foregroundListener.onBackground(activity);
                    }
                }
            } catch (ConcurrentModificationException localException2) {
            }
        }
    }

    public void onActivityResumed(Activity activity) {
        // onResumed fires only while no activity is recorded as resumed.
        if (resumedActivities.isEmpty()) {
            try {
                if (listeners != null) {
                    Iterator iterator = new ArrayList(listeners).iterator();
                    while (iterator.hasNext()) {
                        ActivityTracker.ForegroundListener foregroundListener = (ActivityTracker.ForegroundListener) iterator.next();
                        if (foregroundListener != null) foregroundListener.onResumed(activity);
                    }
                }
            } catch (ConcurrentModificationException localException3) {
            }
            resumedActivities.add(activity);
        }
    }

    public void onActivityPaused(Activity activity) {
        resumedActivities.remove(activity);
        // onPaused fires when this removal leaves the resumed list empty.
        if (resumedActivities.isEmpty()) {
            try {
                if (listeners != null) {
                    Iterator iterator = new ArrayList(listeners).iterator();
                    while (iterator.hasNext()) {
                        ActivityTracker.ForegroundListener foregroundListener = (ActivityTracker.ForegroundListener) iterator.next();
                        if (foregroundListener != null) foregroundListener.onPaused(activity);
                    }
                }
            } catch (ConcurrentModificationException localException4) {
            }
        }
    }

    public interface ForegroundListener {
        void onBackground(Activity activity);

        void onResumed(Activity activity);

        void onPaused(Activity activity);

        void onForeground(Activity activity);
    }
}
