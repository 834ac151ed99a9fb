/*
 * Three suspending calls read every row, write a batch, or clear the table. None takes a filter,
 * so callers always work on the whole set.
 */
package dao

import fortuna.vegas.android.data.model.entity.GameAmountEntity

/**
 * Room DAO for the `recentwin` table: the latest win amount per game code.
 */
interface RecentWinDao {
    suspend fun getAll(): List<GameAmountEntity>

    suspend fun insertAll(entities: List<GameAmountEntity>)

    suspend fun deleteAll()
}
