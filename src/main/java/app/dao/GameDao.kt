/*
 * Declares every query the app runs on game rows. Writes, favourite flags, counts, id checks and
 * the limited theme query suspend; the observe methods return a Flow or LiveData that follows the
 * table; the other reads are plain calls that block until their result is ready. Favourites are a
 * flag on each row, set or unset one id at a time, set for a list of ids, or reset for all rows.
 */
package app.dao

import androidx.lifecycle.LiveData
import fortuna.vegas.android.data.model.GameImageData
import fortuna.vegas.android.data.model.entity.GameEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Room DAO for the `game` table; implemented by [GameDaoImpl].
 */
interface GameDao {
    suspend fun insertAll(entities: List<GameEntity>)

    suspend fun deleteAll()

    suspend fun resetFavorites()

    suspend fun setFavorite(id: String)

    suspend fun unsetFavorite(id: String)

    suspend fun setFavorites(ids: List<String>)

    /**
     * A table query flow emits again on any write to the table, even when the listed rows stay the
     * same.
     */
    fun observeByGameCodes(codes: List<String>): Flow<List<GameEntity>>

    fun observeByGameCode(code: String): Flow<GameEntity?>

    /**
     * Emits only when the observed row actually changes, not on every write to the table.
     */
    fun getByGameCode(code: String): Flow<GameEntity?> = observeByGameCode(code).distinctUntilChanged()

    /**
     * Null when no row has this id.
     */
    fun getGameById(id: String): GameEntity?

    fun getGamesByIds(ids: List<String>): List<GameEntity>

    suspend fun getIdsIn(gameIds: List<String>): List<String>

    suspend fun countByCategory(categoryId: String): Int

    suspend fun countByTheme(themeId: String): Int

    suspend fun getGamesByThemeLimited(themeId: String, limit: Int): List<GameEntity>

    fun findByGameCode(gameCode: String): GameEntity?

    fun observeFavorites(): LiveData<List<GameEntity>>

    fun getFavorites(): List<GameEntity>

    fun getShuffleEnabledThumbnails(): List<GameImageData>

    fun getGameCodeThumbnails(): List<GameImageData>

    fun getRandomFavorite(): GameEntity?

    fun getRandomGameByCodes(gameCodes: List<String>): GameEntity?

    fun getByGameCodes(gameCodes: List<String>): List<GameEntity>

    fun getAll(): List<GameEntity>

    fun getJackpotGamesIn(gameIds: List<String>): List<GameEntity>

    fun getJackpotGames(): List<GameEntity>
}
