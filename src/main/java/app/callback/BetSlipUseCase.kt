/*
 * Holds the list of collections and the selected one, publishing the selection as a CollectionUI
 * through selectedState. loadCollections fills the list on first use and then selects the active
 * entry, while selectNext and selectPrevious step from the selected entry to a neighbour. Every
 * selection path ends in selectCollection, which moves the active flag and emits a UI state with
 * the games fetched for that collection. Work runs on background dispatchers, and callbacks passed
 * in by the caller are invoked on the main thread before any new selection is started.
 */
package app.callback

import android.graphics.drawable.Drawable
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.catalog.CollectionRepository
import app.config3.TileSize
import app.loginstate.fetchByType
import app.loginstate.getScreenWidth
import app.navigation.ColorRes
import app.ui.CollectionUI
import data.repository.GamesRepository
import fortuna.vegas.android.data.model.CollectionItem
import fortuna.vegas.android.data.model.GamesAdapterInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow

class BetSlipUseCase(
    val identifier: String,
    private val gamesRepository: GamesRepository
) : ViewModel() {

    /**
     * Assigned in loadCollections; its items carry the active flag that selectCollection changes
     * and findActiveIndex reads.
     */
    var collections: List<CollectionItem> = listOf()

    /**
     * Stays null until selectCollection first emits; loadCollections treats null together with an
     * empty list as not yet loaded.
     */
    val selectedState: MutableStateFlow<CollectionUI?> = MutableStateFlow(null)

    private val currentCollection: CollectionItem?
        get() = selectedState.value?.collection

    fun selectNext(block: (Int) -> Unit) {
        viewModelScope.launch(Dispatchers.Default) {
            // indexOf compares by equality, so with no selection or a selected item missing from
            // the list this is -1 and nothing happens.
            val currentIndex = collections.indexOf(currentCollection)
            if (currentIndex == -1) return@launch
            // At the last entry getOrNull returns null, so block is not invoked and the selection
            // stays put.
            val nextElement = collections.getOrNull(index = currentIndex + 1) ?: return@launch
            withContext(Dispatchers.Main) {
                block(currentIndex + 1)
            }
            selectCollection(nextElement)
        }
    }

    fun selectPrevious(block: (Int) -> Unit) {
        viewModelScope.launch(Dispatchers.Default) {
            val currentIndex = collections.indexOf(currentCollection)
            if (currentIndex == -1) return@launch
            // At index 0 this asks for index -1, which getOrNull turns into null, so the step is
            // dropped.
            val prevElement = collections.getOrNull(index = currentIndex - 1) ?: return@launch
            withContext(Dispatchers.Main) {
                block(currentIndex - 1)
            }
            selectCollection(prevElement)
        }
    }

    fun measureDrawable(drawable: Drawable?, block: (Int, Int) -> Unit) {
        viewModelScope.launch(Dispatchers.Default) {
            // Scales the drawable's intrinsic size from the design width to the current screen width
            val designScreenWidth = 1284
            val screenWidth = getScreenWidth()

            // For example, a screen width of 642 gives a scale of 2.0, so a 300 by 150 drawable is
            // reported as 150 by 75.
            val scale = designScreenWidth.toDouble() / screenWidth
            // A null drawable is measured as 1 by 1 before scaling.
            val width = drawable?.intrinsicWidth ?: 1
            val height = drawable?.intrinsicHeight ?: 1

            val inverseWidth = width / scale
            val inverseHeight = height / scale
            withContext(Dispatchers.Main) {
                // toInt truncates any fraction toward zero.
                block(inverseWidth.toInt(), inverseHeight.toInt())
            }
        }
    }

    fun findActiveIndex(): Int {
        // Falls back to 0 when no item is active, which includes an empty list.
        val firstActiveIndex = collections.indexOfFirst { it.active }
        return if (firstActiveIndex != -1) firstActiveIndex else 0
    }

    fun loadCollections(ids: List<String>, block: (List<CollectionItem>) -> Unit) {
        viewModelScope.launch(Dispatchers.Default) {
            // Loading happens only while both the list and the selection are empty; later calls
            // reuse the loaded list and ignore ids.
            if (collections.isEmpty() && selectedState.value == null) {
                Log.i("INITIALIZATION", "Getting collections")
                // The list is still empty at this point, so this is 0 and the first loaded item is
                // the one activated.
                val lastActiveIndex = findActiveIndex()
                // An empty ids list loads every collection through getCollections instead of the
                // filtered lookup.
                collections =
                    (ids.takeIf { it.isNotEmpty() }
                        ?.let { CollectionRepository.findCollections(collectionsIds = it) }
                        ?: CollectionRepository.getCollections()).map { it.copy() }
                        .also { it.getOrNull(lastActiveIndex)?.activate() }
            }
            // Picks the active item, or the first one; with an empty list no callback runs and
            // nothing is selected.
            val selected = collections.getOrNull(findActiveIndex()) ?: return@launch

            if (collections.isEmpty()) return@launch
            withContext(Dispatchers.Main) {
                block(collections)
            }
            // Avoids emitting again when the active item is already the selected collection.
            if (selectedState.value?.collection != selected) {
                selectCollection(selected)
            }
        }
    }

    /**
     * Returns the launched Job. The old active item is deactivated first; the new state is emitted
     * only if item is found in collections and activate() yields a value, whose id selects the
     * games to fetch.
     */
    fun selectCollection(item: CollectionItem) = viewModelScope.launch(Dispatchers.IO) {
        collections.firstOrNull { it.active }?.deactivate()
        collections.firstOrNull { it == item }?.activate()?.let { currentCol ->
            selectedState.emit(
                CollectionUI(
                    collection = item,
                    adapterInfo = GamesAdapterInfo(
                        spanCount = 1,
                        isHorizontal = true,
                        items = fetchByType(currentCol.id, gamesRepository),
                        itemDimension = TileSize.SMALL,
                        itemTextColor = ColorRes.gamesBackground,
                        gameUISpecifics = emptyList()
                    )
                )
            )
        }
    }

}
