/*
 * Lists provider collections in a recycler under a title that shows their count. onCreateView
 * inflates the binding and gives the recycler a layout animation. onViewCreated then starts
 * collecting the view model's providers, asks it to load, and binds scrolling, in that order. Each
 * emitted list replaces the adapter's items, attaches the adapter and rewrites the title. The
 * binding must exist for every step after inflation.
 */
package fortuna.vegas.android.presentation.seeall.collections

import providers.ProviderAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import base.BaseFragment
import market.MarketConfig
import app.ui.binding.NestedScrollRecyclerBinding
import fortuna.vegas.android.utils.applyScrollState
import kotlinx.coroutines.launch
import app.loginstate.decodeText
import app.loginstate.formatWithNumber
import org.koin.android.ext.android.inject
import fortuna.vegas.android.data.model.AllProvidersCollectionsItem as AllProviderCollectionItem
import app.providers.viewmodel.AllProvidersViewModel
import fortuna.vegas.android.R
import app.toolbar.ToolbarConfig

class AllCollectionsFragment : BaseFragment() {

    private var binding: NestedScrollRecyclerBinding? = null
    /**
     * One adapter instance lives as long as the fragment, and updateItems replaces its contents
     * with each new list.
     */
    private var adapter = ProviderAdapter()
    private val collectionsViewModel: AllProvidersViewModel by inject()
    private val filterViewModel: MarketConfig by inject()

    /**
     * Throws if used after onDestroyView; the collector is tied to the view's lifecycle, so it
     * stops before the view is destroyed.
     */
    private val requireBinding get() = binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = NestedScrollRecyclerBinding.inflate(inflater, container, false).also {
            it.recyclerView.layoutAnimation = AnimationUtils.loadLayoutAnimation(
                context, R.anim.anim_layout_view_from_scroll
            ).apply {
                // A zero delay between children makes all items animate at once rather than one
                // after another.
                delay = 0f
            }
        }
        return requireBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Collection starts before loadProviders is called, so lists produced by that load reach
        // the view once emitted.
        observeCollections()
        refresh()
        setupScrolling()
    }

    private fun observeCollections() {
        viewLifecycleOwner.lifecycleScope.launch {
            // CREATED holds while the view is stopped, so collection pauses only when the view is
            // destroyed, not on stop and start.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                // For a list of 3 items, the title becomes "3" followed by the label that
                // formatWithNumber returns for 3.
                collectionsViewModel.providers.collect { result ->
                    showCollections(result)
                    // Count followed by its localized plural label
                    requireBinding.titleText.text = String.format(
                        "%s ${(formatWithNumber(decodeText("widget.collections.count"), result.size))}",
                        "${result.size}"
                    )
                }
            }
        }
    }

    private fun showCollections(list: List<AllProviderCollectionItem>) {
        adapter.updateItems(list)
        // The recycler has no adapter until the first emission, and later emissions attach the
        // same instance again.
        requireBinding.recyclerView.adapter = adapter
    }

    private fun refresh() {
        collectionsViewModel.loadProviders()
    }

    private fun setupScrolling() {
        requireBinding.root.bindViewModel(collectionsViewModel)
    }

    override fun isHeaderEnabled(): Boolean = true

    override fun isFooterEnabled(): Boolean = true

    /**
     * Hands the scroll flag to the root view; like every use of requireBinding, it throws if
     * called while there is no view.
     */
    override fun updateScrollState(isScrollable: Boolean) =
        requireBinding.run { root.applyScrollState(isScrollable) }

    /**
     * The toolbar title comes from the "collection.plural" text key and does not depend on the
     * item count.
     */
    override fun createConfig(): ToolbarConfig = ToolbarConfig.DefaultConfig(decodeText("collection.plural"), false)
}
