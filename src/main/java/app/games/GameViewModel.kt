/*
 * Keeps gameState in step with the repository's game stream for the current gameId, and runs
 * one-off config loads and collection-name lookups in viewModelScope. Each assignment to gameId
 * cancels the previous collecting job before it launches a new one, so only one stream writes
 * gameState at a time. submitNames publishes its result through namesFlow.
 */
package app.games

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.catalog.CollectionRepository
import app.loginstate.replaceUnderscores
import data.repository.GamesRepository
import fortuna.vegas.android.data.model.entity.GameEntity as GameEntity2
import up.ConfigRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

class GameViewModel(
    val gamesRepository: GamesRepository,
    private val gameHelper: ConfigRepository
) : ViewModel() {
    private var gameJob: Job? = null
    var gameId: String = ""
        set(value) {
            field = value
            // Cancelling first stops the stream for the old id from overwriting gameState after
            // the switch.
            gameJob?.cancel()
            gameJob = collectGame(value)
        }
    val gameState = MutableStateFlow<GameEntity2?>(null)
    /**
     * This flow has no replay, so a list emitted while nothing is collecting is dropped.
     */
    var namesFlow = MutableSharedFlow<List<String>>()
        private set

    /**
     * This runs during construction, while gameId still holds its empty default; assigning
     * gameId later restarts the query with the new id.
     */
    init {
        gameJob = collectGame(gameId)
    }

    private fun collectGame(id: String): Job = viewModelScope.launch {
        gamesRepository.getGame(id).collect { gameEntity ->
            gameState.value = gameEntity
        }
    }

    /**
     * The returned Job lets the caller wait for the config load or cancel it.
     */
    fun loadGame(gameId: String, jackpotEnabled: Boolean): Job = viewModelScope.launch(Dispatchers.IO) {
        gameHelper.loadConfig(gameId, jackpotEnabled)
    }

    fun submitNames(ids: List<String>) {
        viewModelScope.launch(Dispatchers.Default) {
            namesFlow.emit(
                CollectionRepository.findCollections(ids).map { it.name.replaceUnderscores() }
            )
        }
    }
}
