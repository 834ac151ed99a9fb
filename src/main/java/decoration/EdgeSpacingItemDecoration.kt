/*
 * Sets spacing offsets for list items from each item's adapter position and the layout manager's
 * orientation, with extra spacing after the final item.
 */
package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts [spacing] before every item and after the last one, along the list's orientation, so the
 * items are spaced apart and from both edges. With 3 items and spacing 10 in a horizontal list, the
 * left offsets are 10, 10, 10 and the last item also gets a right offset of 10.
 */
class EdgeSpacingItemDecoration(val spacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // outRect is reused between calls, so it is cleared first.
        outRect.set(0, 0, 0, 0)

        val position = parent.getChildAdapterPosition(view)
        // Views that are being removed have no adapter position and get no offset.
        if (position == RecyclerView.NO_POSITION) return
        // Compared with the item count of the current layout pass; only the item at count minus 1
        // gets the trailing space.
        val isLast = position == state.itemCount - 1

        // Lists without a horizontal LinearLayoutManager are spaced vertically.
        if ((parent.layoutManager as? LinearLayoutManager)?.orientation == RecyclerView.HORIZONTAL) {
            outRect.left = spacing
            if (isLast) outRect.right = spacing
        } else {
            // In a vertical list with 3 items and spacing 10, this gives top offsets of 10, 10 and
            // 10, and the last item also gets a bottom offset of 10.
            outRect.top = spacing
            if (isLast) outRect.bottom = spacing
        }
    }
}
