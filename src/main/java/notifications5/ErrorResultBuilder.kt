/*
 * Implements SuspendErrorBuilder by passing all four arguments unchanged to NetworkResult.error;
 * nulls stay null, so any defaults must come from the caller.
 */
package notifications5

import app.network.ErrorKind
import app.network.NetworkResult
import okhttp3.ResponseBody

class ErrorResultBuilder : SuspendErrorBuilder {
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
