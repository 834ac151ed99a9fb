/*
 * Builds the display state for one category widget. load matches an id against the category,
 * collection and provider catalogs, then fetches that entry's games and their count. It works out
 * a fixed height and posts the resulting GameCategoryUI to items. categoryData caches that result,
 * so later loads return early until clear() runs. selectedId and categoryType record which entry
 * was resolved.
 */
package fortuna.vegas.android.presentation.widget.category

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.catalog.CategoryRepository
import app.catalog.CollectionRepository
import app.catalog.GameRepository
import app.config3.FilterType2
import app.config3.TileSize
import app.loginstate.dpToPxRounded
import app.loginstate.postToMainThread
import app.ui.GameCategoryUI
import fortuna.vegas.android.data.model.GameCategoryItem
import fortuna.vegas.android.data.model.GamesAdapterInfo
import data.repository.GamesRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CategoryViewModel(
    val identifier: String,
    private val gamesRepository: GamesRepository
) : ViewModel() {

    var categoryData: GameCategoryUI? = null
    var selectedId: String = ""
    var categoryType: FilterType2 = FilterType2.CATEGORY
        private set

    var loading = false

    val items = MutableLiveData<GameCategoryUI?>(null)

    fun clear() {
        categoryData = null
    }

    fun load(id: String, name: String?, data: GamesAdapterInfo, liveDealerFragment:Boolean) {
        viewModelScope.launch(Dispatchers.Default) {
            loading = true
            // The cache check runs inside the coroutine, so it sees categoryData as it is when the
            // coroutine starts.
            if(categoryData!= null){
                return@launch
            }
            selectedId = id

            // If the id is in no catalog, the load ends and nothing is posted.
            val item = resolveCategoryItem(id)?: return@launch

            val games = gamesRepository.getGamesByIds(item.gameIds)
            // This call must follow resolveCategoryItem, which sets categoryType as a side effect
            // for this count.
            val gamesCount = gamesRepository.getGamesCount(id, categoryType)

            data.items = games
            val rootHeight = calculateRootHeight(liveDealerFragment, data)
            categoryData = GameCategoryUI(
                rootHeight = rootHeight,
                title = name ?: item.name,
                gamesSize = gamesCount,
                adapterInfo = data,
                iconBytes = item.icon
            )
            items.postToMainThread(categoryData)
        }
    }

    /**
     * Catalogs are checked in a fixed order: category, then collection, then provider. An id found
     * in several catalogs is taken from the first one. A contained id whose lookup returns null
     * still sets categoryType.
     */
    private fun resolveCategoryItem(id: String): GameCategoryItem? {
        return when {
            CategoryRepository.containsCategory(id) -> {
                categoryType = FilterType2.CATEGORY
                CategoryRepository.findCategory(id)?.toGameCategoryItem()
            }

            CollectionRepository.containsCollection(id) -> {
                categoryType = FilterType2.COLLECTION
                CollectionRepository.findCollection(id)?.toGameCategoryItem()
            }

            GameRepository.hasProvider(id) -> {
                categoryType = FilterType2.PROVIDER
                GameRepository.findProvider(id)?.toGameCategoryItem()
            }

            else -> null
        }
    }

    // Fixed widget height: tile rows with spacing, optional title and see-all row, plus margins
    private suspend fun calculateRootHeight(
        liveDealerFragment: Boolean,
        data: GamesAdapterInfo
    ): Int? {
        // Live dealer widgets get no fixed height.
        if (liveDealerFragment) return null

        val item = TileSize.entries.find { it.label == data.itemDimension.label }
            ?.heightPx ?: dpToPxRounded(0)

        val games = (item * data.spanCount) +
                (dpToPxRounded(8) * (data.spanCount - 1))

        // Only SMALL tiles add the 38 and 8 amounts. For example, with SMALL and spanCount 2, the
        // total is 2h + 8 + 38 + 8 + 40 + 8, where h is the tile height and each constant goes
        // through dpToPxRounded. With spanCount 1 there is no gap term.
        val title = if (data.itemDimension.label == TileSize.SMALL.label) dpToPxRounded(38) else dpToPxRounded(0)
        val seeAll = if (data.itemDimension.label == TileSize.SMALL.label) dpToPxRounded(8) else dpToPxRounded(0)
        val margins = dpToPxRounded(40) + dpToPxRounded(8)

        return games + title + seeAll + margins
    }
}
