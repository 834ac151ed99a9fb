/*
 * Declares the game data contract that callers use instead of a concrete class. The catalogue is
 * observed as LiveData or Flow, and favourites are set, added, removed and cleared by game code.
 * Remote lookups return lists, single games, counts or NetworkResult wrappers. All members but the
 * observers are suspend functions, so they must be called from a coroutine.
 */
package data.repository

import androidx.lifecycle.LiveData
import app.config3.FilterType2
import app.config3.SelectionMode
import app.network.NetworkResult
import fortuna.vegas.android.data.model.GameImageData
import fortuna.vegas.android.data.model.entity.GameAmountEntity
import fortuna.vegas.android.data.model.entity.GameEntity
import fortuna.vegas.android.data.model.retrofit.response.PersonalizedCategoryResponse
import fortuna.vegas.android.data.model.retrofit.response.PlayerTag
import kotlinx.coroutines.flow.Flow

/**
 * Games of the local catalogue, the favourites and the remote game services; implemented by
 * [GameRepository].
 */
interface GamesRepository {

    /**
     * The error callback takes a nullable String, so a handler must cope with a missing message.
     */
    suspend fun fetchRemoteGames(errorCallback: (String?) -> Unit)

    suspend fun setFavoriteIds(codes: List<String>?)

    fun observeGames(): LiveData<List<GameEntity>>

    /**
     * The emitted game is nullable, so collectors must handle null.
     */
    fun getGame(gameCode: String): Flow<GameEntity?>

    suspend fun fetchGameIds(list: List<String>): List<String>

    suspend fun clearFavorites()

    suspend fun fetchGames(): List<GameEntity>

    suspend fun getGamesCount(s: String, kind: FilterType2): Int

    /**
     * Returned inside NetworkResult, which callers unwrap instead of receiving the response
     * directly.
     */
    suspend fun fetchCategory(s: String): NetworkResult<PersonalizedCategoryResponse>

    suspend fun getGames(): List<GameImageData>

    suspend fun loadGames(list: List<String>): List<GameEntity>

    suspend fun findGameFallback(s: String): GameEntity?

    suspend fun fetchRecentGames(): NetworkResult<PlayerTag?>

    suspend fun fetchGamesByCodes(list: List<String>): List<GameEntity>

    suspend fun removeFavoriteGame(y1: String)

    suspend fun getLikedGame(): GameEntity?

    suspend fun addFavoriteGame(y1: String)

    fun observeGamesByCodes(gameCodes: List<String>): Flow<List<GameEntity>>

    suspend fun findGame(s: String): GameEntity?

    suspend fun getSelectionMode(): SelectionMode

    suspend fun getAllFavorites(): List<GameEntity>

    suspend fun getPreferences(): List<GameAmountEntity>

    suspend fun fetchGamesByCollection(themeId: String, limit: Int): List<GameEntity>

    suspend fun getGamesByIds(list: List<String>): List<GameEntity>

    /**
     * Overloads the parameterless fetchGames; only the list argument picks this one.
     */
    suspend fun fetchGames(list: List<String>): List<GameEntity>
}
