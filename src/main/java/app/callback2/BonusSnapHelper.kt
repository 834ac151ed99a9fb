/*
 * Makes flings settle on the item that findSnapView picks as closest to the centre, ignoring
 * velocity, so a fast swipe does not jump several items ahead.
 */
package app.callback2

import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.SmoothScroller.ScrollVectorProvider

class BonusSnapHelper : LinearSnapHelper() {

    override fun findTargetSnapPosition(
        layoutManager: RecyclerView.LayoutManager,
        velocityX: Int,
        velocityY: Int,
    ): Int {
        // Layout managers that cannot report a scroll direction get no snap target.
        if (layoutManager !is ScrollVectorProvider) return RecyclerView.NO_POSITION

        val centerView = findSnapView(layoutManager) ?: return RecyclerView.NO_POSITION
        val position = layoutManager.getPosition(centerView)
        return if (position == RecyclerView.NO_POSITION) RecyclerView.NO_POSITION else position
    }
}
