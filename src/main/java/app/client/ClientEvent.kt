/*
 * Sealed event types, carrying either a balance update as text or account header data.
 */
package app.client

import app.account2.AccountHeaderData

sealed class ClientEvent {
    data class BalanceUpdate(val balance: String) : ClientEvent()
    data class ClientOverviewData(val accountHeaderData: AccountHeaderData) : ClientEvent()
}
