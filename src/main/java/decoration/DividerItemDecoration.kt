/*
 * Draws a divider drawable between the rows of a vertical RecyclerView and reserves room for it
 * under each row. getItemOffsets and onDraw both ask hasDividerBelow, so space is reserved and a
 * divider is drawn for the same rows.
 */
package decoration

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.roundToInt

/**
 * Draws [divider] below every item of a vertical list but the last, across the list's width less
 * its padding. A null divider draws nothing and adds no space.
 */
class DividerItemDecoration(private val divider: Drawable?) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // outRect is reused between calls, so it is cleared first.
        outRect.set(0, 0, 0, 0)
        val drawable = divider ?: return
        // The reserved space is the drawable's intrinsicHeight, so the drawable must report its
        // own height.
        if (hasDividerBelow(parent, view, state)) outRect.bottom = drawable.intrinsicHeight
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val drawable = divider ?: return
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        for (index in 0 until parent.childCount) {
            val child = parent.getChildAt(index)
            if (!hasDividerBelow(parent, child, state)) continue
            // Needed for bottomMargin, so the divider sits below the child's margin rather than
            // over it.
            val params = child.layoutParams as RecyclerView.LayoutParams
            // Follows the child while it is moved by an item animation.
            val top = child.bottom + params.bottomMargin + child.translationY.roundToInt()
            drawable.setBounds(left, top, right, top + drawable.intrinsicHeight)
            drawable.draw(canvas)
        }
    }

    /**
     * False for the last adapter position and for views without a position: with 5 items, rows 0
     * to 3 get a divider.
     */
    private fun hasDividerBelow(parent: RecyclerView, view: View, state: RecyclerView.State): Boolean {
        val position = parent.getChildAdapterPosition(view)
        return position != RecyclerView.NO_POSITION && position != state.itemCount - 1
    }
}
