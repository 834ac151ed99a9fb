/*
 * Drives one carousel with a coroutine on the main thread. start splits the images into groups of
 * three, and each step loads one group into the three panel image views, then waits before the
 * next. The StateFlow exposed as scope moves to Hide only when the loop runs to its end, so a
 * cancelled run leaves it at Show. Each call to start cancels the previous job first, so only one
 * loop ever writes to the panels.
 */
package app.shuffle

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.isVisible
import app.ui.binding.IncludedPanelBinding
import fortuna.vegas.android.data.model.GameImageData
import fortuna.vegas.android.utils.loadImage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Shows the given games' images in three panels, three at a time, until every image has been
 * shown; then it reports Hide. AccountFactory builds a new one for each injection, so the two
 * carousels of ShuffleWidgetView run independently.
 */
class GameImageCarousel {

    private val state = MutableStateFlow(VisibilityState.Show)

    /** Show while images are left to show, Hide once the last ones have been shown. */
    val scope: StateFlow<VisibilityState> = state

    private var job: Job? = null

    /**
     * Starts after [delay] ms and shows each group of three images for SHOW_DURATION ms. Calling
     * it again starts over with the new images.
     */
    fun start(
        shuffleImages: List<GameImageData>,
        sidebarHolder: ViewGroup,
        panelA: IncludedPanelBinding,
        panelC: IncludedPanelBinding,
        panelE: IncludedPanelBinding,
        delay: Long = 0,
    ) {
        stop()
        val panels = listOf(panelA, panelC, panelE).map { it.root.imageView() }
        // Example: seven images give groups of 3, 3 and 1, and with delay 0 the sidebar hides
        // after 24000 ms. An empty list gives no groups, so the sidebar hides right after the
        // delay.
        val groups = shuffleImages.chunked(panels.size)
        state.value = VisibilityState.Show
        sidebarHolder.isVisible = true
        job = CoroutineScope(Dispatchers.Main).launch {
            // The parameter delay is a Long, so this calls the suspending delay function with it.
            // Cancelling during this wait ends the job before any image loads.
            delay(delay)
            groups.forEach { group ->
                panels.forEachIndexed { index, panel ->
                    val image = group.getOrNull(index)
                    panel.loadImage(image?.verticalThumbnailId)
                    // INVISIBLE rather than GONE keeps an empty panel's space, so the other panels
                    // do not shift.
                    panel.visibility = if (image != null) View.VISIBLE else View.INVISIBLE
                }
                delay(SHOW_DURATION)
            }
            sidebarHolder.isVisible = false
            state.value = VisibilityState.Hide
        }
    }

    /** Stops changing images; the state keeps its last value. */
    fun stop() {
        job?.cancel()
        job = null
    }

    // The panel layout has no child views of its own, so the image view is added on first use.
    private fun FrameLayout.imageView(): ImageView =
        (getChildAt(0) as? ImageView) ?: ImageView(context).also {
            it.scaleType = ImageView.ScaleType.CENTER_CROP
            addView(it, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        }

    private companion object {
        // Twice the 4000 ms head start ShuffleWidgetView gives its second carousel, so the two
        // change in turn.
        const val SHOW_DURATION = 8000L
    }
}
