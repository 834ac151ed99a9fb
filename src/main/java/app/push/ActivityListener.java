/*
 * Connects activity lifecycle callbacks to a HitLogStore. On each resume or pause it asks the
 * store to load either tags or impressions for its ListDelivery, and flush passes a list back to
 * the store through saveTags. Each instance registers itself with the ActivityTracker singleton as
 * soon as it is constructed.
 */
package app.push;

import android.app.Activity;

import app.prefs.ActivityTracker;

import java.util.List;

class ActivityListener implements ElementSender, ActivityTracker.ForegroundListener {

    private final ListDelivery listener;
    private final HitLogStore dispatcher;
    private final boolean registerOnShow;

    public ActivityListener(HitLogStore dispatcher, ListDelivery listener, boolean registerOnShow) {
        ActivityTracker.getInstance().addListener(this);

        this.dispatcher = dispatcher;
        this.listener = listener;
        this.registerOnShow = registerOnShow;
    }

    @Override
    public void onBackground(Activity activity) {

    }

    @Override
    public void flush(List oldList) {
        dispatcher.saveTags(oldList);
    }

    @Override
    public void onForeground(Activity activity) {

    }

    @Override
    public void onResumed(Activity activity) {

        // registerOnShow, fixed at construction, picks tags over impressions, and onPaused repeats
        // the same choice.
        if (registerOnShow) {
            dispatcher.loadTags(listener);
        }
        else {
            dispatcher.loadImpressions(listener);
        }
    }

    @Override
    public void onPaused(Activity activity) {

        if (registerOnShow) {
            dispatcher.loadTags(listener);
        }
        else {
            dispatcher.loadImpressions(listener);
        }
    }
}
