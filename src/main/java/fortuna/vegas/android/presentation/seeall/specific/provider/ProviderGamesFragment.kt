/*
 * Shows the games of one provider, picked by the "providerId" argument, under a banner image on a
 * see-all screen. onViewCreated reads the id, starts collecting the view model's banner state into
 * the image, asks the view model to load the banner, binds the games view with the game config and
 * sets analytic keys from the provider name. onResume then formats the toolbar from the same id.
 * The binding is valid only between onCreateView and onDestroyView, and all view access goes
 * through it.
 */
package fortuna.vegas.android.presentation.seeall.specific.provider

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import base.BaseFragment
import app.ui.binding.SeeAllGamesBinding
import app.loginstate.screenWidth
import gamefilter.GameFilterManager
import fortuna.vegas.android.utils.handleBackPress
import fortuna.vegas.android.utils.loadImage
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import app.games.viewmodel.GamesViewModel
import app.catalog.GameRepository
import app.toolbar.ToolbarConfig

class ProviderGamesFragment : BaseFragment() {

    /**
     * Null only without an arguments bundle; a missing key yields "", which still drives the
     * banner, games and analytics calls.
     */
    private var providerId: String? = null
    private var _binding: SeeAllGamesBinding? = null
    val viewModel by inject<GamesViewModel>()

    /**
     * Created once per fragment and passed into each bind of the games view.
     */
    private val imageOptions: GameFilterManager = GameFilterManager.createInstance()

    private fun readArguments() {
        providerId = arguments?.getString("providerId", "")
    }

    private fun loadGames(providerId: String) {
        binding.seeAllGamesView.bindById(viewModel.gameConfig, providerId, imageOptions)
    }

    private fun collectImage() {
        viewLifecycleOwner.lifecycleScope.launch {
            // The banner flow is tied to the view lifecycle while at least CREATED, so it restarts if
            // the view lifecycle drops below that state and comes back.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.bannerState.collect { imagePath ->
                    binding.imageView.loadImage(imagePath, null, false)
                }
            }
        }
    }

    override fun onBackPressed(animate: Boolean): Boolean {
        // The result comes from handleBackPress; the lambda registers a listener that returns the
        // root to its start state after the list scrolls to the top.
        return binding.root.handleBackPress(animate) {
            binding.seeAllGamesView.setScrollToTopListener {
                binding.root.transitionToStart()
            }
        }
    }

    /**
     * Throws outside the onCreateView to onDestroyView window, so callers must be tied to the view
     * lifecycle.
     */
    val binding: SeeAllGamesBinding
        get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = SeeAllGamesBinding.inflate(inflater, container, false)

        // Image height follows a fixed ratio of the screen width
        val imageHeight = screenWidth * 0.4672897196261682
        // With a screen width of 1000 the height is 467.28, truncated to 467 pixels.
        binding.imageView.layoutParams.height = imageHeight.toInt()

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding so the old views are not held after the view is destroyed.
        _binding = null
    }

    override fun onResume() {
        super.onResume()

        // providerId is filled in onViewCreated before any resume, so each resume reapplies the
        // toolbar.
        providerId?.also { pId ->
            val config = viewModel.formatPlaceholder(pId)
            setToolbarConfig(config)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Has to come first, because the banner, games and analytics steps all read providerId.
        readArguments()
        collectImage()

        providerId?.also {
            viewModel.loadBanner(it)

            loadGames(it)

            binding.seeAllGamesView.setAnalyticKeys(
                widgetKey = "see_all_provider_games",
                widgetSubtypeAnalyticKey = GameRepository.providerName(it)
            )
        }
    }

    override fun getDefaultConfig(): ToolbarConfig {
        // The empty title stands until onResume sets the provider-based config.
        return ToolbarConfig.DefaultConfig("")
    }

    override fun isFilterVisible(): Boolean {
        return true
    }

    override fun isSortVisible(): Boolean {
        return true
    }

    companion object
}
