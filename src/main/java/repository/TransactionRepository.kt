/*
 * A null pending count means there is no answer, which is different from a real count of 0.
 */
package repository

import feg.android.lib.myaccount.data.model.retrofit.NewUrlTemplateResponse

/**
 * Data the My Account screen loads besides the client: the pending withdrawal count and the URL
 * templates of its menu items. Both give null when the request fails.
 */
interface TransactionRepository {
    suspend fun countPendingWithdrawals(): Int?

    suspend fun getNewUrlTemplate(playerId: String): NewUrlTemplateResponse?
}
