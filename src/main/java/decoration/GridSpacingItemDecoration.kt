/*
 * Computes per-cell offsets for a grid from the cell's position: it turns the position into a span
 * and a line, then splits the spacing so every cell loses the same width. The resulting values are
 * set as left, top, right and bottom for vertical grids, and rotated for horizontal ones.
 */
package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces the cells of a grid with [spanCount] spans by [spacing], so that every cell keeps the same
 * size. With [includeEdge] the outer edges of the grid get [spacing] too; otherwise only the gaps
 * between cells do. A horizontal grid spaces its spans vertically and its lines horizontally.
 */
class GridSpacingItemDecoration(
    private val spanCount: Int,
    private val spacing: Int,
    private val includeEdge: Boolean
) : RecyclerView.ItemDecoration() {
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
        // The span comes from the position alone, so every item is taken to fill one span:
        // position 7 with 3 spans is span 1. spanCount must be above zero.
        val span = position % spanCount

        // The spacing across a line is shared out so each cell loses the same width: with 3 spans
        // and spacing 12 and no edges, the spans get 0|8, 4|4 and 8|0.
        val spanStart: Int
        val spanEnd: Int
        val lineStart: Int
        val lineEnd: Int
        if (includeEdge) {
            // With edges, 3 spans and spacing 12 give 12|4, 8|8 and 4|12, so each cell loses 16.
            spanStart = spacing - span * spacing / spanCount
            spanEnd = (span + 1) * spacing / spanCount
            lineStart = if (position < spanCount) spacing else 0
            lineEnd = spacing
        } else {
            spanStart = span * spacing / spanCount
            spanEnd = spacing - (span + 1) * spacing / spanCount
            // Without edges, only lines after the first get spacing before them, which makes the
            // gap between lines.
            lineStart = if (position >= spanCount) spacing else 0
            lineEnd = 0
        }

        if ((parent.layoutManager as? LinearLayoutManager)?.orientation == RecyclerView.HORIZONTAL) {
            outRect.set(lineStart, spanStart, lineEnd, spanEnd)
        } else {
            outRect.set(spanStart, lineStart, spanEnd, lineEnd)
        }
    }
}
