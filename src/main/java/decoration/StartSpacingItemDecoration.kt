/*
 * Adds a fixed start gap to each list item, choosing the side from the RecyclerView's layout
 * direction each time offsets are asked for.
 */
package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Puts [startSpacing] on the start side of every item: the left, or the right in RTL layouts */
class StartSpacingItemDecoration(private val startSpacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // outRect is reused between calls, so it is cleared first.
        outRect.set(0, 0, 0, 0)
        if (parent.getChildAdapterPosition(view) == RecyclerView.NO_POSITION) return

        // The direction is read from parent, not from the item view, so every item gets the same
        // side.
        if (parent.layoutDirection == View.LAYOUT_DIRECTION_RTL) outRect.right = startSpacing
        else outRect.left = startSpacing
    }
}
