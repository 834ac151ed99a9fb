/*
 * Shows a jackpot widget made of a horizontal strip of provider tickers, a wide background image
 * that slides with the selected provider, a games list for that provider and a total-amount
 * subtitle. Most updates come from the view model's selectedProvider flow. Each active emission
 * relabels the see-all button, retints the arrows, rebinds the games list, scrolls the strip and
 * shifts the image. onAttached starts update registration, flow collection, total-text loading, a
 * refresh of the active holder and periodic game refresh, and onRelease undoes them. The
 * next/previous buttons and swipes on the content area both call the view model's provider
 * selection.
 */
package ui.jackpot

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.actions.ActionCallback
import app.actions.SwipeTouchListener
import app.catalog.CollectionsView
import app.config3.UpdateMode
import app.loginstate.ViewModelParameters as JackpotTickerParams
import app.loginstate.decodeText
import app.loginstate.dpToPxRounded
import app.loginstate.getScreenWidth
import fortuna.vegas.android.R
import app.scroll.AllProviderCollectionItem
import app.ui.JackpotProviderUI
import app.ui.binding.GamesBinding
import app.updates.JackpotUpdateListener
import app.updates.JackpotUpdates
import app.widgets.WidgetView
import fortuna.vegas.android.data.model.GamesAdapterInfo
import fortuna.vegas.android.presentation.main.Navigator
import fortuna.vegas.android.utils.setHtmlText
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.named

/**
 * The hosting context must be a LifecycleOwner: init casts it directly, so any other context makes
 * construction throw a ClassCastException.
 */
class JackpotsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : WidgetView(context, attrs, defStyleAttr), KoinComponent, LifecycleOwner, ActionCallback, JackpotUpdateListener {

    val binding: GamesBinding
    private var refreshJob: Job? = null
    /**
     * Holds the selectedProvider collection started in onAttached; it is cancelled and cleared in
     * onRelease so that a later attach starts exactly one new collector.
     */
    private var providerJob: Job? = null
    /**
     * Holds the job returned by createDialog for the total subtitle; loadJackpotData starts a new
     * one only when this is null or cancelled.
     */
    private var dataJob: Job? = null
    private val viewModel: JackpotTickerViewModel
    private var swipeDetector: SwipeTouchListener? = null
    private val jackpotDataHolder: CollectionsView by inject(named("JackpotDataHolder"))

    private val adapter: JackpotAdapter = JackpotAdapter()

    private val scrollHelper: AllProviderCollectionItem

    /**
     * Borrowed from the host, so lifecycleScope in startProviderCollection is bound to the host's
     * lifecycle, not to this view's attach state.
     */
    override val lifecycle: Lifecycle
        get() = (context as LifecycleOwner).lifecycle

    init {
        val owner = context as LifecycleOwner
        viewModel = Navigator.getKoin().get<JackpotTickerViewModel>(null, JackpotTickerParams(JackpotTickerViewModel::class, context))
        val jackpotsContainer = GamesBinding.inflate(LayoutInflater.from(context), this, true)
        // The image is three screen widths wide and scaled at 592:375 of the screen width; on a
        // 1080 px screen that is 3240 x 1704 px, since 1080*592/375 = 1704.96 is truncated. The
        // root height adds 206 dp for the ticker area.
        val bannerWidth = getScreenWidth() * 3
        val bannerHeight = (getScreenWidth() * 592 / 375.0).toInt()
        val tickerHeight = dpToPxRounded(206)
        jackpotsContainer.root.layoutParams.also {
            it.width = getScreenWidth()
            it.height = tickerHeight + bannerHeight
        }


        jackpotsContainer.icon.layoutParams.also {
            it.width = bannerWidth
            it.height = bannerHeight
        }

        jackpotsContainer.footerText.text = decodeText("widget.jackpots.total")
        jackpotsContainer.title.text = decodeText("filters.jackpots.label")
        jackpotsContainer.jackpotsRecycler.adapter = adapter

        scrollHelper = AllProviderCollectionItem(context)
        val providers = viewModel.getProviders()
        if (providers.isNotEmpty()) {
            submitList(providers)
        }
        binding = jackpotsContainer
        setClickListeners()
    }

    private fun updateScrollOffset() {
        // With a 1080 px screen, a ratio of 0.5 and active index 2, the offset is 1080 px, so the
        // image moves 1080 px left; index 0 always gives zero.
        val positionOffSet:Float = getScreenWidth() * viewModel.getBannerWidthRatio() * viewModel.findActiveIndex()
        // tickerEnabled is true only from attachParentRecyclerView until the first provider
        // emission is handled, so the first placement jumps and later changes animate over 300 ms.
        if (viewModel.tickerEnabled) {
            binding.icon.translationX = positionOffSet * -1
        } else {
            val animator = ObjectAnimator.ofFloat(binding.icon, "translationX", positionOffSet * -1)
            animator.duration = 300
            animator.start()
        }
    }

    private fun onProviderChanged(providerName: String) {
        setSeeAllLabel(providerName)
        updateArrowButtons()
    }

    private fun updateArrowButtons() {
        binding.next.apply {
            tintArrow(this, viewModel.hasNextProvider())
        }
        binding.previous.apply {
            tintArrow(this, viewModel.hasPreviousProvider())

        }
    }

    /**
     * Besides the color, clickability is switched off, so a disabled arrow ignores taps rather
     * than calling the view model.
     */
    private fun tintArrow(view: ImageView, isNextEnabled:Boolean) {
        view.isClickable = isNextEnabled
        val colorId = if (isNextEnabled) R.color.arrow_enabled else R.color.arrow_disabled

        view.drawable.setTint(ContextCompat
            .getColor(view.context, colorId))
    }

    private fun bindGamesRecycler(adapterInfo: GamesAdapterInfo) {
        // SET mode replaces the games list with the new provider's games instead of merging them.
        binding.jackpotGamesRecycler.submitData(adapterInfo, UpdateMode.SET, animation = R.anim.jackpot_games_animation)
    }

    private fun submitList(jackpots: List<JackpotProviderUI>) {
        adapter.updateItems(jackpots)
        try {
            binding.jackpotsRecycler.scrollToPosition(viewModel.findActiveIndex())
        } catch (e: Exception) {
            Log.e("EXCEPTION", e.message.toString())
        }
    }

    private fun setSeeAllLabel(provider: String) {
        // The decoded template gets the provider name through a format placeholder, and the result
        // is rendered as HTML.
        val buttonText = String.format(decodeText("widget.jackpots.see.all"), provider)
        binding.seeAllJackpots.run {
            setHtmlText(buttonText)
        }
    }

    private fun unregisterJackpotsScroll() {
        val recyclerView = binding.jackpotsRecycler
        // false: walk every adapter position instead of only the visible range
        val visibleOnly = false
        CoroutineScope(Dispatchers.Default).launch {
            try {
                val first = if (visibleOnly) (recyclerView.layoutManager as? GridLayoutManager)?.findFirstVisibleItemPosition() ?: (recyclerView.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: -1
                else 0
                val last = if (visibleOnly) (recyclerView.layoutManager as? GridLayoutManager)?.findLastVisibleItemPosition() ?: (recyclerView.layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition() ?: -1
                else recyclerView.adapter?.itemCount
                last ?: return@launch

                if (first == -1 || last == -1) return@launch
                for (i in first until last) {
                    if (!isActive) {
                        return@launch
                    }
                    // This returns null for positions that are not laid out, so only holders that
                    // currently exist get their jobs cancelled.
                    val viewHolder = recyclerView.findViewHolderForAdapterPosition(i)
                    if (viewHolder is JackpotAdapter.JackpotViewHolder) {
                        launch {
                            viewHolder.cancelJobs()
                        }
                    }
                }
            } catch (e: Exception) {
                Log.e(
                    "EXCEPTION",
                    "Failed to refresh viewHolder of type ${(JackpotAdapter.JackpotViewHolder::class.java as Class<*>)}: ${e.message}"
                )
            }
        }
    }
    /**
     * Enabling ticker mode here makes the first handled provider emission jump straight to its
     * position. The list from changeJackpotType goes through submitList, which also scrolls to the
     * active index.
     */
    fun attachParentRecyclerView(parentRecyclerView: RecyclerView,
                                 type: String) {
        viewModel.tickerEnabled  = true
        setSwipeDetector(parentRecyclerView)
        viewModel.changeJackpotType(type) {
            submitList(it)
        }

    }
    private fun cancelDataJob() {
        dataJob?.cancel()
        dataJob = null
    }

    /**
     * On recycling, the subtitle job and the holder jobs are cancelled and the games list is
     * released, but the provider collection and update registration are left to onRelease.
     */
    override fun onRecycled() {
        cancelDataJob()
        unregisterJackpotsScroll()
        binding.jackpotGamesRecycler.release()
    }

    private fun scrollToCurrentPage() {
        val recyclerView = binding.jackpotsRecycler
        if (viewModel.tickerEnabled) {
            recyclerView.scrollToPosition(viewModel.findActiveIndex())
        } else {
            // When not in ticker mode, the helper is retargeted on each call and handed to the
            // layout manager, so the strip scrolls smoothly to the active index.
            scrollHelper.setTargetPosition(viewModel.findActiveIndex())
            recyclerView.layoutManager?.startSmoothScroll(scrollHelper)
        }
    }

    private fun setClickListeners() {
        binding.next.setOnClickListener{
            viewModel.selectNextProvider()
            Log.d("SWIPE", "NEXT button")
        }
        binding.previous.setOnClickListener{
            viewModel.selectPreviousProvider()
            Log.d("SWIPE", "PREVIOUS button")

        }

        binding.seeAllJackpots.setOnClickListener {
            viewModel.openJackpotGames()
        }
    }

    /**
     * The listener is given this view as its ActionCallback, so swipes arrive through onCancelled
     * and onConfirmed below.
     */
    private fun setSwipeDetector(featured:RecyclerView) {
        swipeDetector = SwipeTouchListener(this, featured)
        binding.content.setOnTouchListener(swipeDetector)
    }

    private fun setWidgetSubtypeAnalyticKey(providerName: String) {
        binding.jackpotGamesRecycler.widgetSubtypeAnalyticKey = providerName
    }

    /**
     * The cancel callback is mapped to the next provider and the confirm callback to the previous
     * one.
     */
    override fun onCancelled() {
        Log.d("SWIPE", "NEXT swipe")
        viewModel.selectNextProvider()
    }

    override fun onConfirmed() {
        Log.d("SWIPE", "PREVIOUS swipe")
        viewModel.selectPreviousProvider()

    }

    private fun startProviderCollection() {
        providerJob = lifecycleScope.launch {
            // Null or inactive wrappers are skipped. The steps run in order: the label and arrows
            // first, then the games list, the strip scroll and the image offset.
            // scrollToCurrentPage and updateScrollOffset read tickerEnabled before it is cleared
            // at the end, so only the first handled emission skips the animations.
            viewModel.selectedProvider.collect { wrapper ->
                if (wrapper == null || wrapper.active.not())
                    return@collect
                onProviderChanged(wrapper.providerName)
                wrapper.adapterInfo?.let { adapterInfo ->
                    bindGamesRecycler(adapterInfo)
                }
                scrollToCurrentPage()
                updateScrollOffset()
                setWidgetSubtypeAnalyticKey(wrapper.providerName)
                viewModel.tickerEnabled  = false
            }
        }
    }

    /**
     * Only the holder at the active index is refreshed; if that position is not laid out, nothing
     * happens.
     */
    private fun refreshJackpotHolders() {
        val recyclerView = binding.jackpotsRecycler
        val position = viewModel.findActiveIndex()

        CoroutineScope(Dispatchers.Default).launch {
            try {
                val viewHolder = recyclerView.findViewHolderForAdapterPosition(position)
                if (viewHolder is JackpotAdapter.JackpotViewHolder && isActive) {
                    launch {
                        viewHolder.refreshJackpots()
                    }
                }
            } catch (e: Exception) {
                Log.e(
                    "EXCEPTION",
                    "Failed to refresh viewHolder of type ${(JackpotAdapter.JackpotViewHolder::class.java as Class<*>)}: ${e.message}"
                )
            }
        }
    }

    private fun cancelProviderCollection() {
        providerJob?.cancel()
        providerJob = null
    }

    /**
     * Registration comes first so that later jackpot updates reach onJackpotUpdated; the flow
     * collection then drives the provider-dependent UI.
     */
    override fun onAttached() {
        super.onAttached()
        Log.i("JACKPOT_WIDGET", "Jackpot Widget - onAttached")
        JackpotUpdates.register(this)
        startProviderCollection()
        loadJackpotData()
        refreshJackpotHolders()
        binding.jackpotGamesRecycler.startPeriodicRefresh()
    }

    /**
     * Mirrors onAttached: unregisters from updates, stops the collection, cancels the subtitle
     * job, cancels holder jobs and stops the games list's periodic refresh.
     */
    override fun onRelease() {
        super.onRelease()
        Log.i("JACKPOT_WIDGET", "Jackpot Widget - onDetach")

        JackpotUpdates.unregister(this)
        cancelProviderCollection()
        refreshJob?.cancel()
        refreshJob = null
        dataJob?.cancel()
        dataJob = null
        unregisterJackpotsScroll()
        binding.jackpotGamesRecycler.stopPeriodicRefresh()
    }

    private fun loadJackpotData() {
        val job = dataJob
        // The guard prevents a second subtitle loader while one is still live; a completed but
        // uncancelled job also blocks a reload.
        if (job == null || job.isCancelled) {
            // The same total-ticker key is passed for both key arguments, and each text the
            // callback delivers replaces the subtitle.
            dataJob = jackpotDataHolder.createDialog(context, viewModel.getTotalTickerKey(),viewModel.getTotalTickerKey(), false) { text, _ ->
                binding.subtitle.text = text
                binding.subtitle.invalidate()
            }
        }
    }

    /**
     * Called through the JackpotUpdates registration from onAttached. It reloads the total
     * (subject to the dataJob guard), refreshes the active provider's holder and refreshes the
     * games list.
     */
    override fun onJackpotUpdated() {
        loadJackpotData()
        refreshJackpotHolders()
        binding.jackpotGamesRecycler.refreshJackpotGames()
    }
}
