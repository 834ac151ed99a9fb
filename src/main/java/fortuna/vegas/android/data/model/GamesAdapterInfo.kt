/*
 * Holds display settings for a game list: orientation, span count, tile size, colours, scrollbar,
 * load-more options, the game items and which widgets appear on each tile. Derived getters turn
 * these settings into flags and values that a list can use directly, with visibility taken from
 * gameUISpecifics and a RecyclerView orientation constant taken from isHorizontal.
 */
package fortuna.vegas.android.data.model

import androidx.recyclerview.widget.RecyclerView
import fortuna.vegas.android.data.model.entity.GameEntity as GameEntity2
import app.config3.TileSize
import app.config3.WidgetType
import app.navigation.ColorRes
import app.navigation.DefaultValues

data class GamesAdapterInfo(
    val isHorizontal: Boolean = true,
    val spanCount: Int = 1,
    var defaultSize: Int? = null,
    // for load more option
    val loadMoreVisible: Boolean = true,
    val loadMore: Int? = null,
    var scrollbar: Boolean = false,
    var scrollbarThumb: Int = DefaultValues.SCROLLBAR_THUMB,
    var items: List<GameEntity2> = listOf(),
    var maxItems: Int = Int.MAX_VALUE,
    val itemDimension: TileSize = TileSize.SMALL,
    var itemTextColor: Int = ColorRes.ITEM_TEXT_COLOR,
    var infoButton: Boolean = false,
    var gameUISpecifics: List<WidgetType> = listOf(WidgetType.LABEL, WidgetType.JACKPOT),
    val padding: Padding? = null,
    var showGameTitleAtBottom: Boolean = false,
    // Set by the home widgets: a grid list, and a list of bonus games
    val isGrid: Boolean = false,
    val isBonus: Boolean = false,
){
    /**
     * Each visibility flag is true only when its WidgetType is in gameUISpecifics, so the default
     * list shows the label and jackpot strip but not the info button.
     */
    val infoButtonVisible get() = gameUISpecifics.contains(WidgetType.INFO_BUTTON)
    val jackpotStripVisible get() = gameUISpecifics.contains(WidgetType.JACKPOT)
    val labelVisible get() = gameUISpecifics.contains(WidgetType.LABEL)
    // Every tile size currently uses the same text size
    val textSize: Float get() = when(itemDimension) {
        TileSize.SMALL -> 14f
        else -> 14f
    }
    /**
     * For example, the default isHorizontal = true yields RecyclerView.HORIZONTAL.
     */
    val orientation get() = if (isHorizontal) RecyclerView.HORIZONTAL else RecyclerView.VERTICAL
}
