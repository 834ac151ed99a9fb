package app.diff

import diff.KeyDiffCallback
import fortuna.vegas.android.data.model.retrofit.response.QuickNavigationItem

/**
 * The constructor takes the new list first and the old list second. Items are the same when their
 * ids match; their contents are the same when every field matches.
 */
class ItemDiffCallback(
    newItems: List<QuickNavigationItem>,
    oldItems: List<QuickNavigationItem>
) : KeyDiffCallback<QuickNavigationItem>(oldItems, newItems, { it.id })
