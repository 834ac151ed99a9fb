/*
 * A layout that runs two image carousels over one games list, loaded through
 * ShuffleGamesViewModel, and asks the hosting widget list to refresh once both carousels report
 * Hide. Shuffling starts from init, onAttached and onResume, and stops from onPause and onRelease.
 * The isShuffling flag and shuffleToken keep these overlapping calls from starting the carousels
 * twice or from acting on an outdated load. Between onAttached and onRelease the view is
 * registered with AppLifecycleTracker.
 */
package app.shuffle

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import app.home.widget.HomeViewModel

import app.lifecycle.AppLifecycleListener
import app.lifecycle.AppLifecycleTracker

import app.loginstate.getScreenWidth
import app.loginstate.obtainViewModel

import app.ui.binding.IncludedPanelsBinding

import app.widget.LifecycleLayout

import fortuna.vegas.android.presentation.widget.fragment.WidgetFragment
import fortuna.vegas.android.utils.loadImage

import kotlinx.coroutines.launch

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ShuffleWidgetView(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    LifecycleLayout(context, attributeSet, defStyleAttr),
    LifecycleOwner, KoinComponent, AppLifecycleListener {

    /**
     * The hosting context must be a LifecycleOwner, or this cast throws. The lifecycle property
     * below relies on the same cast.
     */
    private val viewModel: ShuffleGamesViewModel =
        (context as LifecycleOwner).obtainViewModel()

    private val binding = IncludedPanelsBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Each carousel drives its own sidebar and three panels. Its scope holds the visibility state
     * that the collectors read.
     */
    private val shuffleHelper1 by inject<GameImageCarousel>()
    private val shuffleHelper2 by inject<GameImageCarousel>()

    // The hosting widget list's own view model, which removes this widget once both carousels are
    // hidden; a widget no longer in the list has none to ask.
    private val widgetViewModel: HomeViewModel?
        get() = if (isAttachedToWindow) FragmentManager.findFragment<WidgetFragment>(this).viewModel else null

    private var isShuffling = false

    /**
     * Bumped on every start. A load callback whose captured value no longer matches belongs to an
     * earlier start and is ignored.
     */
    private var shuffleToken = 0

    override val lifecycle: Lifecycle
        get() = (context as LifecycleOwner).lifecycle

    init {
        startCollectors()

        binding.contentLayout.layoutParams.width = getScreenWidth()

        startShuffling()
    }

    // Requests a refresh once both carousels are hidden.
    private fun startCollectors() {
        // Each collector also reads the other carousel's current value. That way the refresh fires
        // on whichever carousel hides last.
        lifecycleScope.launch {
            shuffleHelper1.scope.collect {
                if (it == VisibilityState.Hide && shuffleHelper2.scope.value == VisibilityState.Hide) {
                    widgetViewModel?.requestRefresh()
                }
            }
        }

        lifecycleScope.launch {
            shuffleHelper2.scope.collect {
                if (it == VisibilityState.Hide && shuffleHelper1.scope.value == VisibilityState.Hide) {
                    widgetViewModel?.requestRefresh()
                }
            }
        }
    }

    private fun startShuffling() {
        // The flag makes repeated starts from init, onAttached and onResume start the carousels only
        // once until stopShuffling clears it.
        if (isShuffling) return

        isShuffling = true
        // Example: start takes token 1, then pause and resume take token 2 before the first load
        // returns. The first callback sees 1 != 2 and returns, so only the second load starts the
        // carousels.
        val token = ++shuffleToken

        viewModel.loadGames { games ->
            if (!isShuffling || token != shuffleToken) return@loadGames
            shuffleHelper1.start(
                shuffleImages = games,
                sidebarHolder = binding.sidebarLayout,
                panelA = binding.panelA,
                panelC = binding.panelC,
                panelE = binding.panelE,
            )

            // This carousel gets its own copy of the list and a delay of 4000.
            shuffleHelper2.start(
                shuffleImages = games.toList(),
                sidebarHolder = binding.footerLayout,
                panelA = binding.panelB,
                panelC = binding.panelD,
                panelE = binding.panelF,
                delay = 4000,
            )
        }
    }

    private fun stopShuffling() {
        // If stop runs before the load returns, the cleared flag makes the pending callback return
        // without starting anything.
        if (!isShuffling) return

        shuffleHelper1.stop()
        shuffleHelper2.stop()

        isShuffling = false
    }

    override fun onAttached() {
        AppLifecycleTracker.addListener(this)
        startShuffling()
    }

    override fun onRelease() {
        AppLifecycleTracker.removeListener(this)
        stopShuffling()
    }

    override fun onResume() {
        startShuffling()
    }

    override fun onPause() {
        stopShuffling()
    }

    fun showRecentWin(heroImageUrl: String?, logoImageUrl: String?) {
        binding.logoView.loadImage(logoImageUrl)
        binding.titleView.text = heroImageUrl
    }
}
