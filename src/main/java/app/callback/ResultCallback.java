/*
 * Single-method callback that hands one CollectionItem back to its caller.
 */
package app.callback;

import fortuna.vegas.android.data.model.CollectionItem;

public interface ResultCallback {
    void onResult(CollectionItem collectionItem);
}
