/*
 * Sender that writes each flushed batch to the hit log store. It registers itself as a foreground
 * listener when constructed, so that on each activity resume or pause the store loads either tags
 * or impressions into the callback.
 */
package app.push;

import android.app.Activity;

import app.prefs.ActivityTracker;

import java.util.List;

class InstantSender implements ElementSender,ActivityTracker.ForegroundListener{
    /**
     * True makes resume and pause load tags; false makes them load impressions.
     */
    private final boolean tagMode;
    private final ListDelivery callback;
    private final HitLogStore store;

    public InstantSender(HitLogStore store, ListDelivery callback, boolean tagMode){
        ActivityTracker.getInstance().addListener(this);
        this.store = store;
        this.callback = callback;
        this.tagMode = tagMode;
    }

    @Override
    public void onForeground(Activity currentForegroundActivity) { }

    @Override
    public void onBackground(Activity currentForegroundActivity) { }

    @Override
    public void flush(List elements) {
        store.saveTags(elements);
    }

    // The stored log is handed to the callback on every resume and pause.
    @Override
    public void onResumed(Activity activity) {
        if(tagMode){
            store.loadTags(callback);
        } else {
            store.loadImpressions(callback);
        }
    }

    @Override
    public void onPaused(Activity activity) {
        if(tagMode){
            store.loadTags(callback);
        } else {
            store.loadImpressions(callback);
        }
    }
}
