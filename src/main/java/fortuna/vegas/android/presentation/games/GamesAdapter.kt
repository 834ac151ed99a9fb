package fortuna.vegas.android.presentation.games

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.catalog.CollectionsView
import app.config3.TileSize
import app.config3.UpdateMode
import app.diff.GamesDiffCallback as AllProviderCollectionItem
import app.logging.Label
import app.logging.Reporter
import app.loginstate.decodeText
import app.navigation.DefaultValues
import app.ui.binding.LiveDealerItemBinding
import fortuna.vegas.android.data.model.GamesAdapterInfo
import fortuna.vegas.android.data.model.entity.GameEntity as GameEntity2
import fortuna.vegas.android.utils.loadImage
import fortuna.vegas.android.utils.setThrottledClickListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.named
import kotlin.math.abs

/**
 * Adapter for managing and displaying a list of games in a RecyclerView.
 *
 * @property listener The listener handling game-related events.
 */
class GamesAdapter(private val listener: Reporter) : RecyclerView.Adapter<GamesAdapter.GameViewHolder>(),
    KoinComponent {
    private val activeJobs = mutableListOf<Job?>()
    private var gamesData = GamesAdapterInfo()

    private var visibleCount = 0

    /**
     * ViewHolder for individual game items in the RecyclerView.
     *
     * @property binding The ViewBinding for the game item layout.
     */
    inner class GameViewHolder(
        val binding: LiveDealerItemBinding,
        private val context: Context
    ) : RecyclerView.ViewHolder(binding.root), KoinComponent {
        private var game: GameEntity2? = null
        private var itemPosition: Int = 0

        private val jackpotData: CollectionsView by inject(named("JackpotDataHolder"))

        private var tickerJob: Job? = null
        private var imageLoaded: Boolean = false

        fun showJackpotTicker() {
            game?.let {
                // Stays hidden until the first ticker update arrives through the callback.
                binding.footerLayout.isVisible = false
                if (gamesData.jackpotStripVisible) startTickerJob(it.jackpotCode, it.gameCode) else cancelTicker()
            }
        }

        private fun startTickerJob(jackpotCode: String?, gameCode: String?) {
            // A live job is kept, so repeated attach calls do not start a second ticker.
            if (tickerJob == null || tickerJob!!.isCancelled) {
                // Start a coroutine to update the jackpot ticker
                tickerJob = jackpotData.createDialog(
                    context,
                    jackpotCode,
                    gameCode,
                    true,
                    { text: String, tickerCode: String ->
                        when (tickerCode) {
                            // Updates for any other code are dropped and stop the job, so a reused
                            // holder never shows an earlier game's jackpot.
                            game?.jackpotCode, game?.gameCode -> {
                                // The ticker stays hidden while the tile image has not loaded.
                                binding.footerLayout.isVisible = imageLoaded
                                binding.footerText.text = text
                            }
                            else -> cancelTicker()
                        }
                    }
                )
                // Kept in the adapter-wide list so cancelJobs can stop every holder's ticker.
                activeJobs.add(tickerJob)
            }
        }

        /**
         * Binds the label image and associated click event to the label text view.
         *
         * @param imagesItem The GameEntity containing the label image and game information.
         */
        private fun bindLabel(imagesItem: GameEntity2, label: Label) {
            binding.titleText.apply {
                val currentText = label.translation
                val textColorRes = label.textColorRes
                val bgColorRes = label.backgroundColorRes
                isVisible = gamesData.labelVisible
                text = currentText
                setTextColor(textColorRes.resolve(context))
                background.setTint(bgColorRes.resolve(context))
                // Items with an empty id or name get no click listener.
                if (imagesItem.id != "" && imagesItem.name != "") {
                    setThrottledClickListener {
                        listener.onEvent(imagesItem.urlType ?: "", imagesItem.gameCode ?: "", imagesItem.name)
                    }
                }
            }
        }

        /**
         * Binds the regular image and associated text to the game image view.
         *
         * @param imagesItem The GameEntity containing the game image and information.
         */
        private fun bindImage(imagesItem: GameEntity2) {
            // Only items without a live dealer table load the static image here.
            imagesItem.liveDealerTable ?: run {
                imageLoaded = binding.gameImage.bind(
                    imagesItem.getImage(gamesData.itemDimension),
                    gamesData.itemDimension,
                    imagesItem.name,
                    true,
                ) {
                    if (imagesItem.id != "" && imagesItem.name != "") {
                        if (gamesData.infoButtonVisible) {
                            // With the info button shown, tapping the image reports the game code
                            // through onError instead of onEvent.
                            listener.onError(imagesItem.gameCode ?: "")
                        } else return@bind listener.onEvent(imagesItem.urlType ?: "", imagesItem.gameCode ?: "", imagesItem.name)
                    }
                }
            }

            // Without a loaded image, the label and ticker are hidden.
            if (!imageLoaded) {
                binding.titleText.isVisible = false
                binding.footerLayout.isVisible = false
            }
        }

        private fun bindTitle(imagesItem: GameEntity2) {
            binding.subtitleText.apply {
                setTextColor(ContextCompat.getColor(context, gamesData.itemTextColor))
                setTextSize(TypedValue.COMPLEX_UNIT_SP, gamesData.textSize)
                // Small tiles always show the title. Other sizes show it only when
                // showGameTitleAtBottom is set.
                if (gamesData.itemDimension == TileSize.SMALL || gamesData.showGameTitleAtBottom) {
                    isVisible = true
                    text = imagesItem.name ?: ""
                } else isVisible = false
            }
        }

        private fun bindLabelImage(item: GameEntity2) = if (item.getLabelImage() != null) {
            bindLabel(item, item.getLabelImage()!!)
        } else {
            // Hidden so a reused holder does not keep the previous game's label.
            binding.titleText.isVisible = false
        }

        /**
         * Binds the info button image and associated click events.
         *
         * @param item The GameEntity containing the info button image and game information.
         */
        private fun bindInfoButton(item: GameEntity2) = binding.imageView.apply {
            isVisible = gamesData.infoButtonVisible
            loadImage(null, DefaultValues.INFO_ICON, false)
            if (item.id != "" && item.name != "") {
                setThrottledClickListener {
                    listener.onEvent(item.urlType ?: "", item.gameCode ?: "", item.name)
                }
            }
        }

        /**
         * Binds the live dealer view.
         */
        private fun bindLiveDealer(item: GameEntity2) {
            binding.liveDealerView.apply {
                bind(item, gamesData.itemDimension, listener, gamesData)
                isVisible = true
            }
        }

        /**
         * Binds the "Load More" functionality.
         *
         */
        private fun bindLoadMore() {
            val container = binding.secondaryContainer
            val loadMore = gamesData.loadMore
            when {
                // The footer shows only on the last visible item, and only when more games lie
                // beyond it.
                position == visibleCount - 1 && position != gamesData.items.lastIndex &&
                        loadMore != null && gamesData.loadMoreVisible -> with(container) {
                    isVisible = true
                    binding.labelText.text = decodeText("widget.games.load.more")
                    setOnClickListener {
                        // Uses the adapter's loadMore defaults, so no loading callbacks run from
                        // this click.
                        this@GamesAdapter.loadMore()
                    }
                }
                else -> container.isVisible = false
            }

        }

        fun bind(imagesItem: GameEntity2, position: Int) {
            game = imagesItem
            this.itemPosition = position
            // Stops the ticker left from the previously bound game. A new one starts on attach.
            cancelTicker()
            when (imagesItem.liveDealerTable) {
                null -> {
                    bindInfoButton(imagesItem)
                    bindLabelImage(imagesItem)
                }
                else -> {
                    bindLiveDealer(imagesItem)
                    // Live dealer tiles take every thumbnail from the table's dynamic image,
                    // overwriting the entity's own values.
                    imagesItem.horizontalThumbnailId = imagesItem.liveDealerTable?.dynamicImageUrl
                    imagesItem.verticalThumbnailId = imagesItem.liveDealerTable?.dynamicImageUrl
                    imagesItem.gameInfoThumbnailId = imagesItem.liveDealerTable?.dynamicImageUrl
                }
            }
            bindImage(imagesItem)
            bindLoadMore()
            bindTitle(imagesItem)
        }

        fun cancelTicker() {
            // Removing the job here keeps activeJobs from collecting jobs that were already
            // cancelled.
            activeJobs.remove(tickerJob)
            tickerJob?.cancel()
            tickerJob = null
        }

        fun onAttached() {
            showJackpotTicker()
        }

        fun onDetached() {
            cancelTicker()
        }

        fun onRecycled() {
            cancelTicker()
        }
    }

    val games: List<GameEntity2> get() = gamesData.items

    /**
     * Returns the number of currently visible items.
     *
     * @return The smaller of the game list size and the visible count.
     */
    override fun getItemCount(): Int = if (gamesData.items.count() <= visibleCount) gamesData.items.count() else visibleCount

    /**
     * Binds a game item to the provided ViewHolder.
     *
     * @param holder The ViewHolder to be bound.
     * @param position The position of the item in the data set.
     */
    fun bindGame(
        holder: GameViewHolder,
        position: Int,
    ) = holder.bind(gamesData.items[position], position)

    /**
     * Creates a new ViewHolder instance with the inflated layout.
     *
     * @param parent The parent ViewGroup.
     * @param viewType The view type of the new View.
     * @return A new instance of the ViewHolder.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): GameViewHolder {
        val binding =
            LiveDealerItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return GameViewHolder(binding, parent.context)
    }

    fun cancelJobs() {
        activeJobs.forEach {
            it?.cancel()
        }
        activeJobs.clear()
    }

    /**
     * Binds data to the existing ViewHolder at the specified position.
     *
     * @param holder The ViewHolder to be updated.
     * @param position The position of the item in the data set.
     */
    override fun onBindViewHolder(
        holder: GameViewHolder,
        position: Int,
    ) = bindGame(holder, position)

    override fun onViewAttachedToWindow(holder: GameViewHolder) {
        super.onViewAttachedToWindow(holder)
        holder.onAttached()
    }

    /**
     * Called when a view is detached from the window.
     *
     * @param holder The ViewHolder of the detached view.
     */
    override fun onViewDetachedFromWindow(holder: GameViewHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.onDetached()
    }

    /**
     * Called when a view is recycled.
     *
     * @param holder The ViewHolder of the recycled view.
     */
    override fun onViewRecycled(holder: GameViewHolder) {
        super.onViewRecycled(holder)
        holder.onRecycled()
    }

    companion object {
        const val DEFAULT_SIZE = 8
    }

    /**
     * Updates the game data and notifies the adapter of changes.
     *
     * @param newData The new adapter data containing updated game information.
     * @return true when all items are visible.
     */
    fun updateGames(newData: GamesAdapterInfo, updateState: UpdateMode, isLoadingMore: Boolean, scrollToStart: () -> Unit): Boolean {
        val shownItems = gamesData.items.take(itemCount)
        visibleCount = when {
            isLoadingMore -> when {
                visibleCount == 0 -> newData.defaultSize ?: newData.items.count()
                // While loading more, a one-item change in size becomes the new visible count (8
                // visible and 9 games gives 9). Any larger difference keeps the current count.
                abs(newData.items.count() - visibleCount) == 1 -> newData.items.count()
                else -> visibleCount
            }
            else -> newData.defaultSize ?: newData.items.count()
        }

        // Must run before gamesData is replaced, because the old items are read from it. New items
        // are cut to visibleCount to match getItemCount.
        val diffCallback = AllProviderCollectionItem(shownItems, newData.items.take(visibleCount))
        val diffResult = DiffUtil.calculateDiff(diffCallback)
        gamesData = newData
        when (updateState) {
            UpdateMode.SET -> {
                // SET redraws everything and scrolls back to the start. Modes other than SET and
                // UPDATE swap the data without notifying the RecyclerView.
                notifyDataSetChanged()
                scrollToStart.invoke()
            }
            UpdateMode.UPDATE -> {
                diffResult.dispatchUpdatesTo(this)
            }
            else -> {}
        }
        // True once every game is visible.
        return visibleCount >= newData.items.count()
    }

    /**
     * Loads more items by increasing the visible count.
     */
    fun loadMore(onLoad: Boolean = false, onStartLoading: () -> Unit = {}, onDoneLoading: () -> Unit = {}): Boolean {
        // Falls back to 7 extra items when no page size is set.
        val requestedCount = gamesData.loadMore ?: 7
        val previousCount = visibleCount - 1
        val shownCount = itemCount
        val listSize = gamesData.items.count()
        val updatedCount = visibleCount + requestedCount
        if (onLoad && visibleCount < listSize) {
            onStartLoading.invoke()
        }
        // Clamps to the list size, so visibleCount never passes the number of games.
        visibleCount = if (updatedCount <= listSize) updatedCount else listSize
        // Rebinds the tail of the old visible range, starting spanCount items before the old last
        // index, so the item that showed the load-more footer is bound again and drops it. With
        // visibleCount 8 and spanCount 2, previousCount is 7 and the range starts at 6.
        notifyItemRangeChanged((previousCount - gamesData.spanCount) + 1, previousCount)
        // Items are announced from the old end. With loadMore 7 and at least 15 games,
        // visibleCount goes from 8 to 15 and positions 8 to 14 are inserted.
        notifyItemRangeInserted(shownCount, itemCount - shownCount)
        if (onLoad) {
            CoroutineScope(Dispatchers.Main).launch {
                // Completion is reported 300 ms after the notify calls, on the main thread.
                delay(300)
                onDoneLoading.invoke()
            }
        }
        return visibleCount >= listSize
    }

    fun setGames(gamesList: List<GameEntity2>): Boolean {
        val shownItems = gamesData.items.take(itemCount)
        // A count below defaultSize, or below DEFAULT_SIZE when none is set, is raised to
        // defaultSize. When defaultSize is null it becomes the whole list.
        if (visibleCount < gamesData.defaultSize ?: DEFAULT_SIZE) visibleCount = gamesData.defaultSize ?: gamesList.count()
        // An empty list or a defaultSize of 0 leaves 0 here. loadMore, then the list size, is
        // tried next.
        if (visibleCount == 0) visibleCount = gamesData.loadMore ?: gamesList.count()

        val diffCallback = AllProviderCollectionItem(shownItems, gamesList.take(visibleCount))
        val diffResult = DiffUtil.calculateDiff(diffCallback)

        // Items are replaced on the existing GamesAdapterInfo only after the diff has read the old
        // list.
        gamesData.items = gamesList
        diffResult.dispatchUpdatesTo(this)
        return visibleCount >= gamesList.count()
    }
}
