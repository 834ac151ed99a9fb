/*
 * Draws one live-dealer casino table as a tile with rounded corners. bind() sizes the view from a
 * TileSize and fills in the dealer name, the table image, the table name and the language flag. It
 * then picks one of three tile specs depending on which table data exists. The spec controls which
 * subviews are visible, the limit text, and the list of recent roulette numbers and seat states.
 * Clicks report the game's url type, game code and name to a Reporter. The binding is inflated
 * once in init, the adapter is attached on every bind, and the spacing decoration is added lazily
 * at most once.
 */
package fortuna.vegas.android.presentation.livedealer

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import casino.game.GameItem
import casino.game.Table
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey
import market.MarketConfig
import app.ui.binding.ListItemBinding
import app.logging.Reporter
import fortuna.vegas.android.data.model.GamesAdapterInfo
import fortuna.vegas.android.data.model.entity.GameEntity
import fortuna.vegas.android.utils.disableTouchScrolling
import fortuna.vegas.android.utils.loadImage
import fortuna.vegas.android.utils.setThrottledClickListener
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import fortuna.vegas.android.R
import roulette.RouletteNumberAdapter
import app.config3.TileSize
import tile.TileSpec
import app.loginstate.dpToPxExact

/**
 * KoinComponent lets this plain View inject MarketConfig.
 */
class LiveDealerCustomView @JvmOverloads constructor(
    seeAllContext: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(seeAllContext, attrs, defStyleAttr), KoinComponent {

    /**
     * Puts a gap before every item except the first. For example, three items with a 10dp spacing
     * get left offsets of 0, 10 and 10, so space appears only between items.
     */
    class SpacingDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // Each call starts from zero, so no offset carries over between items.
            outRect.set(0, 0, 0, 0)

            val position = parent.getChildAdapterPosition(view)
            // A view without an adapter position keeps zero offsets.
            if (position == RecyclerView.NO_POSITION) return

            if (position != 0) {
                outRect.left = spacing
            }
        }
    }

    private var binding: ListItemBinding? = null
    private var tableAdapter: RouletteNumberAdapter?
    private val clipPath = Path()
    private val marketConfig: MarketConfig by inject()
    private var spacingDecoration: SpacingDecoration? = null

    init {
        // Passing true attaches the inflated layout directly as this view's children.
        binding = ListItemBinding.inflate(LayoutInflater.from(context), this, true)
        tableAdapter = RouletteNumberAdapter()
        binding?.list?.let { list ->
            list.disableTouchScrolling()
        }
    }

    private fun ensureSpacingDecoration() {
        // Each addItemDecoration call adds another instance whose offsets would stack, so the
        // first one created is reused on every later bind.
        if (spacingDecoration != null) return
        spacingDecoration = SpacingDecoration(dpToPxExact(10))
        binding?.list?.addItemDecoration(spacingDecoration!!)
    }

    /**
     * Recent roulette numbers come first, followed by one item per seat entry. For example,
     * lastNumbers [7, 22] with three seats gives five items.
     */
    private fun buildSeatItems(table: Table): List<GameItem> {
        val items = arrayListOf<GameItem>()

        table.lastResult?.lastNumbers?.forEach { item ->
            items.add(GameItem.RouletteItem(item))
        }

        table.seatsAvailability?.entries?.forEach { item ->
            items.add(GameItem.BlackJackItem(item.value))
        }

        return items
    }

    private fun applyViewSize(viewSize: TileSize) {
        val params = layoutParams
        // This overwrites the size on the existing layout params, so the view must already have
        // layout params from its parent.
        params.width = viewSize.widthPx
        params.height = viewSize.heightPx
        layoutParams = params
    }

    private fun bindTable(
        table: Table,
        viewSize: TileSize
    ) {
        // With neither a result nor seats, the side spec is used without seats. Any lastResult
        // selects the bottom spec, even when seats are also present. Only seats without a result
        // selects the top spec, which shows seat counts.
        when {
            table.lastResult == null && table.seatsAvailability == null -> {
                bindTableData(
                    table = table,
                    spec = viewSize.sideSpec,
                    useSeats = false
                )
            }

            table.lastResult != null -> {
                bindTableData(
                    table = table,
                    spec = viewSize.bottomSpec,
                    useSeats = false
                )
            }
            else -> {
                bindTableData(
                    table = table,
                    spec = viewSize.topSpec,
                    useSeats = true
                )
            }
        }
    }

    private fun bindLimits(table: Table, showMaxLimit:Boolean){
        val currency = marketConfig.currency()
        // Only the first value of the first limits entry is used. Each bound becomes null when any
        // link in the chain is missing.
        val minText = table.limits?.firstOrNull()?.values?.firstOrNull()?.min?.toString()
        val maxText = table.limits?.firstOrNull()?.values?.firstOrNull()?.max?.toString()
        binding?.title?.apply {
            // The spec chooses between the min–max string and the min-only string.
            if(showMaxLimit){
                text = context.getString(R.string.currency_limits, currency, minText, maxText)
            }
            else{
                text = context.getString(R.string.currency_min_limit, currency, minText)
            }
        }
    }

    private fun bindPlayers(table: Table, useSeats: Boolean, seatLimit: Int?){
        if (useSeats) {
            val items = buildSeatItems(table)
            tableAdapter?.setItems(items)
            ensureSpacingDecoration()
            // The price shows free seats over total seats, so 2 free of 6 reads "2/6".
            binding?.price?.text = "${table.freeSeatsCount}/${table.seatsAvailability?.size}"
        } else {
            // Without seats, the price field shows the player count instead.
            binding?.price?.text = table.playerCount.toString()
        }
        // A seat limit rebuilds the list and keeps at most that many items, for example the first
        // 5 of 8. Because it runs after the useSeats branch, its list replaces the one set there.
        seatLimit?.let {
            val items = buildSeatItems(table).take(it)
            tableAdapter?.setItems(items)
            ensureSpacingDecoration()
        }
    }

    private fun bindClick(item: GameEntity, data: GamesAdapterInfo, listener: Reporter) {
        // The throttled listener is replaced on every bind. A null urlType or gameCode is turned
        // into a non-null value before reporting, and nothing is reported unless the item has both
        // an id and a name.
        binding?.root?.setThrottledClickListener {
            if (item.id != "" && item.name != "") {
                listener.onEvent(item.urlType ?: "", item.gameCode ?: "", item.name)
            }
        }
    }

    private fun bindTableData(
        table: Table,
        spec: TileSpec,
        useSeats: Boolean
    ) {
        // The limit text, the visibilities and then the players are all driven by the same spec
        // chosen in bindTable.
        bindLimits(table, spec.showMaxLimit)
        applyVisibilities(
            subtitleVisibility = spec.subtitleVisibility,
            priceVisibility = spec.priceVisibility,
            badgeVisibility = spec.badgeVisibility,
            dividerVisibility = spec.dividerVisibility,
            listVisibility = spec.listVisibility
        )
        bindPlayers(table, useSeats, spec.seatLimit)
    }

    private fun applyVisibilities(
        subtitleVisibility: Int,
        priceVisibility: Int,
        badgeVisibility: Int,
        dividerVisibility: Int,
        listVisibility: Int
    ) {
        binding?.subtitle?.visibility = subtitleVisibility
        binding?.price?.visibility = priceVisibility
        binding?.badge?.visibility = badgeVisibility
        binding?.divider?.visibility = dividerVisibility
        binding?.list?.visibility = listVisibility
    }

    private fun setMandatoryData(table: Table) {
        binding?.subtitle?.text = table.dealer?.dealerName
        // A signature based on the current time gives Glide a new cache key on every bind, so the
        // table image is fetched again instead of served from cache.
        binding?.icon?.loadImage(
            picture = table.dynamicImageUrl,
            options = RequestOptions()
                .placeholder(R.drawable.image_placeholder)
                .signature(
                    ObjectKey(System.currentTimeMillis().toString())
                )
        )
        binding?.date?.text = table.name
        // The flag is shown only when a URL is present. Otherwise it is hidden, so an earlier
        // bind's flag does not stay visible.
        if (!table.languageFlagImageUrl.isNullOrEmpty()) {
            binding?.avatar?.let { view ->
                view.visibility = View.VISIBLE
                view.loadImage(table.languageFlagImageUrl)
            }
        } else {
            binding?.avatar?.visibility = View.GONE
        }
        // The adapter is attached here, before bindTable fills it with items.
        binding?.list?.adapter = tableAdapter
    }

    fun bind(item: GameEntity, viewSize: TileSize, listener: Reporter, data: GamesAdapterInfo) {
        bindClick(item, data, listener)
        applyViewSize(viewSize)
        // setMandatoryData runs first so the adapter is attached before items are set. Without a
        // table, nothing beyond the click handler and size is updated, and the view keeps its
        // earlier content.
        item.liveDealerTable?.let {
            setMandatoryData(it)

        }
        item.liveDealerTable?.let {
            bindTable(it, viewSize)
        }
    }
    /**
     * Each frame clips the children to a rounded rectangle built from the view's current size, so
     * a resize is picked up on the next draw.
     */
    override fun dispatchDraw(canvas: Canvas) {
        // Clip the content to rounded corners
        val radius = resources.getDimension(R.dimen.corner_radius)
        // Resetting the path drops the previous frame's rectangle. Otherwise shapes would pile up
        // in the path.
        clipPath.reset()
        val rect = RectF(0f, 0f, width.toFloat(), height.toFloat())
        clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW)
        canvas.clipPath(clipPath)
        super.dispatchDraw(canvas)
    }
}
