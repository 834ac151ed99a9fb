/*
 * Moves translation rows in and out: getAll is a plain blocking read, while the bulk insert and
 * the clear both suspend.
 */
package app.dao

import fortuna.vegas.android.data.model.entity.TranslationEntity

/**
 * DAO for bulk records: the rows of the `translations` table.
 */
interface BulkDao {
    fun getAll(): List<TranslationEntity>

    /**
     * Suspends until all the given items are written.
     */
    suspend fun insertAll(bulks: List<TranslationEntity>)

    suspend fun deleteAll()
}
