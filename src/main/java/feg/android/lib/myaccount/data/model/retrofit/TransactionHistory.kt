/*
 * Wraps a single transaction status; @Keep keeps the class through code shrinking.
 */
package feg.android.lib.myaccount.data.model.retrofit

import androidx.annotation.Keep
import transaction.TransactionStatus

@Keep
data class TransactionHistory(
    val status: TransactionStatus,
)
