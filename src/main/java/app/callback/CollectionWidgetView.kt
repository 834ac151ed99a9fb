package app.callback

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.RecyclerView
import app.actions.ActionCallback
import app.actions.SwipeTouchListener
import app.analytics.AnalyticsTracker
import app.config3.UpdateMode
import app.loginstate.decodeText
import app.loginstate.dpToPxRounded
import app.loginstate.getScreenWidth
import app.loginstate.loadDrawable
import app.navigation.AnimRes
import app.navigation.StyleIds
import app.navigation.ViewIds
import app.ui.binding.GamesPanelBinding
import app.widget.LifecycleLayout
import fortuna.vegas.android.data.model.CollectionItem
import fortuna.vegas.android.data.model.GamesAdapterInfo
import fortuna.vegas.android.presentation.main.MainNavigationEvent
import fortuna.vegas.android.presentation.main.Navigator
import fortuna.vegas.android.utils.addEdgeSpacingDecoration
import fortuna.vegas.android.utils.loadImage
import fortuna.vegas.android.utils.setOnClickListenerForAll
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.parameter.parametersOf

/**
 * Shows a row of collection chips and, for the selected collection, a header, background image,
 * logo and games list. It serves as its own LifecycleOwner by reusing the host's lifecycle, and
 * swipe and result callbacks move the selection through the view model.
 */
class CollectionWidgetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LifecycleLayout(context, attrs, defStyleAttr),
    KoinComponent, ResultCallback, LifecycleOwner, ActionCallback {

    /**
     * Cast again on every access, so it throws ClassCastException if the view is created with a
     * context that is not a LifecycleOwner.
     */
    private val parentLifecycle
        get() = (context as LifecycleOwner).lifecycle

    /**
     * Created once and reused across bind calls; its listener calls back into this view.
     */
    private val adapter = CollectionChipAdapter(listener = this)

    private var touchListener: SwipeTouchListener? = null

    private var loadJob: Job? = null

    /**
     * Stays null until bind runs; every use goes through a safe call, so callbacks that arrive
     * before bind do nothing.
     */
    private var viewModel: BetSlipUseCase? = null

    /**
     * Remembered so that attachItemDecoration can remove the previous decoration before adding a
     * new one; otherwise repeated binds would stack the spacing.
     */
    private var itemDecoration: RecyclerView.ItemDecoration? = null


    /**
     * Declared before the init block, so the inflated views exist when init sizes them;
     * attachToParent is true, so they become children of this layout.
     */
    private val binding = GamesPanelBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * UpdateMode.SET replaces the whole games list on each new selection rather than merging.
     */
    private fun showGames(adapterInfo: GamesAdapterInfo) {
        binding.collectionGamesRecycler.submitData(
            adapterInfo,
            updateState = UpdateMode.SET,
            animation = AnimRes.collectionGames
        )
    }

    private fun setupSeeAllButton() {
        binding.seeAllGroup.setOnClickListenerForAll { onSeeAllClicked(it) }
    }

    /**
     * With no view model or no selection yet, the analytics call sends an empty collection name.
     */
    private fun onSeeAllClicked(view: View) {
        Navigator.navigate(MainNavigationEvent.Navigate(ViewIds.collectionsScreen, null))

        AnalyticsTracker.trackSeeAllClick(
            context.getString(StyleIds.seeAllLabel),
            viewModel?.selectedState?.value?.collection?.name
                ?: ""
        )
    }

    private fun onItemClicked(item: CollectionItem, view: View) {
        Navigator.navigate(MainNavigationEvent.CollectionGames(item.id))
    }

    private fun observeCollection() {
        // Only one collector may run: a job that is still active is kept, so repeated calls from
        // bind and onAttached do not stack collectors. A cancelled or cleared job is replaced.
        if (loadJob == null || loadJob?.isCancelled == true) {
            // Runs in the host lifecycle's coroutine scope, so the collector also stops when that
            // lifecycle is destroyed, even if onRelease is never called.
            loadJob = parentLifecycle.coroutineScope.launch {
                // Null emissions are skipped, so the panel keeps showing the last non-null
                // collection.
                viewModel?.selectedState?.collect {
                    collectionInfo ->
                    if (collectionInfo == null) return@collect
                    setCollectionItemData(collectionInfo.collection)
                    showGames(collectionInfo.adapterInfo)
                    setWidgetSubtypeAnalyticKey(collectionInfo.collection.name)
                }
            }
        }
    }

    /**
     * Clearing the reference lets the next observeCollection call launch a fresh collector.
     */
    private fun stopObserving() {
        loadJob?.cancel()
        loadJob = null
    }

    private fun setBackgroundTitleImage(url: String) {
        // The view model measures the loaded drawable, and the logo's size is set from that result
        // before the image is loaded into it.
        context.loadDrawable(url, useCache = false) { res, _ ->
            viewModel?.measureDrawable(res) { width, height ->
                binding.collectionLogo.layoutParams.width = width
                binding.collectionLogo.layoutParams.height = height
                binding.collectionLogo.loadImage(url)
            }
        }
    }

    /**
     * Runs for every new selection, so the action button's click listener is replaced each time
     * and always refers to the current item.
     */
    private fun setCollectionItemData(item: CollectionItem) {
        binding.headerView.text = item.description
        binding.collectionBackground.loadImage(item.background)
        // When the item has no title image, the logo keeps its previous content.
        item.backgroundTitleImage?.let { setBackgroundTitleImage(it) }
        binding.actionButton.text = "see.all".decodeText()
        binding.actionButton.setOnClickListener { onItemClicked(item, it) }
    }

    private fun setWidgetSubtypeAnalyticKey(key: String) {
        binding.collectionGamesRecycler.widgetSubtypeAnalyticKey = key
    }

    /**
     * Removing the old decoration first keeps a single 12dp edge spacing however many times bind
     * runs.
     */
    private fun attachItemDecoration(recycler: RecyclerView) {
        itemDecoration?.let { recycler.removeItemDecoration(it) }
        itemDecoration = recycler.addEdgeSpacingDecoration(12.dpToPxRounded())
    }

    override fun onResult(item: CollectionItem) {
        viewModel?.selectCollection(item)
    }

    override fun onCancelled() {
        // selectNext reports the new index, and both the scroll position and the highlighted chip
        // follow it. onConfirmed does the same with selectPrevious.
        viewModel?.selectNext {
            binding.itemList.scrollToPosition(it)
            adapter.setActivePosition(it)
        }
    }

    override fun onConfirmed() {
        viewModel?.selectPrevious {
            binding.itemList.scrollToPosition(it)
            adapter.setActivePosition(it)
        }
    }

    /**
     * The guard in observeCollection makes this a no-op when bind has already started a collector.
     */
    override fun onAttached() {
        super.onAttached()
        observeCollection()
    }

    /**
     * Cancels the collector; a later onAttached starts it again.
     */
    override fun onRelease() {
        super.onRelease()
        stopObserving()
    }

    init {
        // Panel, background and logo area sizes scale with the screen width
        val topPadding =
            40.dpToPxRounded() + 56.dpToPxRounded()
        val topIconHeight = (getScreenWidth() * 1.4018691588785046).toInt()

        binding.root.layoutParams.width = getScreenWidth()
        // The root height is the top padding plus the background height, so the background fills
        // everything below that padding.
        binding.root.layoutParams.height = topPadding + topIconHeight
        binding.collectionBackground.layoutParams.width = getScreenWidth()
        binding.collectionBackground.layoutParams.height = topIconHeight
        binding.dividerView.layoutParams.width = getScreenWidth()
        binding.dividerView.layoutParams.height = (getScreenWidth() * 0.42990654205607476).toInt()
        binding.headerView.layoutParams.width = (getScreenWidth() * 0.4439252336448598).toInt()
        setupSeeAllButton()
    }

    fun bind(identifier: String, ids: List<String>, title: String, parentRecyclerView: RecyclerView) {
        // The view model must be assigned before the loadCollections callback calls
        // observeCollection, because the collector reads selectedState from it.
        viewModel = get<BetSlipUseCase> { parametersOf(identifier) }

        touchListener = SwipeTouchListener(
            callback = this,
            parentView = parentRecyclerView,
        )

        binding.statusView.text = title
        binding.footerText.text = "see.all".decodeText()
        binding.collectionBackground.setOnTouchListener(touchListener)

        binding.itemList.let {
            it.adapter = adapter
            // Deferred with post so the decoration is added on a later main-thread pass rather
            // than during bind.
            it.post { attachItemDecoration(it) }
        }

        // Once the collections load, the chips are filled, the list scrolls to the active index,
        // and only then does observation start.
        viewModel?.loadCollections(ids) {
            adapter.setItems(it)
            viewModel?.let { model -> binding.itemList.scrollToPosition(model.findActiveIndex()) }
            observeCollection()
        }
    }

    /**
     * Mirrors the host's lifecycle, so observers of this view follow the host's state.
     */
    override val lifecycle: Lifecycle
        get() = parentLifecycle
}
