/*
 * Supplies the layout settings for a games grid and publishes lists of games to collectors through
 * a single shared flow. The two loaders run on the IO dispatcher in viewModelScope and emit into
 * that same flow. Collectors therefore see whichever load finishes last, in any order.
 */
package app.analytics2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.config.UserProfile
import app.loginstate.handleResult
import app.config3.LobbySection
import data.repository.GamesRepository
import fortuna.vegas.android.data.model.GamesAdapterInfo
import fortuna.vegas.android.data.model.Padding
import fortuna.vegas.android.data.model.Widget
import fortuna.vegas.android.data.model.GameCodesParcel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GameListViewModel(
    private var gamesRepository: GamesRepository,
    private var configurationRepository: UserProfile,
) : ViewModel() {

    /**
     * With no replay or buffer, anything emitted while nothing collects is dropped, and a late
     * collector never receives an earlier list.
     */
    private val gameListFlow: MutableSharedFlow<List<*>> = MutableSharedFlow()

    private fun getAllGamesConfig(): Widget? =
        configurationRepository.getBalanceFor(LobbySection.ALLGAMES)

    /**
     * Hands out the mutable flow itself, so callers can emit into it as well as collect.
     */
    fun getGameListFlow(): MutableSharedFlow<List<*>> {
        return gameListFlow
    }

    /**
     * Returns null when the ALLGAMES section has no widget config. Otherwise a missing span count
     * falls back to 2, giving a two-column grid.
     */
    fun buildGridConfig(): GamesAdapterInfo? {
        return getAllGamesConfig()?.run {
            val spanCount: Int = spanCount ?: 2
            val padding = Padding(16, 0, 16, 32, )
            return GamesAdapterInfo(
                false,
                spanCount,
                defaultSize,
                false,
                loadMore,
                itemDimension = gameDimensions,
                padding = padding
            )
        }
    }

    fun getGamesRepository(): GamesRepository = gamesRepository

    fun loadPersonalizedCategory(personalizedCategoryId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            gamesRepository.fetchCategory(personalizedCategoryId).handleResult() { data ->
                if (data.categories.isEmpty()) return@handleResult
                // Only the first category's games are shown
                val games = gamesRepository.loadGames(data.categories.first().games)
                gameListFlow.emit(games)
            }
        }
    }

    /**
     * Emits whatever the repository returns for the codes, replacing any list shown before.
     */
    fun filterGames(gameCodeFilter: GameCodesParcel) {
        viewModelScope.launch(Dispatchers.IO) {
            gameListFlow.emit(
                gamesRepository.fetchGamesByCodes(gameCodeFilter.gameCodes)
            )
        }
    }
}
