/*
 * Holds a total deposit count, which may be null when absent.
 */
package fortuna.vegas.android.data.model.retrofit.response

data class PaymentStatisticsResponse(
    val totalDepositCount: Int?
)
