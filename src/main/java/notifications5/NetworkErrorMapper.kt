/*
 * Executes a suspending block and turns its value into a success NetworkResult. Any thrown error
 * other than cancellation goes to handler first and is then mapped to an error result through
 * errorBuilder. The mapping branch returns whatever errorBuilder produces.
 */
package notifications5

import app.network.ErrorKind
import app.network.NetworkResult
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import okhttp3.ResponseBody
import retrofit2.HttpException
import java.io.IOException

class NetworkErrorMapper(
    private val block: suspend () -> Any,
    private val handler: FactoryFunction,
    private val errorBuilder: SuspendErrorBuilder,
) {
    suspend operator fun invoke(scope: CoroutineScope): NetworkResult<Any> {
        try {
            return NetworkResult.success(block())
        } catch (e: Throwable) {
            // Rethrown so that cancellation reaches the enclosing coroutine rather than becoming
            // an error result.
            if (e is CancellationException) throw e
            // Sees every non-cancellation throwable before mapping; an exception thrown here
            // leaves invoke unmapped.
            handler(e)
            // IOException is checked before HttpException; anything else, except cancellation,
            // becomes UNKNOWN_ERROR.
            return when (e) {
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
     * Defaults unset fields to null. For example, an HttpException with code 404 yields
     * HTTP_ERROR, 404, its message and body, while an unrelated exception yields UNKNOWN_ERROR
     * with all three null.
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
