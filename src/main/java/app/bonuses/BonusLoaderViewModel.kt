/*
 * Loads a game category for a bonus screen and publishes it as a two-column grid model on a shared
 * flow. The load call picks one of two paths: collect the selected game ids from every bonus, or
 * fetch one bonus by key and title it by its play type. Both paths run on the IO dispatcher,
 * resolve the ids to games through the local repository and emit one item through the same
 * builder. Nothing is emitted when the request fails, no ids exist or no games come back.
 */
package app.bonuses

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.config3.TileSize
import app.loginstate.decodeText
import app.loginstate.dpToPxRounded
import app.loginstate.handleResult
import app.network3.GameRepository
import app.ui.GameCategoryUI
import data.repository.GamesRepository
import fortuna.vegas.android.data.model.GamesAdapterInfo
import fortuna.vegas.android.data.model.Padding
import fortuna.vegas.android.data.model.entity.GameEntity
import fortuna.vegas.android.data.model.retrofit.response.BonusType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class BonusLoaderViewModel(
    private val restService: GameRepository,
    private val gamesRepository: GamesRepository,

    ) : ViewModel() {

    /**
     * Has no replay or buffer, so an item emitted while nothing collects is dropped; collectors
     * must subscribe before load is called.
     */
    val bonusFlow = MutableSharedFlow<GameCategoryUI>()

    private fun buildItem(title: String, games: List<GameEntity>): GameCategoryUI {
        val columns = 2
        val tileSize = TileSize.LARGE
        val padding = Padding(16, 16, 16, 16)
        // The header shows the title followed by the game count, so a title with 3 games reads as
        // that title then 3.
        return GameCategoryUI(
            dpToPxRounded(50),
            "$title ${games.size}",
            games.size,
            GamesAdapterInfo(
                spanCount = columns,
                itemDimension = tileSize,
                isHorizontal = false,
                loadMoreVisible = false,
                items = games,
                padding = padding,
            ),
            null
        )
    }

    private fun loadBonuses() {
        viewModelScope.launch(Dispatchers.IO) {
            handleResult(result = restService.loadPamsWithOptions(), onSuccess = {
                var selectedGames: List<String>? = null
                it.bonuses?.let { bonuses ->
                    selectedGames = mutableListOf<String>().apply {
                        // Ids from all bonuses are concatenated without removing duplicates; a
                        // null bonus list leaves the ids null and skips the fetch.
                        bonuses.forEach { bonus ->
                            bonus.selectedGames?.let { addAll(it) }
                        }
                    }
                }
                selectedGames?.let { ids ->
                    val freeSpinsGames = gamesRepository.fetchGames(ids) ?: return@handleResult
                    val freeSpinsTitle = "ralriRo.freeSpinsGames".decodeText()
                    bonusFlow.emit(buildItem(freeSpinsTitle, freeSpinsGames))
                }
            })
        }
    }

    private fun loadGames(key: String?) {
        viewModelScope.launch(Dispatchers.IO) {
            handleResult(
                result = restService.fetchPamsByKey(key.orEmpty()),
                onSuccess = { details ->
                    val selectedGames = details.bonusTemplate.gamingContext.selectedGames
                    val discriminator = details.bonus?.playType
                    val title: String = when (discriminator) {
                        // Both free-spin play types share one title; any other type, including a
                        // missing bonus, falls to the empty title.
                        BonusType.FreeSpins, BonusType.FreeSpins2 -> {
                            "ralriRo.freeSpinsGames".decodeText()
                        }
                        BonusType.GoldenChips -> {
                            "ralriRo.goldenChipsGames".decodeText()
                        }
                        else -> {
                            ""
                        }
                    }
                    selectedGames?.let { ids ->
                        val games = gamesRepository.fetchGames(ids)
                        // A null game list ends this path silently, as in the bonus path.
                        if (games != null) {
                            bonusFlow.emit(buildItem(title, games))
                        }
                    }
                })
        }
    }

    fun load(isShouldBonuses: Boolean?, key: String?) {
        // A null flag counts as false and takes the key path, where a null key becomes an empty
        // string.
        if (isShouldBonuses == true) {
            loadBonuses()
        } else {
            loadGames(key)
        }
    }
}
