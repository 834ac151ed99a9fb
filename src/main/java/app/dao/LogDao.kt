/*
 * Keeps the action log: inserts and the clear suspend, and getAll gives the whole list as LiveData
 * to observe.
 */
package app.dao

import androidx.lifecycle.LiveData

import fortuna.vegas.android.data.model.entity.LogEntity

/**
 * Room DAO for action log entries, observed through LiveData.
 */
interface LogDao {
    /**
     * The LiveData re-queries whenever the log table changes.
     */
    fun getAll(): LiveData<List<LogEntity>>

    suspend fun insert(logEntity: LogEntity)

    suspend fun deleteAll()
}
