/*
 * Wraps an error kind, optional status code, message and optional response body into the
 * NetworkResult<Int> error that TransactionSafeCall returns on failure.
 */
package repository

import app.network.ErrorKind
import app.network.NetworkResult
import okhttp3.ResponseBody

class TransactionHistoryErrorMapper {

    suspend fun mapError(
        errorKind: ErrorKind,
        statusCode: Int?,
        message: String?,
        errorBody: ResponseBody? = null
    ): NetworkResult<Int> {
        return NetworkResult.error(
            errorKind,
            statusCode,
            message,
            errorBody
        )
    }
}
