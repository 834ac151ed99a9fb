/*
 * Hosts the Compose search screen inside an inflated view binding, with the header off and the
 * footer on. The binding exists only from onCreateView to onDestroyView. onViewCreated logs a
 * "search" screen view and sets Compose content that renders SearchScreen, wrapped in the app
 * theme, with the Koin view model.
 */
package fortuna.vegas.android.presentation.search

import app.analytics.AnalyticsTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import base.BaseFragment
import app.ui.binding.ComposeHostBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import search.SearchViewModel
import search.ui.SearchScreen
import app.theme.VegasTheme as AppTheme
import app.toolbar.ToolbarConfig

class SearchFragment : BaseFragment() {

    private var binding: ComposeHostBinding? = null
    private val viewModel: SearchViewModel by viewModel()

    /**
     * Throws NullPointerException if called before onCreateView or after onDestroyView.
     */
    private fun requireBinding(): ComposeHostBinding = binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ComposeHostBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference to the destroyed view hierarchy, because the fragment instance can
        // outlive its view.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs each time a view is created, so coming back after the view was destroyed logs
        // another screen view.
        AnalyticsTracker.trackScreenView(activity, "search")

        requireBinding().composeView.setContent {
            AppTheme {
                SearchScreen(viewModel)
            }
        }
    }

    override fun isHeaderEnabled(): Boolean = false

    override fun isFooterEnabled(): Boolean = true

    override fun createConfig(): ToolbarConfig = ToolbarConfig.SearchConfig()
}
