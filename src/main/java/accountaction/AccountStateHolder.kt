/*
 * Turns formatted balance strings into balance-update events on a shared flow for the account
 * screen's collectors.
 */
package accountaction

import app.client.ClientEvent
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * Carries the account screen's state changes, such as a new balance pushed over the notification
 * socket, to whoever collects [events].
 */
class AccountStateHolder {

    /**
     * The flow has no replay and no buffer, so an event emitted while nobody collects is lost, and
     * a later collector never sees earlier balances.
     */
    private val eventChannel = MutableSharedFlow<ClientEvent>()
    val events: SharedFlow<ClientEvent> = eventChannel

    /** Publishes the formatted [balance]; suspends until every collector has taken it. */
    suspend fun updateBalance(balance: String) {
        eventChannel.emit(ClientEvent.BalanceUpdate(balance))
    }
}
