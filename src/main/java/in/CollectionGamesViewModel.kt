/*
 * Supplies a collection's games grid settings, its banner and a placeholder title. The grid config
 * is built once from the all-games widget, forcing a vertical layout, fixed padding and a hidden
 * load-more button. It falls back to default settings when no widget is returned. The banner is
 * looked up on a background dispatcher and published through a state flow that starts as an empty
 * string.
 */
package `in`

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.config.UserProfile
import fortuna.vegas.android.data.model.GamesAdapterInfo
import fortuna.vegas.android.data.model.Padding
import fortuna.vegas.android.data.model.Widget
import app.loginstate.decodeText
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.config3.LobbySection
import app.catalog.CollectionRepository

class CollectionGamesViewModel(
    private val configurationRepository: UserProfile,
) : ViewModel() {

    /**
     * Computed during construction, so configurationRepository must already be usable; a missing
     * span count becomes 2 columns.
     */
    val config: GamesAdapterInfo = fetchAllGamesConfig()?.let { config ->
        GamesAdapterInfo(
            isHorizontal = false,
            spanCount = config.spanCount ?: 2,
            defaultSize = config.defaultSize,
            loadMoreVisible = false,
            loadMore = config.loadMore,
            itemDimension = config.gameDimensions,
            padding = Padding(16, 0, 16, 32),
        )
    } ?: GamesAdapterInfo()

    var bannerFlow = MutableStateFlow("")
        private set

    fun loadBanner(collectionId: String) = viewModelScope.launch(Dispatchers.Default) {
        val collection = CollectionRepository.findCollection(collectionId) ?: return@launch
        // A missing collection or banner leaves the flow unchanged, keeping its last value.
        collection.banner?.let { bannerFlow.emit(it) }
    }

    fun getPlaceholderTitle(collectionId: String): String {
        val collectionName = CollectionRepository.getCollectionName(collectionId)
        // The decoded template is filled with the collection name via String.format.
        return "placeholder.games".decodeText().format(collectionName)
    }

    private fun fetchAllGamesConfig(): Widget? =
        configurationRepository.getBalanceFor(LobbySection.ALLGAMES)
}
