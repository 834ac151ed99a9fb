/*
 * Shows the shuffle panel and drives it through ActionUseCase. The start, spin and machine taps
 * begin a shuffle, each shuffle step crossfades two images, and the play button opens the game the
 * shuffle landed on. While attached, the view collects the use case's running state and preloads a
 * batch of thumbnails once the games have loaded. It preloads another batch on the second-to-last
 * step of every shuffle. Its lifecycle is the hosting context's, so that context must be a
 * LifecycleOwner.
 */
package ui.animation

import app.analytics.AnalyticsTracker
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.request.RequestOptions
import app.ui.binding.PromotionDialogBinding
import app.loginstate.decodeText
import app.loginstate.dpToPxRounded
import app.loginstate.getScreenWidth
import app.loginstate.preloadImage
import fortuna.vegas.android.presentation.main.Navigator
import fortuna.vegas.android.utils.loadImage
import fortuna.vegas.android.utils.setOnClickListenerForAll
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.parametersOf
import app.widget.LifecycleLayout

class ShuffleView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LifecycleLayout(context, attrs, defStyleAttr), KoinComponent, LifecycleOwner {
    val binding: PromotionDialogBinding
    private val imageAnimator = ImageTransitionAnimator(context)
    /**
     * Resolved from Koin with the context as a parameter. The cast throws ClassCastException
     * unless the context is a LifecycleOwner.
     */
    private val viewModel: ActionUseCase = run {
        context as LifecycleOwner
        Navigator.getKoin().get<ActionUseCase>(ActionUseCase::class, null) {
            parametersOf(context)
        }
    }
    /**
     * Holds the running-state collection so that onRelease can cancel it.
     */
    private var collectJob: Job? = null

    init {
        val inflater = LayoutInflater.from(context)
        // Inflates the layout into this view, then fixes the root to full screen width and 500 dp
        // height.
        binding = PromotionDialogBinding.inflate(inflater, this, true)
        binding.root.layoutParams.width = getScreenWidth()
        binding.root.layoutParams.height = dpToPxRounded(500)
    }

    override fun onAttached() {
        super.onAttached()
        // Collection starts on attach and is stopped in onRelease, so state updates reach the view
        // only while it is attached.
        observeShuffleState()
    }

    override fun onRelease() {
        super.onRelease()
        stopObservingShuffle()
    }

    /**
     * Delegates to the host context, so lifecycleScope follows the screen's lifecycle rather than
     * this view's attach state.
     */
    override val lifecycle: Lifecycle
        get() = (context as LifecycleOwner).lifecycle

    /**
     * Sets the texts and wires the clicks. The start button, the spin button and a tap on any
     * machine part all start a shuffle.
     */
    fun bind() {
        with(binding) {
            footerText.text = decodeText("shuffle.title")
            titleText.text = decodeText("shuffle.description")
            shuffleButtonStart.text = decodeText("shuffle.button.start")
            shuffleButtonStart.setOnClickListener {
                this@ShuffleView.onStartButtonClick(it)
            }
            buttonPrimary.text = decodeText("shuffle.button.play")
            buttonPrimary.setOnClickListener {
                this@ShuffleView.onPlayButtonClick(it)
            }
            buttonSecondary.text = decodeText("shuffle.button.spin")
            buttonSecondary.setOnClickListener {
                this@ShuffleView.onSpinButtonClick(it)
            }
            shuffleMachineGroup.setOnClickListenerForAll {
                this@ShuffleView.onMachineClick(it)
            }

            // If the use case already holds a current game, shows the play and spin group and that
            // game's thumbnail instead of the start button.
            viewModel.getCurrentGame()?.let {
                shuffleButtonStart.visibility = View.GONE
                shuffleButtonGroup.visibility = View.VISIBLE
                firstImage.loadImage(it.verticalThumbnailId, options = RequestOptions().centerCrop())
            }
        }
    }

    private fun onStartButtonClick(view: View) {
        startRandomShuffle()
    }

    private fun onPlayButtonClick(view: View) {
        viewModel.stopCurrentGame()
    }

    private fun onSpinButtonClick(view: View) {
        startRandomShuffle()
    }

    private fun onMachineClick(view: View) {
        startRandomShuffle()
    }

    private fun loadThumbnails() {
        // Each call moves one batch from pending to shown in the use case and warms the image
        // cache for its thumbnails.
        viewModel.takeNextBatch().filterNotNull().forEach {
            context.preloadImage(it.verticalThumbnailId)
        }
    }

    private fun startRandomShuffle() {
        // Tracked on every call, even when a shuffle is already running and nothing else happens.
        AnalyticsTracker.trackEvent("random_game")
        if (!viewModel.isShuffling()) {
            // Set before starting, so repeat taps during the roughly 2.4 s run are ignored.
            viewModel.setShuffling(true)
            // After the zoom, the first shuffle replaces the start button with the play and spin
            // group.
            imageAnimator.animateZoom(binding.shuffleHandle) {
                if (binding.shuffleButtonStart.visibility == View.VISIBLE) {
                    binding.shuffleButtonStart.visibility = View.GONE
                    binding.shuffleButtonGroup.visibility = View.VISIBLE
                }
            }
            viewModel.startShuffle { image1, image2, overlayDuration, baseDuration, isSecondLast ->
                val topImg = binding.firstImage
                val bottomImg = binding.secondImage
                // Every step crossfades firstImage and secondImage to the step's ids. baseDuration
                // is null on all steps but the last, where it is 300 ms.
                imageAnimator.crossfade(
                    topImg, bottomImg, image1, image2, overlayDuration, baseDuration
                )
                // On step 9 of 10, preloads a fresh batch so the next shuffle draws from a larger
                // shown pool.
                if (isSecondLast) {
                    loadThumbnails()
                }
            }

        }
    }

    private fun observeShuffleState() {
        // A StateFlow hands new collectors its current value, so the starting false is ignored.
        // Each new collection while the value is already true, as on re-attach, takes another
        // batch.
        collectJob = lifecycleScope.launch {
            viewModel.getRunningState().collect {
                if (it) {
                    loadThumbnails()
                }
            }
        }
    }

    private fun stopObservingShuffle() {
        collectJob?.cancel()
        // Clearing the reference leaves no stale job behind for the next onAttached.
        collectJob = null
    }
}
