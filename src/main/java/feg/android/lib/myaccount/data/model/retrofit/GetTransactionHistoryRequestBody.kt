/*
 * Holds a transaction type and an optional start time, which Gson serializes under the keys type
 * and startTime.
 */
package feg.android.lib.myaccount.data.model.retrofit

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as FieldKey
import transaction.TransactionType

@Keep
data class GetTransactionHistoryRequestBody(
    @FieldKey("type")
    val type: TransactionType,

    @FieldKey("startTime")
    val startTime: String?,
)
