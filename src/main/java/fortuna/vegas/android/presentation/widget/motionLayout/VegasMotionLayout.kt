/*
 * Header view whose motion progress is mirrored into a HeaderCarouselViewModel: transition
 * callbacks copy each progress value into the view model's offset and update its loadingState, and
 * setHeaderCarouselViewModel snaps back to a stored offset. scrollToBottom arms a one-shot flag
 * that is consumed by snapping progress to 0 once the bottom list reaches its first item.
 */
package fortuna.vegas.android.presentation.widget.motionLayout

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.DualListBinding
import app.loginstate.addScrollListener
import app.loginstate.postToMainThread
import fortuna.vegas.android.utils.scrollToPositionSmoothly as scrollToTop
import fortuna.vegas.android.utils.setTransitionListener as setListeners
import fortuna.vegas.android.utils.snapMotionLayout as setMotionProgress
import presentation.headercarousel.HeaderCarouselViewModel
import org.koin.core.component.KoinComponent

class VegasMotionLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                  defStyleAttr: Int = 0
) :
        MotionLayout(context, attrs, defStyleAttr), KoinComponent {

    var viewModel: HeaderCarouselViewModel? = null
    private var _binding: DualListBinding? = null
    /**
     * _binding is assigned in init and never cleared, so this getter does not throw once the view
     * is constructed.
     */
    val binding: DualListBinding
        get() = _binding!!

    // Set when a scroll is requested; cleared once the bottom list reaches its first item.
    private var shouldResetScroll = false

    init {
        _binding = DualListBinding.inflate(LayoutInflater.from(context), this)

        setListeners(
                onTransitionCompleted = { started ->
                    if (started) binding.recyclerSecondary.requestLayout()
                    viewModel?.loadingState?.let { postToMainThread(it, started) }
                },
                onTransitionChange = { progress ->
                    setWidgetAnimationProgress(progress)
                    if (viewModel?.loadingState?.value == true) {
                        viewModel?.loadingState?.let { postToMainThread(it, false) }
                    }
                }
        )

        binding.recyclerBottom.addScrollListener(scrollPositionListener = { position ->
            onScrollPositionChanged(position)
        }, resolveDirection = true)
        transitionToEnd()
    }

    private fun onScrollPositionChanged(position: Int) {
        val adapter = binding.recyclerSecondary.adapter
        // The reset happens only after scrollToBottom armed the flag and the secondary list has
        // items. For example, with the flag set, position 0 snaps progress to 0 and clears the
        // flag, while position 3 leaves the flag armed for a later scroll event.
        if (adapter != null && adapter.itemCount != 0 && position == 0 && shouldResetScroll) {
            setMotionProgress(0.0f)
            shouldResetScroll = false
        }
    }

    private fun setWidgetAnimationProgress(progress: Float) {
        viewModel?.offset = progress
    }

    fun scrollToBottom(scrollImmediately: Boolean) {
        binding.recyclerSecondary.adapter?.run {
            if (itemCount != 0) {
                shouldResetScroll = true
                // Immediate mode scrolls the bottom list to 0 and leaves the reset to the scroll
                // listener. Otherwise the current first fully visible position is checked once,
                // and if it is not 0 the flag waits for a later scroll.
                when (scrollImmediately) {
                    true -> binding.recyclerBottom.scrollToTop(0)
                    else -> onScrollPositionChanged((binding.recyclerBottom.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition())
                }
                return
            }
        }
        // With no secondary adapter or no items the flag stays unset, so only the scroll may
        // happen and progress is left unchanged.
        if (scrollImmediately) binding.recyclerBottom.scrollToTop(0)
    }

    fun setHeaderCarouselViewModel(viewModel: HeaderCarouselViewModel) {
        this.viewModel = viewModel
        setMotionProgress(viewModel.offset)
    }
}
