/*
 * Applies the same dp offsets to every attached item, converting them to pixels with the screen
 * density on each call.
 */
package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.roundToInt

/**
 * Offsets every item by [horizontalOffsetDp] on its left and right and by [verticalOffsetDp] on its
 * top and bottom. The offsets are in dp and rounded to whole pixels.
 */
class OffsetItemDecoration(
    private val horizontalOffsetDp: Int,
    private val verticalOffsetDp: Int
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // outRect is reused between calls, so it is cleared first.
        outRect.set(0, 0, 0, 0)
        if (parent.getChildAdapterPosition(view) == RecyclerView.NO_POSITION) return

        // At density 2.75, 5 dp becomes 13.75 and rounds to 14 px.
        val density = parent.resources.displayMetrics.density
        val horizontal = (horizontalOffsetDp * density).roundToInt()
        val vertical = (verticalOffsetDp * density).roundToInt()
        // Both neighbours add their offsets, so the gap between two items is twice the offset.
        outRect.set(horizontal, vertical, horizontal, vertical)
    }
}
