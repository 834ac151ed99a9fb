/*
 * Holds quick navigation items fetched from the repository, dropping hiddenProd items unless
 * hidden production mode is on. refresh replaces the list only on success, so readers see the last
 * good list, or an empty one before any refresh.
 */
package app.catalog

import android.util.Log
import app.loginstate.handleResult
import app.network3.GameRepository
import fortuna.vegas.android.data.local.sharedpreferences.DataPersistence
import fortuna.vegas.android.data.model.retrofit.response.QuickNavigationItem
import app.source.ConfigSource
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object ProductCache : KoinComponent, ConfigSource {
    private val dataPersistence: DataPersistence by inject()

    private val repository: GameRepository by inject()

    val items = mutableListOf<QuickNavigationItem>()

    override fun isEmpty() = items.isEmpty()
    /**
     * Keeps the order of ids and skips ids with no item; a repeated id returns its item twice.
     */
    fun findByIds(ids: List<String>): List<QuickNavigationItem> {
        return ids.mapNotNull { id -> items.find { it.id == id } }
    }
    /**
     * On error the list is left unchanged and only a debug log is written.
     */
    suspend fun refresh() {
        repository.fetchQuickNavigation().handleResult(
            onSuccess = { response ->
                items.clear()
                // Hidden products are only kept in hidden production mode
                val filtered = if (dataPersistence.isHiddenProductionMode()) {
                    response.items
                } else {
                    response.items.filter { !it.hiddenProd }
                }
                items.addAll(filtered)
            },
            onError = { Log.d("ERROR", "quick navigation api error") }
        )
    }
}
