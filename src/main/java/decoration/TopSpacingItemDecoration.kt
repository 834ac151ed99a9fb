/*
 * Gives each RecyclerView item a fixed top gap of topSpacing pixels and no gap on the other sides.
 */
package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Puts [topSpacing] above every item */
class TopSpacingItemDecoration(private val topSpacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // outRect is reused between calls, so it is cleared first.
        outRect.set(0, 0, 0, 0)
        // A view with no adapter position, such as one being removed, keeps the zero offset set
        // above.
        if (parent.getChildAdapterPosition(view) == RecyclerView.NO_POSITION) return

        outRect.top = topSpacing
    }
}
