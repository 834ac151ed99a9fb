/*
 * Hosts a two-list carousel: secondList shows images through CarouselAdapter with a horizontal
 * layout manager, and firstList shows pointer dots through SingleSelectAdapter. bindCarousel
 * obtains a CarouselViewModel from Koin, sets the item width and loads items, and the view model's
 * callback fills both adapters and starts auto-scrolling. A self-reposting runnable advances one
 * item every four seconds; it pauses while the user drags and resumes when scrolling goes idle.
 * Indexes reported by SelectionHelper and auto-scroll steps both move the pointer selection.
 */
package carousel

import app.analytics.AnalyticsTracker
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.core.view.isGone
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.TwoListBinding
import events.EventBus
import events.EventReceiver
import fortuna.vegas.android.data.model.CarouselItem
import fortuna.vegas.android.presentation.main.MainNavigationEvent
import fortuna.vegas.android.presentation.main.Navigator
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.parametersOf
import resources.DimenIds
import app.selection.SingleSelectAdapter
import app.selection2.IndexListener
import snapping.SelectionHelper
import app.loginstate.dpToPxRounded
import app.loginstate.getDimensionPx
import app.loginstate.getScreenWidth
import app.widget.LifecycleLayout

class SimpleCarouselView(
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LifecycleLayout(context, attr, defStyleAttr),
    EventReceiver,
    KoinComponent,
    CarouselListener,
    IndexListener,
    LifecycleOwner {

    companion object {
        private const val AUTO_SCROLL_DELAY_MS = 4000L
    }

    private val binding: TwoListBinding
    val adapter = CarouselAdapter()
    val pointerAdapter = SingleSelectAdapter()

    var listener: CarouselListener? = null
    var viewModel: CarouselViewModel? = null

    private var layoutManager: LinearLayoutManager? = null

    init {
        val inflater = LayoutInflater.from(context)

        binding = TwoListBinding.inflate(inflater, this, true)
        // The helper reports an index through onSelected, which moves the pointer dots.
        SelectionHelper(
            indexListener = this,
        ).attach(
            recyclerView = binding.secondList,
        )

        adapter.setListener(this)

        binding.secondList.adapter = adapter
        binding.firstList.adapter = pointerAdapter

        layoutManager = LinearLayoutManager(
            /* context = */ context,
            /* orientation = */ RecyclerView.HORIZONTAL,
            /* reverseLayout = */ false,
        )

        binding.secondList.layoutManager = layoutManager
    }

    /**
     * Guards start and stop so repeated starts never post the runnable twice.
     */
    private var autoScrolling = false

    private val autoScrollRunnable: Runnable = object : Runnable {
        override fun run() {
            // Re-checking the flag ends the chain if auto-scroll was stopped after this run was
            // queued.
            if (autoScrolling) {
                scrollToNext()
                postDelayed(this, AUTO_SCROLL_DELAY_MS)
            }
        }
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)

            when (newState) {
                // A drag pauses auto-advance, and it restarts with a full delay once scrolling
                // settles.
                RecyclerView.SCROLL_STATE_IDLE -> startAutoScroll()
                RecyclerView.SCROLL_STATE_DRAGGING -> stopAutoScroll()
            }
        }
    }

    private fun updateItems(
        items: List<CarouselItem>,
        pointerItems: List<Boolean>,
        selectedIndex: Int,
    ) {
        pointerAdapter.setItems(pointerItems)
        // A single item needs no pointer dots.
        binding.firstList.isGone = items.size == 1

        binding.secondList.run {
            scrollToPosition(selectedIndex)

            addOnScrollListener(scrollListener)

            startAutoScroll()

            this@SimpleCarouselView.adapter.setItems(items)
        }
    }

    private fun scrollToNext() {
        val position: Int
        val visibleItem = layoutManager?.findFirstVisibleItemPosition() ?: 0

        // Wraps to the start: with four items, a first visible position of 3 goes to 0, and 1 goes
        // to 2.
        position = if (visibleItem == adapter.itemCount - 1) {
            0
        } else {
            visibleItem + 1
        }

        pointerAdapter.select(position)

        binding.secondList.smoothScrollToPosition(position)
    }

    private fun startAutoScroll() {
        if (!autoScrolling) {
            postDelayed(autoScrollRunnable, AUTO_SCROLL_DELAY_MS)

            autoScrolling = true
        }
    }

    private fun stopAutoScroll() {
        if (autoScrolling) {
            removeCallbacks(autoScrollRunnable)

            autoScrolling = false
        }
    }

    /**
     * Padding is applied to both sides of the image list and subtracted twice from the screen
     * width. Without padding, the width equals the screen width, which the adapter treats as
     * full-bleed: no item margins and no rounded corners.
     */
    private fun setCarouselItemsWidth(hasPadding: Boolean) {
        val padding = when {
            hasPadding -> getDimensionPx(context, DimenIds.MARGIN)
            else -> dpToPxRounded(0)
        }

        binding.secondList.setPadding(padding, 0, padding, 0)

        val margin = when {
            hasPadding -> getDimensionPx(context, DimenIds.MARGIN) * 2
            else -> 0
        }

        adapter.setItemWidth(getScreenWidth() - margin)
    }

    //---------------------------------------------
    // region CarouselListener
    //---------------------------------------------

    override fun onItemClick(item: CarouselItem) {
        // Items without a url do nothing, so there is no navigation and no banner analytics.
        item.url?.let {
            Navigator.navigate(MainNavigationEvent.Deeplink(it))

            AnalyticsTracker.trackBannerClick(
                type = "SIMPLE",
                item = item.analyticsKey,
            )
        }
    }

    //---------------------------------------------
    // endregion CarouselListener
    //---------------------------------------------

    //---------------------------------------------
    // region LifecycleLayout
    //---------------------------------------------

    override fun onBind() {
        super.onBind()

        // Reloads with the ids already stored in the view model. Nothing happens before
        // bindCarousel has created one.
        viewModel?.loadItems(
            block = this::updateItems,
        )
    }

    //---------------------------------------------
    //  endregion LifecycleLayout
    //---------------------------------------------

    override fun onAttached() {
        super.onAttached()

        // Paired with the unregister call in onRelease.
        EventBus.register(views = this)
    }

    override fun onRelease() {
        super.onRelease()

        EventBus.unregister(views = this)
    }

    /**
     * External pause and resume requests go through the same flag-guarded start and stop, so
     * repeated calls are harmless.
     */
    override fun resumeAutoScroll() {
        startAutoScroll()
    }

    override fun pauseAutoScroll() {
        stopAutoScroll()
    }

    //---------------------------------------------
    // region CarouselView
    //---------------------------------------------

    fun bindCarousel(identifier: String, ids: List<String>, hasPadding: Boolean) {
        // The view model is fetched from Koin with the identifier as its parameter and replaces
        // the stored one.
        viewModel = getKoin().get<CarouselViewModel>(
            qualifier = null,
        ) {
            parametersOf(identifier)
        }

        // The width must be set before loading, because holders created for the loaded items keep
        // the width they were built with.
        this.setCarouselItemsWidth(hasPadding = hasPadding)

        viewModel?.load(
            ids = ids,
            block = this::updateItems,
        )
    }

    //---------------------------------------------
    // endregion CarouselView
    //---------------------------------------------

    override val lifecycle: Lifecycle
        get() = (context as LifecycleOwner).lifecycle

    /**
     * Moves the pointer to the index that SelectionHelper reports.
     */
    override fun onSelected(index: Int) {
        pointerAdapter.select(index)
    }
}
