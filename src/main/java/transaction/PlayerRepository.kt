/*
 * Forwards player and transaction history calls to the injected TransactionApi without changing
 * them.
 */
package transaction

import api.TransactionApi
import feg.android.lib.myaccount.data.model.retrofit.GetTransactionHistoryRequestBody

class PlayerRepository(
    private val playerApi: TransactionApi
) {

    /**
     * Passes the given url straight through and returns the API's result.
     */
    suspend fun getPlayer(url: String) = playerApi.getUrlResponse(url)

    suspend fun getTransactionHistory(getTransactionHistoryRequestBody: GetTransactionHistoryRequestBody) =
        playerApi.getTransactionHistory(getTransactionHistoryRequestBody = getTransactionHistoryRequestBody)
}
