/*
 * Gives the same centre snapping, but set up through attach, which both attaches the snap helper
 * and adds the scroll listener. Every settle is reported, even one at the same position as before.
 */
package snapping

import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.selection2.IndexListener

/**
 * Snaps the list to the item nearest its centre and, each time scrolling comes to rest, reports the
 * position of the snapped item to [indexListener].
 */
class SelectionHelper(
    private val indexListener: IndexListener,
) : LinearSnapHelper() {

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE) reportSelection(recyclerView)
        }
    }

    fun attach(recyclerView: RecyclerView) {
        attachToRecyclerView(recyclerView)
        // Only attach adds this listener; calling attachToRecyclerView directly gives snapping
        // without any reports.
        recyclerView.addOnScrollListener(scrollListener)
    }

    private fun reportSelection(recyclerView: RecyclerView) {
        val layoutManager = recyclerView.layoutManager ?: return
        val snapView = findSnapView(layoutManager) ?: return
        val position = layoutManager.getPosition(snapView)
        // A snapped view with no adapter position gives NO_POSITION, and that is not reported.
        if (position != RecyclerView.NO_POSITION) indexListener.onSelected(position)
    }
}
