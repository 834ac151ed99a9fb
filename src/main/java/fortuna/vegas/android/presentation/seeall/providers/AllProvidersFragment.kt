/*
 * Shows the list of game providers with a count label. When the view is created, the fragment
 * first starts collecting the view model's state flow, then asks the view model to fetch
 * providers, then hands the view model to the root view. Each emitted list replaces the adapter's
 * items, attaches the adapter to the recycler again and rewrites the label. The layout animation
 * set in onCreateView starts all items together instead of one after another.
 */
package fortuna.vegas.android.presentation.seeall.providers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.LayoutAnimationController
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import base.BaseFragment
import market.MarketConfig
import app.ui.binding.NestedScrollRecyclerBinding2 as NestedScrollRecyclerBinding
import fortuna.vegas.android.utils.handleScrollBack as dispatchBackPress
import kotlinx.coroutines.launch
import app.loginstate.decodeText
import app.loginstate.formatWithNumber
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import providers.ProviderAdapter
import fortuna.vegas.android.data.model.AllProvidersCollectionsItem as ProviderModel
import app.navigation.AnimRes
import app.toolbar.ToolbarConfig
import app.providers.ProvidersViewModel

class AllProvidersFragment : BaseFragment() {

    private var _binding: NestedScrollRecyclerBinding? = null
    /**
     * Throws if read while _binding is null, so it only works from onCreateView onward.
     */
    private val binding get() = _binding!!

    private var adapter = ProviderAdapter()
    private val viewModel by viewModel<ProvidersViewModel>()
    private val marketConfig: MarketConfig by inject()

    override fun getScreenConfig(): ToolbarConfig {
        return ToolbarConfig.DefaultConfig(
            decodeText("all.providers"),
            false
        )
    }

    override fun isToolbarVisible(): Boolean {
        return true
    }

    override fun isNavigable(): Boolean {
        return true
    }

    override fun onBackPressed(performClick: Boolean): Boolean {
        // The root view handles the back press, and its result is returned unchanged.
        return binding.root.dispatchBackPress(performClick)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = NestedScrollRecyclerBinding.inflate(inflater, container, false)
        val animationController: LayoutAnimationController =
            AnimationUtils.loadLayoutAnimation(context, AnimRes.layoutAnimation)
        // A zero delay makes every child start its animation at once rather than staggered.
        animationController.delay = 0F
        binding.recycler.layoutAnimation = animationController
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The collector is launched before the fetch is requested, so the fetched list has a
        // subscriber that updates the screen.
        observeProviders()
        loadProviders()
        bindViewModel()
    }

    private fun loadProviders() {
        viewModel.fetchAllProviders()
    }

    private fun bindViewModel() {
        binding.root.bindViewModel(viewModel)
    }

    private fun showProviders(providers: List<ProviderModel>) {
        // The adapter is set on the recycler again on every emission, so the first emission is
        // what attaches it.
        adapter.updateItems(providers)
        binding.recycler.adapter = adapter
    }

    private fun observeProviders() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collects while the fragment's view is at least CREATED, so emissions can arrive when
            // the view is not visible; collection ends with the view.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.stateFlow.collect { provider ->
                    showProviders(provider)
                    // Example: with 12 providers the label reads "12 " followed by the
                    // count-formatted text, because the size fills the %s placeholder and the
                    // formatted text comes after the space.
                    val providerText =
                        decodeText("widget.providers.count").formatWithNumber(provider.size)
                    binding.label.text =
                        String.format("%s ${providerText}", provider.size.toString())
                }
            }
        }
    }

}
