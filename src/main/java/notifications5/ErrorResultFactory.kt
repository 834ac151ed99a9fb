/*
 * Declares the suspending builder contract, a fun interface whose operator invoke lets the mappers
 * call errorBuilder(...) directly, plus one implementation that forwards every argument unchanged
 * to NetworkResult.error.
 */
package notifications5

import app.network.ErrorKind
import app.network.NetworkResult
import okhttp3.ResponseBody

fun interface SuspendErrorBuilder {
    suspend operator fun invoke(errorType: ErrorKind, statusCode: Int?, message: String?, errorBody: ResponseBody?): NetworkResult<Nothing>
}

class ErrorResultFactory : SuspendErrorBuilder {
    override suspend fun invoke(
        errorType: ErrorKind,
        statusCode: Int?,
        message: String?,
        errorBody: ResponseBody?,
    ): NetworkResult<Nothing> {
        return NetworkResult.error(
            errorType = errorType,
            statusCode = statusCode,
            message = message,
            errorBody = errorBody,
        )
    }
}
