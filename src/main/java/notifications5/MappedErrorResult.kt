/*
 * Wraps a suspending block's outcome in a NetworkResult, with success for a returned value. Any
 * throwable except cancellation is first passed to handler. It is then mapped to CONNECTION_ERROR,
 * HTTP_ERROR or UNKNOWN_ERROR and built into an error result by errorBuilder.
 */
package notifications5

import app.network.ErrorKind
import app.network.NetworkResult
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import okhttp3.ResponseBody
import retrofit2.HttpException
import java.io.IOException

class MappedErrorResult(
    private val block: suspend () -> Any,
    private val handler: FactoryFunction,
    private val errorBuilder: SuspendErrorBuilder,
) {
    suspend operator fun invoke(scope: CoroutineScope): NetworkResult<Any> {
        return try {
            NetworkResult.success(block())
        } catch (e: Throwable) {
            // Cancellation must not be swallowed here, or the caller's coroutine would not stop.
            if (e is CancellationException) throw e
            // Runs before the classification below, so it sees the raw throwable; an exception it
            // throws is not caught.
            handler(e)
            when (e) {
                is IOException -> handle(ErrorKind.CONNECTION_ERROR, message = "No internet connection")
                is HttpException -> handle(
                    errorType = ErrorKind.HTTP_ERROR,
                    statusCode = e.code(),
                    message = e.message(),
                    errorBody = e.response()?.errorBody(),
                )
                else -> handle(ErrorKind.UNKNOWN_ERROR)
            }
        }
    }

    /**
     * Nulls fill the fields a branch omits; only the HttpException branch sets a status code and
     * error body.
     */
    private suspend fun handle(
        errorType: ErrorKind,
        statusCode: Int? = null,
        message: String? = null,
        errorBody: ResponseBody? = null,
    ): NetworkResult<Nothing> {
        return errorBuilder(
            errorType = errorType,
            statusCode = statusCode,
            message = message,
            errorBody = errorBody,
        )
    }
}
