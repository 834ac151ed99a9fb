/*
 * A LinearSnapHelper that also adds its own scroll listener to the list it is attached to. When
 * scrolling stops, it finds the snapped view and reports that view's adapter position. It skips a
 * position that equals the last one it reported.
 */
package snap

import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.selection2.IndexListener

/**
 * Snaps the list to the item nearest its centre and reports that item's position to [listener]
 * each time the list settles on a new one.
 */
class SnapListenerHelper(private val listener: IndexListener) : LinearSnapHelper() {

    private var recyclerView: RecyclerView? = null
    /**
     * Holds the last reported position. NO_POSITION means nothing has been reported yet, so the
     * first settle after an attach is always reported.
     */
    private var lastIndex = RecyclerView.NO_POSITION

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE) notifySnapped(recyclerView)
        }
    }

    override fun attachToRecyclerView(recyclerView: RecyclerView?) {
        // Takes the listener off the previous list first, so attaching again, or attaching null,
        // never leaves a listener reporting from an old list.
        this.recyclerView?.removeOnScrollListener(scrollListener)
        super.attachToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
        // Reset on every attach, so the new list's first settled position is reported even when it
        // equals the old list's last one.
        lastIndex = RecyclerView.NO_POSITION
        recyclerView?.addOnScrollListener(scrollListener)
    }

    private fun notifySnapped(recyclerView: RecyclerView) {
        val layoutManager = recyclerView.layoutManager ?: return
        // With no view to snap to, the method returns without reporting.
        val snapView = findSnapView(layoutManager) ?: return
        val index = layoutManager.getPosition(snapView)
        if (index != RecyclerView.NO_POSITION && index != lastIndex) {
            lastIndex = index
            listener.onSelected(index)
        }
    }
}
