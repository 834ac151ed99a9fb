/*
 * Loads the games for one category row in two emissions on resultFlow. load first emits ten empty
 * GameEntity placeholders, with a row height computed only when preload is off. It then fetches
 * the category, turns the first category's game ids into entities on the IO dispatcher and emits
 * the real items. categoryData lets the load run only once per view model instance.
 */
package app.games.category

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.config3.TileSize
import app.loginstate.dpToPxRounded
import app.loginstate.handleResult
import app.ui.GameCategoryUI
import data.repository.GamesRepository
import fortuna.vegas.android.data.model.GamesAdapterInfo
import fortuna.vegas.android.data.model.entity.GameEntity as GameEntity2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GamesCategoryViewModel(private val gamesRepository: GamesRepository) : ViewModel() {
    /**
     * It is set on the first load, and while it is non-null each later load returns without doing
     * any work.
     */
    var categoryData: GamesAdapterInfo? = null

    /**
     * It starts at null, and collectors skip null.
     */
    val resultFlow = MutableStateFlow<GameCategoryUI?>(null)

    fun load(category: String, data: GamesAdapterInfo, preloadEnabled:Boolean) {
        viewModelScope.launch(Dispatchers.Main) {
            // Launches on Main run in order, and the first one sets categoryData before it can
            // suspend, so a second call made at the same time also stops here.
            if (categoryData != null) return@launch

            // Placeholder tiles shown until the category games are fetched
            val placeholders = List(10) { GameEntity2() }
            // This writes placeholders into the caller's own GamesAdapterInfo object.
            data.items = placeholders

            categoryData = data
            val rootHeight = if (!preloadEnabled){
                calculateWidth(data)
            }else{
                null
            }
            val firstEmit = GameCategoryUI(rootHeight, "", 10, data, null)
            resultFlow.emit(firstEmit)


            val result = gamesRepository.fetchCategory(category)
            // Only the success branch emits again; if categories is empty, the placeholder
            // emission is the last one.
            result.handleResult { res ->
                if (res.categories.isNotEmpty()){
                    val gamesIds = res.categories.first().games
                    val items = withContext(Dispatchers.IO) { gamesRepository.fetchGames(gamesIds) }
                    // The second emission keeps firstEmit's rootHeight and swaps in a copy of
                    // categoryData that carries the fetched items.
                    val secondEmit = categoryData?.let { firstEmit.copy(adapterInfo = it.copy(items = items)) }
                    resultFlow.emit(secondEmit)
                }

            }
        }
    }

    // Row height: tile rows with spacing, extra space for small tiles, and the header area
    private suspend fun calculateWidth(adapterInfo: GamesAdapterInfo):Int{
        // Tiles are matched by label; if none matches, the tile height counts as 0 px.
        val tileSize = TileSize.values().firstOrNull { it.label == adapterInfo.itemDimension.label }

        // For a SMALL tile of height H with spanCount 2 the sum is 2H + 8dp for one gap + 38dp +
        // 8dp small extras + 48dp header; a non-small tile with spanCount 1 gives H + 48dp, each
        // dp term rounded to px.
        val height = (tileSize?.heightPx ?: 0.dpToPxRounded())
            .times(adapterInfo.spanCount) +
                8.dpToPxRounded().times(adapterInfo.spanCount-1) +
                (if (adapterInfo.itemDimension.label == TileSize.SMALL.label) 38.dpToPxRounded()
                else 0.dpToPxRounded()) +
                        (if (adapterInfo.itemDimension.label == TileSize.SMALL.label) 8.dpToPxRounded()
                        else 0.dpToPxRounded()) +
                                (40.dpToPxRounded() + 8.dpToPxRounded())

        return height
    }
}
