/*
 * Implements TransactionRepository by running PlayerRepository calls on the IO dispatcher inside
 * safe-call wrappers and turning every non-success NetworkResult into null.
 * countPendingWithdrawals sends a withdrawal-history request that starts thirty days back and
 * counts the entries whose status is PENDING. getNewUrlTemplate fetches the player response for an
 * id. Exceptions thrown inside the wrapped calls are caught, except cancellation, which the
 * wrappers rethrow.
 */
package repository

import android.os.Build
import feg.android.lib.myaccount.data.model.retrofit.GetTransactionHistoryRequestBody
import feg.android.lib.myaccount.data.model.retrofit.NewUrlTemplateResponse
import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import transaction.TransactionStatus
import transaction.TransactionType
import app.network.NetworkResult
import transaction.PlayerRepository

class TransactionHistoryRepository(
    private val myAccountService: PlayerRepository
) : TransactionRepository {

    // Braces end the declaration here; without them the soft keyword "override" on the next
    // member would be read as this companion's name.
    companion object {}

    override suspend fun countPendingWithdrawals(): Int? {
        val startDate = lastThirtyDaysTimestamp()
        val body = GetTransactionHistoryRequestBody(
            TransactionType.WITHDRAW,
            startDate
        )
        // The trailing () calls the wrapper's invoke operator. A failed request and an error
        // result both become null, while a history with no pending withdrawals returns 0.
        return when (val res = withContext(Dispatchers.IO) {
            TransactionSafeCall(
                block = {
                    myAccountService.getTransactionHistory(body)
                        .transactions
                        .count { it.status == TransactionStatus.PENDING }
                },
                handler = SilentTransactionErrorHandler(),
                errorMapper = TransactionHistoryErrorMapper()
            )()
        }) {
            is NetworkResult.Success -> res.value
            else -> null
        }
    }

    override suspend fun getNewUrlTemplate(playerId: String): NewUrlTemplateResponse? {
        return when (val res = withContext(Dispatchers.IO) {
            UrlTemplateSafeCall(
                block = { myAccountService.getPlayer(playerId) },
                handler = SilentErrorHandler(),
                errorMapper = UrlTemplateErrorMapper()
            )()
        }) {
            is NetworkResult.Success -> res.value
            else -> null
        }
    }

    /**
     * Gives the moment thirty days before now, in local time, as text with millisecond precision.
     * Both branches use the same pattern, so the request format does not change with API level.
     */
    private fun lastThirtyDaysTimestamp(): String {
        // java.time is only available from API 26 on
        val formattedDate = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            LocalDateTime.now().minusDays(30)
                .format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSS"))
        } else {
            val calendar = Calendar.getInstance()
            // Adding a negative amount to DAY_OF_YEAR carries across month and year boundaries,
            // the same as minusDays(30).
            calendar.add(Calendar.DAY_OF_YEAR, -30)
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault())
            sdf.format(calendar.time)
        }
        return formattedDate
    }
}
