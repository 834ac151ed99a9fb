package app.catalog

import app.loginstate.handleResult
import app.network3.GameRepository
import fortuna.vegas.android.data.local.sharedpreferences.DataPersistence
import fortuna.vegas.android.data.model.retrofit.response.WebMessageResponseItem
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * In-memory list of the web messages that have not been closed,
 * highest priority first.
 */
object FavoritesCache : KoinComponent {

    private val dataPersistence: DataPersistence by inject()
    private val repository: GameRepository by inject()

    /**
     * Sorted by `priority` desc.
     */
    var ids:   List<WebMessageResponseItem> = emptyList()

    /**
     * Fetches the web messages and rebuilds [ids] from those that
     * have not been closed.
     */
    suspend fun reload() {
        // Without an error handler, a failed fetch leaves ids unchanged.
        repository.fetchWebMessages().handleResult(
            onSuccess = { response ->
                ids = (response.filter { it.id !in dataPersistence.getClosedWebMessages() })
                    .sortedByDescending { it.priority }
            }
        )
    }

    /** Marks the message as closed and reloads the list. */
    suspend fun selectItem(id: Int) {
        // The closed id is stored before reloading so the fresh list already excludes it; if the
        // reload fails the message stays listed until a later reload.
        dataPersistence.addClosedWebMessage(id)
        reload()
    }
}
