package fortuna.vegas.android.presentation.main

import fortuna.vegas.android.data.model.entity.ClientEntity

/** Reloads promotions and refreshes the wallet balance for [clientData]. */
suspend fun MainActivity.refreshClient(clientData: ClientEntity) {
    // Promotions are loaded before the conversion, and the balance refresh waits for both to
    // finish.
    promotionsViewModel.checkAndLoadBonuses().join()
    val client = accountScreenFactory.mapClient(clientData)
    refreshWalletBalance(client)
}
