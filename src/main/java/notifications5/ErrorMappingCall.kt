/*
 * Runs a suspending call and wraps its value as a success NetworkResult. Any thrown error is first
 * passed to onError, then mapped to an ErrorKind, and buildError turns it into the result.
 * IOException and HttpException become connection and HTTP errors; anything else is unknown.
 */
package notifications5

import app.network.ErrorKind
import app.network.NetworkResult
import kotlinx.coroutines.CancellationException
import okhttp3.ResponseBody
import retrofit2.HttpException
import java.io.IOException

private suspend fun <T> errorMappingCall(
    call: suspend () -> T,
    onError: suspend (Throwable) -> Unit,
    buildError: suspend (ErrorKind, Int?, String?, ResponseBody?) -> NetworkResult<T>,
): NetworkResult<T> {
    return try {
        NetworkResult.success(call())
    } catch (throwable: Throwable) {
        // Cancellation is rethrown before onError so coroutine cancellation still propagates
        // instead of being reported as a failed call.
        if (throwable is CancellationException) throw throwable
        onError(throwable)
        when (throwable) {
            is IOException -> buildError(ErrorKind.CONNECTION_ERROR, null, "No internet connection", null)
            is HttpException -> buildError(
                ErrorKind.HTTP_ERROR,
                throwable.code(),
                throwable.message(),
                throwable.response()?.errorBody(),
            )
            else -> buildError(ErrorKind.UNKNOWN_ERROR, null, null, null)
        }
    }
}
