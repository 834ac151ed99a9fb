/*
 * Loads at most ten games for a top-ten card and caches them in games, so later load calls deliver
 * the cached list without touching the repository. Work runs on the IO dispatcher, and every
 * delivery to the callback switches to Main.
 */
package app.top10

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.loginstate.assignTop10Icons
import app.loginstate.handleResult
import data.repository.GamesRepository
import fortuna.vegas.android.data.model.entity.GameEntity as AllProviderCollectionItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class Top10ViewModel(
    val identifier: String,
    private val gamesRepository: GamesRepository
) : ViewModel() {

    var games: List<AllProviderCollectionItem> = listOf()

    /**
     * Delivers the already loaded games, otherwise loads them by [ids],
     * or by the category [type] when no ids are given.
     */
    fun load(ids: List<String>, type: String, block: (List<AllProviderCollectionItem>) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            if (games.isNotEmpty()) {
                withContext(Dispatchers.Main) { block(games) }
            } else {
                // Explicit ids take priority; the category type is only a fallback.
                if (ids.isNotEmpty()) {
                    loadGames(ids, type, block)
                } else {
                    loadCategory(type, block)
                }
            }
        }
    }

    private suspend fun loadGames(ids: List<String>, type: String, block: (List<AllProviderCollectionItem>) -> Unit) {
        // For example, if 25 games come back for the ids, only the first 10 are kept before icons
        // are assigned.
        games = gamesRepository.loadGames(ids).take(10).assignTop10Icons()
        // When the id lookup yields nothing, the category of type is tried instead.
        if (games.isEmpty()) loadCategory(type, block)
        withContext(Dispatchers.Main) { block(games) }
    }

    private suspend fun loadCategory(type: String, block: (List<AllProviderCollectionItem>) -> Unit) {
        gamesRepository.fetchCategory(type).handleResult({ response ->
            if (response.categories.isEmpty()) return@handleResult
            val gameCodes = response.categories.first().games
            games = gamesRepository.fetchGamesByCodes(gameCodes).take(10).assignTop10Icons()
            withContext(Dispatchers.Main) { block(games) }
        })
    }
}
