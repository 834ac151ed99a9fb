/*
 * Sends refresh and reload signals between screens through two shared flows, exposing read-only
 * views so that only these methods emit.
 */
package app.events

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

// Fluxos de eventos de refresh e reload compartilhados entre telas.
class RefreshBus {
    private val refreshRequests = MutableSharedFlow<Boolean>()
    val refreshes: SharedFlow<Boolean> = refreshRequests

    private val reloadRequests = MutableSharedFlow<Boolean>()
    val reloads: SharedFlow<Boolean> = reloadRequests

    /**
     * Without replay, emit waits for the current collectors, and the value is dropped if none are
     * collecting.
     */
    suspend fun requestRefresh() {
        refreshRequests.emit(true)
    }

    suspend fun requestReload(removeAdvertisers: Boolean) {
        reloadRequests.emit(removeAdvertisers)
    }
}
