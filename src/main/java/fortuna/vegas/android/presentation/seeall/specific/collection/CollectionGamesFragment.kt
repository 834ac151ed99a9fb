/*
 * Shows the games of one collection, picked by the "collectionId" argument, under a banner image
 * on a see-all screen. onViewCreated reads the id, starts collecting the view model's banner flow
 * into the image, asks the view model to load the banner, binds the games view and sets analytic
 * keys from the collection name. onResume then builds the toolbar from the view model for the same
 * id. Views are reached only through the binding, which exists between onCreateView and
 * onDestroyView.
 */
package fortuna.vegas.android.presentation.seeall.specific.collection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import base.BaseFragment
import `in`.CollectionGamesViewModel
import app.ui.binding.SeeAllBinding
import app.loginstate.screenWidth
import gamefilter.GameFilterManager
import fortuna.vegas.android.utils.handleBackPress
import fortuna.vegas.android.utils.loadImage
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import app.catalog.CollectionRepository
import app.toolbar.ToolbarConfig

class CollectionGamesFragment : BaseFragment() {

    /**
     * Null only when the fragment has no arguments bundle; a bundle without the key gives "", and
     * the loading steps still run with that empty id.
     */
    private var collectionId: String? = null
    private var _binding: SeeAllBinding? = null
    val viewModel by inject<CollectionGamesViewModel>()

    /**
     * One filter instance per fragment, handed to the games view on each bind.
     */
    private val imageOptions: GameFilterManager = GameFilterManager.createInstance()

    private fun readArguments() {
        collectionId = arguments?.getString("collectionId", "")
    }

    private fun loadGames(collectionId: String) {
        binding.gamesView.bindById(viewModel.config, collectionId, imageOptions)
    }

    private fun collectImage() {
        viewLifecycleOwner.lifecycleScope.launch {
            // The flow is collected only while the view lifecycle is at least CREATED and restarts when
            // it comes back. The image comes from whatever loadCollection produces.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.bannerFlow.collect { imagePath ->
                    binding.icon.loadImage(imagePath, null, false)
                }
            }
        }
    }

    override fun onBackPressed(animate: Boolean): Boolean {
        // Returns whatever handleBackPress decides; the lambda makes the games view move the root
        // to its start state once it has scrolled to the top.
        return binding.root.handleBackPress(animate) {
            binding.gamesView.setScrollToTopListener {
                binding.root.transitionToStart()
            }
        }
    }

    /**
     * Throws if read before onCreateView or after onDestroyView, so only view-lifecycle code may
     * use it.
     */
    val binding: SeeAllBinding
        get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = SeeAllBinding.inflate(inflater, container, false)

        // Image height follows a fixed ratio of the screen width
        val imageHeight = screenWidth * 0.4672897196261682
        // For example, a screen width of 1000 gives 467.28, cut to 467 pixels by toInt.
        binding.icon.layoutParams.height = imageHeight.toInt()

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not kept by the fragment.
        _binding = null
    }

    override fun onResume() {
        super.onResume()

        // collectionId is set in onViewCreated, which runs before onResume, so the toolbar is
        // rebuilt on every resume.
        collectionId?.also { coll ->
            val config = viewModel.getPlaceholderTitle(coll)
            setToolbarConfig(config)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run first, since every step below depends on the id it sets.
        readArguments()
        collectImage()

        collectionId?.also {
            viewModel.loadBanner(it)

            loadGames(it)

            binding.gamesView.setAnalyticKeys(
                widgetKey = "see_all_collection_games",
                widgetSubtypeAnalyticKey = CollectionRepository.getCollectionName(it)
            )
        }
    }

    override fun getDefaultConfig(): ToolbarConfig {
        // An empty title is the default until onResume supplies the id-based config.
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
