package fortuna.vegas.android.presentation.helpers

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class AutoScrollHorizontalListLayoutManager protected constructor() : LinearLayoutManager(null) {

    private var context: Context? = null
    // Milliseconds per inch: LinearSmoothScroller's own pace, so a smooth scroll takes time
    // instead of jumping.
    val scrollSpeed = 25f

    public override fun smoothScrollToPosition(
        recyclerView: RecyclerView,
        state: RecyclerView.State,
        position: Int
    ) {
        // calculateSpeedPerPixel returns milliseconds per pixel. Dividing by densityDpi makes
        // scrollSpeed a per-inch value, so the physical speed is the same on every screen density.
        val smoothScroller: LinearSmoothScroller =
            object : LinearSmoothScroller(recyclerView.context) {
                // Scrolling speed per pixel is scaled by the screen density
                override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                    return scrollSpeed / displayMetrics.densityDpi
                }
            }
        smoothScroller.targetPosition = position
        startSmoothScroll(smoothScroller)
    }
}
