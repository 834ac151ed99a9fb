/*
 * Shows a page of widgets in two lists inside a motion layout, with header widgets in the top list
 * and all others in the bottom list. loadPage sets the page title, menu flag and visibility flag.
 * onCreateView and onViewCreated read these, so loadPage must run before the view is built for
 * them to apply. onViewCreated colours the background and fills both adapters from
 * viewModel.widgets. Between onStart and onStop the fragment collects uiState and observes the
 * client, and each client change refreshes the account and then rebinds the visible item views.
 */
package fortuna.vegas.android.presentation.widget.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsTracker
import base.BaseFragment
import app.config.UserProfile
import app.ui.binding.MotionLayoutBinding
import fortuna.vegas.android.data.model.Widget
import fortuna.vegas.android.utils.setHeight
import app.home.widget.HomeViewModel
import app.home.widget.WidgetAdapter
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.config3.LobbySection
import app.config3.MenuSection
import market.MarketConfig
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.KoinComponent
import app.navigation.ColorRes
import res.DimenRes
import app.shuffle.VisibilityState
import app.toolbar.ToolbarConfig
import app.loginstate.getDimensionPx
import app.widget.LifecycleLayout

open class WidgetFragment : BaseFragment(), KoinComponent {

    val viewModel: HomeViewModel by viewModel()
    private var binding: MotionLayoutBinding? = null
    private var widgetAdapter: WidgetAdapter? = null
    private var widgetAdapterTop: WidgetAdapter? = null
    private var pageTitle: String? = null
    private var pageIndex: Int = 0
    private var isMenu: Boolean = false
    /**
     * Set only in loadPage. It is true when the page index has its flag and the account is a test
     * account or confirmed.
     */
    var canShow: Boolean = false
        private set
    val settings: UserProfile by inject()
    private val session: MarketConfig by inject()
    /**
     * Holds the coroutine that collects uiState, so onStop can cancel it.
     */
    private var cancelPollJob: Job? = null
    /**
     * Title passed to the toolbar config. It keeps its old value when loadPage is called with
     * preservePage set.
     */
    private var lastTitle: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val inflated = MotionLayoutBinding.inflate(inflater, container, false)
        // Both adapters receive the same inflated binding.
        widgetAdapter = WidgetAdapter(inflated)
        widgetAdapterTop = WidgetAdapter(inflated)
        binding = inflated
        // Before loadPage has run, pageTitle is null and the permission check is given an empty
        // string.
        widgetAdapter?.setCategoryFlag(settings.hasPermission(pageTitle.orEmpty()))
        return binding?.root
    }

    override fun isHeaderEnabled(): Boolean = true

    override fun isFooterEnabled() = true
    override fun onDestroyView() {
        super.onDestroyView()
        widgetAdapter?.clearItems()
        widgetAdapterTop?.clearItems()
        // The adapters are detached and their items cleared before the binding is dropped.
        binding?.motionLayout?.binding?.recyclerBottom?.adapter = null
        binding?.motionLayout?.binding?.recyclerSecondary?.adapter = null
        binding = null
    }

    override fun onStart() {
        super.onStart()
        // Started in onStart and torn down in onStop, so each start runs one collector and one
        // observer.
        pollItems()
    }

        private fun pollItems() {
        cancelPollJob = lifecycleScope.launch {
            // Only the Hide state acts, by removing recent wins from the bottom adapter. All other
            // states are ignored.
            viewModel.uiState.collect { result ->
                when (result) {
                    VisibilityState.Hide -> widgetAdapter?.removeRecentWins()
                    else -> {}
                }
            }
        }

        // Tied to viewLifecycleOwner, so a view must exist when onStart runs.
        viewModel.client.observe(viewLifecycleOwner) {
            widgetAdapter?.setSessionTimeVisible(
                it?.firstLoginTimestamp != null && settings.isYouthRestricted())
            // The rebind runs as the callback after the account refresh, not right away.
            viewModel.refreshAccountThen(it) {
                updateList()
            }
        }

    }

    private fun updateList() {
        binding?.let { b ->
            // Rebind the visible item views of both lists
            val topRecycler = b.motionLayout?.binding?.recyclerSecondary
            topRecycler?.let {
                updateItemViews(topRecycler, widgetAdapterTop?.list)
            }

            val bottomRecycler = b.motionLayout?.binding?.recyclerBottom
            bottomRecycler?.let {
                updateItemViews(bottomRecycler, widgetAdapter?.list)
            }
        }
    }

    /**
     * Positions that are not currently laid out return no view holder and are skipped. Only
     * LifecycleLayout item views get onBind.
     */
    private fun updateItemViews(view: RecyclerView, list: List<Widget>?) {
        list?.forEachIndexed { index, widget ->
            (view.findViewHolderForAdapterPosition(index)?.itemView as? LifecycleLayout)?.onBind()
        }
    }


    fun loadPage(index: Int, preservePage: Boolean = false) {
        pageIndex = index
        viewModel.loadWidgetsIfEmpty(index)
        pageTitle = settings.getLabelFor(index)
        // Both conditions must hold: the group name must equal the menu label and the session must
        // be enabled.
        isMenu = get<UserProfile>().getGroupName(index) == MenuSection.MENU.label && session.isEnabled()
        canShow = settings.hasFlag(index) && (settings.isTestAccount() || settings.isConfirmed())
        if (!preservePage) {
            this.lastTitle = pageTitle
        }
        // The analytics screen name falls back to empty when the index has no label.
        AnalyticsTracker.instance.currentScreen = pageTitle.orEmpty()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        applyBackground()
        bindLists()
    }

    private fun applyBackground() {
        if (isMenu) {
            binding?.motionLayout?.let { layout ->
                val color =
                    ContextCompat.getColor(requireContext(), ColorRes.menuBackground)
                with(layout) {
                    setBackgroundColor(color)
                    binding.recyclerSecondary.setBackgroundColor(color)
                    binding.recyclerBottom.setBackgroundColor(color)
                }
            }
        }
    }

    private fun bindLists() {
        // Without a top recycler this returns early, and the bottom list is never bound either.
        val recyclerTop = binding?.motionLayout?.binding?.recyclerSecondary ?: return
        with(recyclerTop) {
            adapter = widgetAdapterTop

            // The height is posted, so it is applied after the views already queued on this
            // recycler.
            post {
                updateRecyclerHeightTop(this)
            }

        }
        viewModel.widgets?.let { list ->
            val topList = list.filter { it.isHeaderWidget }
            with(binding!!.motionLayout!!.binding.recyclerSecondary) {
                // The pool and cache are sized to the item count for view type 0. For example, 3
                // header widgets give room for 3 recycled and 3 cached views.
                recycledViewPool.setMaxRecycledViews(0, topList.size)
                setItemViewCacheSize(topList.size)
            }
            widgetAdapterTop?.setItems(topList)
        }


        val primaryRecycler = binding?.motionLayout?.binding?.recyclerBottom ?: return
        with(primaryRecycler) {
            adapter = widgetAdapter

            post {
                updateRecyclerHeight(this)
            }
        }

        viewModel.widgets?.let { widgets ->
            var list = widgets.filterNot { it.isHeaderWidget }
            // Example: widgets A (header), B (curved top) and C give top [A] and bottom [C]. With
            // no header widget, the bottom list is [B, C].
            val isEnabled = widgets.any { it.isHeaderWidget }
            // With header widgets shown on top, the curved top widget is left out below
            if (isEnabled) {
                list = list.filterNot { it.view == LobbySection.CURVED_TOP.label }
            }

            with(binding!!.motionLayout!!.binding.recyclerBottom) {
                recycledViewPool.setMaxRecycledViews(0, list.size)
                setItemViewCacheSize(list.size)
            }
            widgetAdapter?.setItems(list)
        }
    }

    override fun updateScrollState(allowScrolling: Boolean): Boolean {
        val manager = binding?.motionLayout?.binding?.recyclerBottom ?: return false
        // The result is true when the list can still scroll up, meaning it is not at its top. The
        // same value drives scrollToBottom and is returned.
        val state = manager.canScrollVertically(-1)
        binding?.motionLayout?.scrollToBottom(state)
        return state
    }
    private fun cancelCollection() {
        cancelPollJob?.cancel()
        cancelPollJob = null
        // Removes every observer this fragment's view lifecycle added to client.
        viewModel.client.removeObservers(viewLifecycleOwner)
    }


    override fun onStop() {
        super.onStop()
        cancelCollection()
    }

    private fun updateRecyclerHeight(recyclerView: RecyclerView) {
        // The top list's height method uses this same dimension, so both lists get equal heights.
        val desiredHeight = getDimensionPx(recyclerView.context, DimenRes.widgetListHeight)
        setHeight(recyclerView, desiredHeight)
    }

    private fun updateRecyclerHeightTop(recyclerView: RecyclerView) {
        val desiredHeight = getDimensionPx(recyclerView.context, DimenRes.widgetListHeight)
        setHeight(recyclerView, desiredHeight)
    }

    /**
     * The label is null until loadPage has stored a title.
     */
    override fun createConfig(): ToolbarConfig = ToolbarConfig.DefaultConfig(
        label = lastTitle,
        subtitle = null
    )

}
