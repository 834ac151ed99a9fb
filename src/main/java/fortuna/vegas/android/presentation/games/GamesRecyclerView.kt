/*
 * Wraps a RecyclerView of game tiles inside a ConstraintLayout. Callers pass in GamesAdapterInfo
 * through submitData, which feeds GamesAdapter and later swaps in a grid layout manager on a
 * posted task. For registered users, an IO coroutine collects live dealer table updates from
 * GameSyncClient, puts the matching game's updated copy into a fresh list, and hands that list to
 * the adapter on the main thread. Jackpot tickers, load-more and Glide image handling all run only
 * when a caller invokes them. Cleanup happens only through the stored Job references, because each
 * coroutine starts in its own ad hoc CoroutineScope.
 */
package fortuna.vegas.android.presentation.games

import app.analytics.AnalyticsTracker
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.core.view.allViews
import com.bumptech.glide.Glide
import androidx.annotation.AnimRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.logging.Reporter
import app.config.UserProfile
import app.ui.binding.DotLoaderBinding
import fortuna.vegas.android.data.model.GamesAdapterInfo
import fortuna.vegas.android.data.model.entity.GameEntity
import fortuna.vegas.android.presentation.main.MainNavigationEvent
import fortuna.vegas.android.presentation.main.Navigator
import fortuna.vegas.android.utils.addSpacingDecoration
import fortuna.vegas.android.utils.applyPadding
import up.ConfigRepository as GameHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import casino.game.Table
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import app.navigation.StyleableAttrs
import app.loginstate.dpToPxRounded
import app.loginstate.getScreenWidth
import game.sync.GameSyncClient
import app.selection2.IndexListener
import snap.SnapListenerHelper
import app.config3.TileSize
import app.config3.UpdateMode

/**
 * Wrapper on [RecyclerView] for display games.
 * Allows to display different number of columns, grid and linear layout managers.
 * Allows to page the list load more data when app reach end of page.
 */
class GamesRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr),
    Reporter,
    KoinComponent {

    /**
     * Collector started by observeGameList; null means none is running, which startPeriodicRefresh
     * checks before starting another.
     */
    private var gameListJob: Job? = null

    /**
     * Read from the styled attributes in init and passed to analytics on every thumbnail event.
     */
    var widgetAnalyticKey: String? = null

    var widgetSubtypeAnalyticKey: String? = null

    /**
     * Last jackpot pass; refreshJackpotGames returns early while it is still active.
     */
    private var jackpotRefreshJob: Job? = null
    /**
     * Set by startPeriodicRefresh, whose coroutine runs one jackpot pass.
     */
    private var periodicRefreshJob: Job? = null
    /**
     * When false, every collected table update is dropped and applyItems cancels the collector.
     */
    var liveDealerFragment: Boolean = false
    /**
     * Guard so repeated scroll callbacks during the 500 ms wait in loadMoreIfAtEnd start no second
     * coroutine; cleared once the loader has been requested.
     */
    private var loadingMore: Boolean = false

    //inject repositories
    private val gameHelper by lazy { get<GameHelper>() }
    /**
     * Resolved from Koin on first use, which is the first observeGameList call.
     */
    private val signalRSocketClient: GameSyncClient by lazy { get<GameSyncClient>() }
    /**
     * Resolved on first use in init, where isRegistered decides whether the collector starts.
     */
    private val configurationRepository: UserProfile by lazy { get<UserProfile>() }

    /**
     * Games adapter to attach games to UI of [RecyclerView].
     */
    private var adapter = GamesAdapter(this)

    /**
     * Spacing between elements to remove whe adapter update grid layout.
     */
    private var itemDecoration: RecyclerView.ItemDecoration? = null

    /**
     * View binding for composite [RecyclerView].
     */
    private var binding: DotLoaderBinding? = null

    /**
     * Large layout manager to have list of games.
     */
    private val lm: GridLayoutManager
        get() = binding?.recycler?.layoutManager as GridLayoutManager

    /**
     * The binding and adapter must exist before observeGameList runs, since the collector reads
     * adapter.games.
     */
    init {
        // 8 dp converted to rounded pixels, used as spacing between items.
        val rightMargin = dpToPxRounded(8)
        val bind = DotLoaderBinding.inflate(LayoutInflater.from(context), this, true)
            .apply {
                // Binding to layout
                root.layoutParams.width = getScreenWidth()
                recycler.adapter = adapter
                // Clearing the fling listener lets setSnapListener attach its helper, because it
                // attaches only when this is null.
                recycler.onFlingListener = null
                // Starts with one-span spacing and keeps the decoration so applyGridLayout can
                // remove it before adding a matching one.
                itemDecoration = recycler.addSpacingDecoration(
                    spanCount = 1,
                    spacing = rightMargin,
                )
            }
        binding = bind
        if (configurationRepository.isRegistered()) {
            observeGameList()
        }
        // The typed array is recycled right after the widget key is read.
        val typed = context.obtainStyledAttributes(
            attrs,
            StyleableAttrs.colorAttrs,
            defStyleAttr,
            0
        )
        widgetAnalyticKey = typed.getString(StyleableAttrs.widgetKeyAttr)
        typed.recycle()
    }

    /**
     * Uses equals to find the game; when it is absent (-1) the list stays unchanged, otherwise
     * that slot gets a copy carrying the table instead of mutating the instance the adapter holds.
     */
    private fun replaceGameEntry(
        table: Table,
        game: GameEntity,
        list: MutableList<GameEntity>
    ) {
        val gameIndex = list.indexOf(game)
        if (gameIndex != -1) {
            val updatedGame = game.copy(liveDealerTable = table)
            list[gameIndex] = updatedGame
        }
    }

    /**
     * Mutates each game in place. A table matches when its imsGameCode equals gameCode or its
     * first launch alias does. With no match the game's table is set to null, and with no tables
     * at all every game is skipped unchanged.
     */
    private fun assignLiveDealerTables(list: List<GameEntity>) {
        list.forEach { game ->
            if (signalRSocketClient.tables.value.isEmpty()) {
                return@forEach
            }
            val correspondingTable = signalRSocketClient.tables.value.find {
                it.imsGameCode == game.gameCode || (it.launchAlias?.isNotEmpty() == true && it.launchAlias?.first() == game.gameCode)
            }
            game.liveDealerTable = correspondingTable
        }
    }

    private fun hasLiveDealerTable(list: List<GameEntity>) =
        list.find { it.liveDealerTable != null } != null

    /**
     * Called only for registered users from submitData.
     */
    private fun applyItems(info: GamesAdapterInfo) {
        if (liveDealerFragment) {
            assignLiveDealerTables(info.items)
        } else {
            cancelGameListJob()
        }
        clearItemAnimatorIfAllLive(info)
    }

    /**
     * With 20 items the pass goes on only when position 19 is completely visible; at 18 it
     * returns. With an empty list both sides are -1, so it goes on as well.
     */
    private fun loadMoreIfAtEnd() {
        val lastItem = lm.findLastCompletelyVisibleItemPosition()
        if (lastItem < lm.itemCount - 1 || loadingMore) return
        loadingMore = true
        // After 500 ms it logs the event and shows the loader on the main thread through
        // setLoadingVisible(true).
        CoroutineScope(Dispatchers.Default).launch {
            delay(500)
            AnalyticsTracker.instance.logEvent("load_more_click")
            withContext(Dispatchers.Main) {
                setLoadingVisible(true)
            }
            loadingMore = false
        }
    }

    private fun clearItemAnimatorIfAllLive(info: GamesAdapterInfo) {
        // Clears the item animator as soon as any single item has a live dealer table.
        if (info.items.find { it.liveDealerTable != null } != null) {
            binding?.recycler?.itemAnimator = null
        }
    }

    /**
     * Applies a new grid [RecyclerView.LayoutManager] unless the list is horizontal
     * with a single span.
     */
    private fun setGridLayoutParams(view: RecyclerView, data: GamesAdapterInfo) {
        // Horizontal with spanCount 1 keeps the manager from init; horizontal with 2 spans, or
        // vertical with any count, gets a new grid. Posting defers the swap to the view's message
        // queue.
        if (data.orientation != RecyclerView.HORIZONTAL || data.spanCount != 1) {
            view.post { applyGridLayout(view, data) }
        }
    }

    /**
     * Builds and uses [GridLayoutManager].
     * Adds extra spacing between elements.
     */
    private fun applyGridLayout(view: RecyclerView, data: GamesAdapterInfo) {
        // Removing the old decoration first keeps spacing from piling up across calls.
        itemDecoration?.let { view.removeItemDecoration(it) }
        view.layoutManager = GridLayoutManager(
            view.context,
            data.spanCount,
            data.orientation,
            false
        )
        val _hSpacing = dpToPxRounded(8)
        itemDecoration = view.addSpacingDecoration(
            spanCount = data.spanCount,
            spacing = _hSpacing,
        )
    }

    private fun observeGameList() {
        // Each update copies adapter.games so the list the adapter holds is never edited while it
        // may be read.
        gameListJob = CoroutineScope(Dispatchers.IO).launch {
            signalRSocketClient.updates.collect {
                if (!liveDealerFragment) return@collect
                val tableGameMapper = it
                val manipulatedGameList = adapter.games.toMutableList()

                // Iterates the original while editing the copy; break means one update changes at
                // most the first matching game.
                for (game in adapter.games) {
                    if (tableGameMapper.imsGameCode == game.gameCode || (tableGameMapper.launchAlias?.isNotEmpty() == true && tableGameMapper.launchAlias?.first() == game.gameCode)) {
                        replaceGameEntry(tableGameMapper, game, manipulatedGameList)
                        break
                    }
                }

                withContext(Dispatchers.Main) {
                    // Runs even when nothing matched, so the adapter then receives an unchanged
                    // copy.
                    updateGameList(manipulatedGameList)
                }
            }
        }
    }

    /**
     * Jumps to the top only when no game in the new list has a live dealer table.
     */
    fun updateGameList(manipulatedGameList: MutableList<GameEntity>) {
        adapter.setGames(manipulatedGameList)

        if (!hasLiveDealerTable(manipulatedGameList)) {
            binding?.recycler?.scrollToPosition(0)
        }
    }

    private fun cancelGameListJob() {
        gameListJob?.cancel()
        gameListJob = null
    }

    /**
     * Logs the thumbnail tap with both widget keys, then navigates to the game detail for
     * gameCode.
     */
    override fun onEvent(urlType: String, gameCode: String, gameName: String?) {
        AnalyticsTracker.instance.trackGameThumbnail(
            widgetAnalyticKey,
            widgetSubtypeAnalyticKey,
            gameName
        )
        Navigator.navigate(MainNavigationEvent.GameDetail(gameCode))
    }

    /**
     * GridLayoutManager extends LinearLayoutManager, so the visible range is found for grids too.
     * For example, visible positions 3 to 7 give five lookups, and each GameViewHolder found gets
     * showJackpotTicker on the main thread.
     */
    fun refreshJackpotGames() {
        try {
            // Only a pass that is still running blocks a new one.
            if (jackpotRefreshJob?.isActive == true) return
            val rv = binding?.recycler
            jackpotRefreshJob = rv?.let {
                CoroutineScope(Dispatchers.Default).launch {
                    try {
                        val startPosition =
                            (rv.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition()
                                ?: -1
                        val endPosition =
                            (rv.layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition()
                                ?: -1

                        // Skips the pass when either end is NO_POSITION (-1), which is also the
                        // fallback when the layout manager is not linear. The loop includes
                        // endPosition.
                        if (startPosition != RecyclerView.NO_POSITION && endPosition != RecyclerView.NO_POSITION) {
                            for (i in startPosition..endPosition) {
                                // Lets cancelling jackpotRefreshJob stop the loop between
                                // positions.
                                if (!isActive) return@launch
                                (rv.findViewHolderForAdapterPosition(i) as? GamesAdapter.GameViewHolder)?.let {
                                    // These are child coroutines of the pass, so cancelling
                                    // jackpotRefreshJob also cancels ticker calls that have not
                                    // yet run.
                                    launch {
                                        launch(Dispatchers.Main) {
                                            it.showJackpotTicker()
                                        }
                                    }
                                }
                            }
                        }
                    } catch (ex: java.lang.Exception) {
                        Log.e(
                            "EXCEPTION",
                            "Failed to refresh viewHolder of type ${GamesAdapter.GameViewHolder::class.java}: ${ex.message}"
                        )
                    }
                }
            }
        } catch (ex: Exception) {
            Log.e(
                "EXCEPTION",
                "Failed to refresh jackpot games: ${ex.message}"
            )
        }
    }

    /**
     * Assign new games to show. Info includes more parameters.
     *
     * @param data [GamesAdapterInfo] update adapter and [GamesRecyclerView] with form new data
     * @param animation optional layout animation resource applied to the list.
     */
    fun submitData(
        data: GamesAdapterInfo,
        updateState: UpdateMode = UpdateMode.UPDATE,
        local: Boolean = false,
        @AnimRes animation: Int? = null
    ): Boolean {
        // Live dealer matching, or cancelling the collector, happens only for registered users;
        // scrollbar and padding are applied in every case.
        if (configurationRepository.isRegistered()) {
            applyItems(data)
        }
        animation?.let {
            binding?.recycler?.layoutAnimation = AnimationUtils.loadLayoutAnimation(context, animation)
        }
        binding?.recycler?.let {
            it.isHorizontalScrollBarEnabled = data.scrollbar
            // The thumb drawable setter exists only from API 29 (Q).
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                it.horizontalScrollbarThumbDrawable =
                    ContextCompat.getDrawable(it.context, data.scrollbarThumb)
            }
            data.padding?.let { p -> it.applyPadding(p) }
        }

        // The callback scrolls to the top when the adapter invokes it; the adapter's result is
        // what submitData returns.
        val result = adapter
            .updateGames(data, updateState, local) {
                binding?.recycler?.scrollToPosition(0)
            }
        // Runs after the adapter update, and the grid swap itself is posted for later.
        binding?.recycler?.let { setGridLayoutParams(it, data) }
        return result
    }

    /**
     * Cancels the jackpot pass, the table update collector and the adapter's jobs; a later
     * startPeriodicRefresh can start the collector again because its reference is nulled.
     */
    fun release() {
        jackpotRefreshJob?.cancel()
        jackpotRefreshJob = null
        cancelGameListJob()
        adapter.cancelJobs()
    }

    /** Image loads of this list wait while its widget is unbound; resumeImages restarts them. */
    fun pauseImages() = Glide.with(this).pauseRequests()

    fun resumeImages() = Glide.with(this).resumeRequests()

    /** Drops the images that the shown rows hold. */
    fun clearImages() {
        // allViews walks the whole tree under the recycler, so every ImageView in the rows
        // currently attached has its Glide request cleared.
        binding?.recycler?.allViews?.filterIsInstance<ImageView>()?.forEach { Glide.with(this).clear(it) }
    }

    /**
     * Images are cleared before the jobs are cancelled.
     */
    fun releaseImages() {
        clearImages()
        release()
    }

    /**
     * Restarts the collector only if it was cancelled and the user is registered; each call
     * overwrites periodicRefreshJob.
     */
    fun startPeriodicRefresh() {
        if (gameListJob == null && configurationRepository.isRegistered()) {
            observeGameList()
        }
        periodicRefreshJob = CoroutineScope(Dispatchers.Default).launch {
            refreshJackpotGames()
        }
    }

    /**
     * Nulling the reference lets the next start assign a fresh job.
     */
    fun stopPeriodicRefresh() {
        periodicRefreshJob?.cancel()
        periodicRefreshJob = null
        // Stopping also cancels the jackpot job, the game list job and the adapter's jobs.
        release()
    }

    /**
     * The callback runs on the first IDLE scroll state after the smooth scroll starts; the
     * listener then removes itself, so it fires once.
     */
    fun setOnScrolledToTop(onScrolledToTop: () -> Unit) {
        val onScrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    onScrolledToTop()
                    recyclerView.removeOnScrollListener(this)
                }
            }
        }
        binding?.recycler?.addOnScrollListener(onScrollListener)
        binding?.recycler?.smoothScrollToPosition(0)
    }

    /**
     * Add scroll listener to [RecyclerView] to enable load more games.
     */
    fun addLoadMoreListener() {
        // Each call adds another listener, and each listener runs loadMoreIfAtEnd on every scroll
        // event.
        binding?.recycler?.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    loadMoreIfAtEnd()
                }
            }
        )
    }

    fun setSnapListener(snapListener: IndexListener) {
        val snapHelper = SnapListenerHelper(snapListener)
        // Init clears the fling listener, so the helper attaches as long as nothing else has set
        // one since.
        if (binding?.recycler?.onFlingListener == null) {
            snapHelper.attachToRecyclerView(binding?.recycler)
        }

    }

    /**
     * Show loading progress bar to user and start loading games.
     */
    fun setLoadingVisible(visible: Boolean = false): Boolean {

        // The loader is shown and hidden through the adapter's callbacks; the adapter's result is
        // returned.
        return adapter.loadMore(
            visible,
            onStartLoading = { binding?.loader?.setVisible(true) },
            onDoneLoading = { binding?.loader?.setVisible(false) })
    }

    /**
     * When the adapter reports an error for a game, that game is launched through gameHelper.
     */
    override fun onError(gameCode: String) {
        gameHelper.launchGame(gameCode)
    }
}
