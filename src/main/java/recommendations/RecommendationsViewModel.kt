/*
 * A view model builds recommendation rows on the IO dispatcher and publishes them through updates.
 * It picks an ordered list of history types from the repository's selection mode, and for each
 * type it tries to build a row seeded by a liked game or a recently played game. The rows collect
 * in the shared mutable recommendations list in that order, and a type whose source yields no game
 * adds nothing. The seed collection is picked at random from the game's collection ids, so
 * repeated loads can give different rows for the same history.
 */
package recommendations

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.catalog.CollectionRepository
import app.config3.ItemKind
import app.config3.PlayHistoryType
import app.config3.SelectionMode
import fortuna.vegas.android.data.model.SuggestedCategoryData
import fortuna.vegas.android.data.model.entity.GameEntity as GameEntity2
import fortuna.vegas.android.data.model.retrofit.response.PlayerTag
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import app.loginstate.decodeText
import app.loginstate.handleResult
import data.repository.GamesRepository

class RecommendationsViewModel(private val gamesRepository: GamesRepository) : ViewModel() {
    private val recommendations = mutableListOf<SuggestedCategoryData>()

    private fun getPrimaryCollectionId(game: GameEntity2): String {
        // Empty ids are dropped first, and a random remaining id is chosen; when none remain, the
        // result falls back to an empty string.
        return game.safeCollectionIds.filter {it != ""}.randomOrNull() ?: ""
    }

    private suspend fun fetchRecommendedGames(primaryCollectionId: String) : List<GameEntity2> {
        return gamesRepository.fetchGamesByCollection(primaryCollectionId, 10)
    }

    private suspend fun loadLikedGame() {
        val likedGame = gamesRepository.getLikedGame()
        // When there is no liked game, this type adds no row.
        likedGame?.let { liked ->
            val primaryCollectionId = getPrimaryCollectionId(liked)

            val games: List<GameEntity2> = fetchRecommendedGames(primaryCollectionId)
            // The title is the decoded text followed by the liked game's name in double quotes.
            val title = "${decodeText("because.you.like")} \"${liked.name}\""
            recommendations.add(SuggestedCategoryData(games.toList(), title))
        }
    }

    private suspend fun loadPlayedItem(type: ItemKind) {
        val playedGame = gamesRepository.fetchRecentGames()
        playedGame.handleResult({ playedItems: PlayerTag? ->
            val lastPlayed = playedItems?.getGameCodes()?: emptyList()
            // One game is chosen at random from those matching the recent codes; if none match, no
            // row is added.
            gamesRepository.fetchGamesByCodes(lastPlayed).randomOrNull()?.let { played ->
                val primaryCollectionId = getPrimaryCollectionId(played)

                val games = fetchRecommendedGames(primaryCollectionId)
                val colName = CollectionRepository.getCollectionName(primaryCollectionId)
                // If the collection has no name, the played game's name is used instead.
                val name = colName.ifEmpty { played.name }
                // GAME rows quote the game's name, and COLLECTION rows quote the collection name
                // or the fallback from above.
                val title = when(type) {
                    ItemKind.GAME -> "${decodeText("because.you.played")} \"${played.name}\""
                    ItemKind.COLLECTION -> "${decodeText("because.you.played")} \"$name\""
                }
                recommendations.add(SuggestedCategoryData(games.toList(), title))
            }
        })
    }

    private suspend fun loadRecommendationFor(type: PlayHistoryType) {
        when(type) {
            PlayHistoryType.LIKED_GAME -> loadLikedGame()
            PlayHistoryType.PLAYED_GAME -> loadPlayedItem(ItemKind.GAME)
            else -> loadPlayedItem(ItemKind.COLLECTION)
        }
    }

    /**
     * This is created with no replay, so a list emitted while nothing is collecting is not kept
     * for later collectors.
     */
    val updates = MutableSharedFlow<List<SuggestedCategoryData>>()

    // Order of the recommendation rows for the current selection mode
    private suspend fun buildRecommendationTypes(): List<PlayHistoryType> {
        // For example, MULTI places a liked-game row first and fourth, while NONE alternates
        // played games and played collections only.
        return when(gamesRepository.getSelectionMode()) {
            SelectionMode.NONE -> listOf(
                PlayHistoryType.PLAYED_GAME,
                PlayHistoryType.PLAYED_COLLECTION,
                PlayHistoryType.PLAYED_GAME,
                PlayHistoryType.PLAYED_COLLECTION,
                PlayHistoryType.PLAYED_GAME,
                PlayHistoryType.PLAYED_COLLECTION
            )
            SelectionMode.MULTI -> listOf(
                PlayHistoryType.LIKED_GAME,
                PlayHistoryType.PLAYED_COLLECTION,
                PlayHistoryType.PLAYED_GAME,
                PlayHistoryType.LIKED_GAME,
                PlayHistoryType.PLAYED_COLLECTION,
                PlayHistoryType.PLAYED_GAME
            )
            else -> listOf(
                PlayHistoryType.LIKED_GAME,
                PlayHistoryType.PLAYED_COLLECTION,
                PlayHistoryType.PLAYED_GAME,
                PlayHistoryType.PLAYED_COLLECTION,
                PlayHistoryType.PLAYED_GAME,
                PlayHistoryType.PLAYED_COLLECTION
            )
        }
    }

    /**
     * Loading runs on the IO dispatcher, and the call returns the launched Job.
     */
    fun loadRecommendations() = viewModelScope.launch(Dispatchers.IO) {
        val types = buildRecommendationTypes()
        // The list is cleared only after the selection mode has been read, just before the loaders
        // refill it.
        recommendations.clear()
        types.forEach { type ->
            loadRecommendationFor(type)
        }
        // A snapshot of the rows is emitted, and rows from earlier calls are cleared before each
        // load.
        updates.emit(recommendations.toList())
    }
}
