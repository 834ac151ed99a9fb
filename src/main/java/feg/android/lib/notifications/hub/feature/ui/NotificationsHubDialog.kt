/*
 * Shows the notification hub as a bottom sheet that opens fully expanded and renders the state the
 * view model publishes. In onViewCreated, one collector turns each screen state into a layout
 * (loading, empty message or list) and a second collector shows snackbars for dialog messages.
 * Loaded lists go to the adapter, which jumps back to the top only when a new first item arrives
 * while the user is already at the top. Scrolling reports the visible positions and asks for the
 * next page at the last row, both through callbacks on viewModel.currentErrorState. The binding
 * lives only from onCreateView to onDestroyView, which also detaches the scroll listener and calls
 * viewModel.dispose().
 */
package feg.android.lib.notifications.hub.feature.ui

import android.app.Dialog
import android.content.res.ColorStateList
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import colors.NotificationColors
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import databinding.NotificationsHubBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.notifications.NotificationsAdapter
import app.notifications.SwipeDeleteCallback
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import fortuna.vegas.android.R
import app.snackbar.showCustomSnackbar
import notifications3.NotificationHeaderState
import notifications3.NotificationItem
import notifications3.NotificationState
import app.loginstate.dpToPxRounded
import app.notifications.hub.NotificationsHubViewModel

class NotificationsHubDialog : BottomSheetDialogFragment(), KoinComponent {

    /**
     * Non-null only between onCreateView and onDestroyView, so every helper reaches views through
     * safe calls and does nothing once the view is gone.
     */
    private var binding: NotificationsHubBinding? = null
    private val viewModel: NotificationsHubViewModel by inject()
    /**
     * Held by the fragment rather than the view, so it is reattached to each newly inflated
     * RecyclerView.
     */
    private val adapter = NotificationsAdapter()

    companion object {}

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The sheet would otherwise open at its default peek height, so it is forced to the
        // expanded state once the dialog is shown.
        dialog.setOnShowListener {
            val bottomSheetDialog = dialog
            val behavior = bottomSheetDialog.behavior
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate so the theme is set before onCreateDialog builds the dialog.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.BottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment attaches the returned root itself.
        val newBinding = NotificationsHubBinding.inflate(inflater, container, false)
        newBinding.recyclerView.adapter = adapter
        context?.let {
            newBinding.headerText.setTextColor(it.getColor(NotificationColors.primary()))
            newBinding.headerAction.drawable.setTint(it.getColor(NotificationColors.primary()))
            newBinding.emptyTitle.setTextColor(it.getColor(NotificationColors.primary()))
            newBinding.emptyMessage.setTextColor(it.getColor(NotificationColors.secondary()))
            newBinding.closeIcon.drawable.setTint(it.getColor(NotificationColors.primary()))
        }

        // Paired with removeOnScrollListener in onDestroyView, so each inflated view gets exactly
        // one listener.
        newBinding.recyclerView.addOnScrollListener(scrollListener)
        binding = newBinding
        return newBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        println("NOTIFICATIONS_HUB: onDestroyView - notificationRangeDisplayed")
        // Detached while the binding still exists, because the next line drops the only reference
        // to the RecyclerView.
        binding?.recyclerView?.removeOnScrollListener(scrollListener)
        binding = null
        viewModel.dispose()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        context?.let {
            val bottomSheet = dialog?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            // Tints the Material bottom-sheet container found by its library id, since the sheet's
            // background is not part of this binding.
            bottomSheet?.backgroundTintList =
                ColorStateList.valueOf(it.getColor(NotificationColors.background()))
        }

        lifecycleScope.launch {
            viewModel.screenFlow.collect {
                withContext(Dispatchers.Main) {
                    // The header is refreshed for every state, so its text and close action follow
                    // the latest emission even while loading.
                    showHeader(it.header)
                    when (it) {
                        is NotificationState.InitialState -> {
                            println("NOTIFICATIONS_HUB: Initial state")
                            showLoading()
                        }

                        is NotificationState.LoadingFirstPageState -> {
                            println("NOTIFICATIONS_HUB: LoadingFirstPage state")
                            showLoading()
                        }

                        is NotificationState.EmptyState -> {
                            println("NOTIFICATIONS_HUB: Empty state")
                            showEmptyState(it)
                        }

                        is NotificationState.Loaded -> {
                            println("NOTIFICATIONS_HUB: Data state: count = ${it.notifications.count()}; list = ${it.notifications}")
                            showDataState(it)
                        }
                    }
                }
            }
        }

        lifecycleScope.launch {
            viewModel.dialogFlow.collect {
                // A null emission means there is no message to show. Dismissing the snackbar calls
                // dismissDialog so the view model can clear it.
                if (it != null) {
                    dialog?.window?.decorView?.let { view ->
                        showCustomSnackbar(view, it.message, !it.isError, onDismissed = {
                            viewModel.dismissDialog()
                        })
                    }
                }
            }
        }

        binding?.let { binder ->
            val context = binder.root.context
            // A left swipe hands the row's position to the adapter, which requests that
            // notification's deletion.
            SwipeDeleteCallback(context, adapter::runItemAction).attachToRecyclerView(binding?.recyclerView)
        }
    }

    /**
     * On every scroll event it first reports the visible rows, then checks whether the end of the
     * list was reached.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            reportVisibleRange()
            loadMoreIfAtBottom()
        }
    }

    private fun loadMoreIfAtBottom() {
        with(getLinearLayoutManager()) {
            // Matches only when the last row is visible. For example, with 20 items it fires at
            // position 19. A missing layout manager compares null to an Int and never matches.
            // With an empty adapter both sides are -1, because findLastVisibleItemPosition returns
            // NO_POSITION.
            if (this?.findLastVisibleItemPosition() == adapter.itemCount - 1) {
                // Nothing is requested when currentErrorState or its nextPage callback is null.
                viewModel.currentErrorState?.nextPage?.invoke()
            }
        }
    }

    private fun getLinearLayoutManager(): LinearLayoutManager? {
        return binding?.recyclerView?.layoutManager as? LinearLayoutManager
    }

    private fun scrollToTop() {
        binding?.recyclerView?.scrollToPosition(0)
    }

    private fun submitNotifications(list: List<NotificationItem>) {
        // Computed before setNotifications, because after the update the adapter already contains
        // the new first id and the check would always see it as known.
        val shouldScrollToTop = shouldScrollToTop(list)
        adapter.setNotifications(list)
        if (shouldScrollToTop) {
            scrollToTop()
        }
        // Reported after the update so the tracked range refers to the new list.
        reportVisibleRange()
    }

    private fun showHeader(header: NotificationHeaderState) = with(header) {
        binding?.headerText?.text = text
        binding?.headerAction?.setOnClickListener {
            onCloseClicked()
        }
    }

    private fun showLoading() {
        // Loading uses a fixed 300 dp height with the footer shown. The list's visibility is left
        // as it was.
        setContainerHeight(dpToPxRounded(300))
        setFooterVisible(true)
        showEmptyMessage(null)
    }

    private fun showEmptyState(state: NotificationState.EmptyState) {
        // WRAP_CONTENT shrinks the sheet to fit the empty message.
        setContainerHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
        setFooterVisible(false)
        showEmptyMessage(state)
        setListVisible(false)
    }

    private fun showDataState(state: NotificationState.Loaded) {
        // The full physical screen height in pixels from system resources, so the list state fills
        // the sheet regardless of the content.
        val screenHeight = Resources.getSystem().displayMetrics.heightPixels
        setContainerHeight(screenHeight)
        setFooterVisible(false)
        showEmptyMessage(null)
        setListVisible(true)
        submitNotifications(state.notifications)
    }

    private fun showEmptyMessage(state: NotificationState.EmptyState?) = with(binding) {
        // The empty container is visible only for a non-null state, and title and message are
        // written only then, so passing null just hides it.
        this?.emptyContainer?.isVisible = state != null
        if (state != null) {
            this?.emptyTitle?.text = state.title
            this?.emptyMessage?.text = state.message
        }
    }

    private fun setListVisible(visible: Boolean) {
        binding?.recyclerView?.isVisible = visible
    }

    private fun setFooterVisible(visible: Boolean) {
        binding?.footer?.isVisible = visible
    }

    private fun setContainerHeight(height: Int) {
        binding?.root?.layoutParams?.height = height
    }

    private fun shouldScrollToTop(list: List<NotificationItem>): Boolean {
        // An empty list yields false through the elvis fallback.
        return list.firstOrNull()?.let {
            val newNotificationArrived = adapter.containsId(it.id).not()
            // True only if row 0 is completely visible. A partly scrolled first row counts as not
            // on top.
            val onTop = getLinearLayoutManager()?.findFirstCompletelyVisibleItemPosition() == 0
            println("NOTIFICATIONS_HUB: shouldScrollToTop - newNotificationArrived: $newNotificationArrived; onTop: $onTop")
            // Both must hold. A new item while the user is reading further down does not move the
            // list, and a refresh of known items at the top does not jump.
            newNotificationArrived && onTop
        } ?: false
    }

    private fun reportVisibleRange() {
        // The positions include partly visible rows. For example, if rows 3 through 9 are on
        // screen, it reports (3, 9). Nothing is reported when the layout manager or the callback
        // is missing.
        getLinearLayoutManager()?.let { layoutManager ->
            viewModel.currentErrorState?.trackVisibleNotifications?.invoke(
                layoutManager.findFirstVisibleItemPosition(),
                layoutManager.findLastVisibleItemPosition()
            )
        }
    }
}
