package transactions

import androidx.annotation.Keep
import feg.android.lib.myaccount.data.model.retrofit.TransactionHistory

/**
 * Body of the detailed transaction history call: the player's transactions in the asked range.
 */
@Keep
data class TransactionHistoryResponse(
    val transactions: List<TransactionHistory> = emptyList(),
)
