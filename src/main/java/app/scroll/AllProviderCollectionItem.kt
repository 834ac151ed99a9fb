/*
 * Only the horizontal preference changes: in a horizontal list the target's start edge lines up
 * with the start of the list.
 */
package app.scroll

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller

/**
 * Smooth scroller that brings the target item to the start of the list.
 */
class AllProviderCollectionItem(context: Context) : LinearSmoothScroller(context) {
    override fun getHorizontalSnapPreference(): Int = SNAP_TO_START
}
