/*
 * Shows a titled row of quick-navigation cards inside a RecyclerView footer layout and serves as
 * the adapter's listener. showSection resolves item ids through ProductCache, stamps the requested
 * size onto each item, hands the items to BannerAdapter and sets the bottom padding. Clicks come
 * back through onItemClick, which opens the item's deeplink and logs an analytics event with the
 * screen name.
 */
package app.banners

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import app.analytics.AnalyticsTracker
import app.catalog.ProductCache
import app.config3.LabelSize
import app.loginstate.dpToPxRounded
import app.loginstate.viewModel
import app.ui.binding.RecyclerFooterBinding
import app.widget.LifecycleLayout
import fortuna.vegas.android.data.model.retrofit.response.QuickNavigationItem
import fortuna.vegas.android.presentation.main.MainNavigationEvent
import fortuna.vegas.android.presentation.main.Navigator
import org.koin.core.component.KoinComponent

class QuickNavigationView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : LifecycleLayout(context, attrs, defStyleAttr), BannerListener, KoinComponent {

    private val viewModel : QuickNavigationViewModel = viewModel(context)
    private val binding = RecyclerFooterBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * The adapter calls back into this view for clicks and scroll requests, so the listener is
     * wired as soon as the adapter is built.
     */
    private val adapter : BannerAdapter = BannerAdapter().apply {
        listener = this@QuickNavigationView
    }

    init {
        with(binding.recyclerView) {
            adapter = this@QuickNavigationView.adapter
        }
    }

    override fun onItemClick(item: QuickNavigationItem) {
        Navigator.navigate(MainNavigationEvent.Deeplink(item.url))
        AnalyticsTracker.trackQuickNavigation(viewModel.screenName, item.analyticsKey)
    }

    fun showSection(title: String?, ids: List<String>, customSize: String?) {
        viewModel.setTitle(title)
        with(binding.footerBinding) {
            if (title != null) {
                textView.text = title
            } else {
                textView.visibility = View.GONE
            }
            val items = ProductCache.findByIds(ids)
            // customSize is set before setItems, so each item already holds it when the adapter
            // binds it.
            items.forEach{ it.customSize = customSize }
            adapter.setItems(items)
            if (items.isEmpty()) root.visibility = View.GONE
            // Padding comes from the LabelSize whose label equals customSize; when no label
            // matches, it falls back to 0.dpToPxRounded().
            val inset = LabelSize.values().find { it.label == customSize }?.insetPx ?: 0.dpToPxRounded()
            root.setPadding(0, 0, 0, inset)
        }
    }

    override fun scrollToStart() {
        binding.recyclerView.scrollToPosition(0)
    }
}
