/*
 * Loads the logged-in user's recently played games on the IO dispatcher and publishes them as a
 * GamesState flow that starts as Hidden. The last fetched list is kept in games, so the next load
 * can show it before the fresh result arrives.
 */
package app.recent

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.loginstate.handleResult
import data.repository.GamesRepository
import fortuna.vegas.android.data.local.sharedpreferences.DataPersistence
import fortuna.vegas.android.data.model.entity.GameEntity as GameEntity2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class RecentGamesViewModel(
    private val dataPersistence: DataPersistence,
    private val gamesRepository: GamesRepository
) : ViewModel() {
    /**
     * The strip starts Hidden, so nothing shows until a load yields games.
     */
    val state = MutableStateFlow<GamesState>(GamesState.Hidden)
    var games = emptyList<GameEntity2>()
    fun loadGames(): Job = viewModelScope.launch(Dispatchers.IO) {
        if (!this@RecentGamesViewModel.isLoggedIn()) {
            state.emit(GamesState.Hidden)
            return@launch
        }
        // Show the cached games right away while the fresh list loads
        if (games.isNotEmpty()) {
            state.emit(GamesState.Visible(games = games))
        }
        gamesRepository.fetchRecentGames().handleResult({
            // A null result hides the strip but keeps the cached games, so the next load shows
            // them first again.
            if (it == null) state.emit(GamesState.Hidden)
            else {
                // The recent result supplies only codes, and a second lookup returns the entities.
                // That lookup replaces the cache, and an empty lookup empties it.
                games = gamesRepository.fetchGamesByCodes(it.getGameCodes())
                if (games.isNotEmpty())
                    state.emit(GamesState.Visible(games))
                else
                    state.emit(GamesState.Hidden)
            }
        })
    }

    fun isLoggedIn() = dataPersistence.isLogged()
}
