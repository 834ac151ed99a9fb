/*
 * Turns thrown network errors into result values, then routes those values to callbacks.
 * runApiCall and safeGatewayCall run a call on the given dispatcher and map IOException to a
 * connection error, HttpException to an error carrying its status, and anything else to a bare
 * error. The handleResult overloads then pick the success, no-connection or error callback, and
 * onFinally always runs. For app.result.Result the fixed message links the two steps: the handler
 * recognises a connection failure only by that exact text with no code and no exception.
 */
package app.loginstate

import app.network.ErrorKind
import app.network.NetworkResult
import app.result.Result
import java.io.IOException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import retrofit2.HttpException

/** Message the safe calls give a failed connection, as in the notifications safe calls. */
private const val NO_CONNECTION = "No internet connection"

/**
 * Runs [block] on [dispatcher] and wraps its value, or the error it throws, in a NetworkResult.
 * A CancellationException is rethrown, so cancellation still ends the caller, as in the other safe
 * calls.
 */
suspend fun <T> runApiCall(
    dispatcher: CoroutineDispatcher,
    block: suspend () -> T,
): NetworkResult<T> = withContext(dispatcher) {
    try {
        NetworkResult.success(block())
    } catch (t: Throwable) {
        // Without this check, cancellation would fall into the else branch and come back as
        // UNKNOWN_ERROR, and a cancelled caller would carry on as if the call had merely failed.
        if (t is CancellationException) throw t
        // Worked case: a Retrofit HttpException for a 404 yields HTTP_ERROR with code 404, the
        // response's status message and its error body, which OkHttp lets a caller read only once.
        when (t) {
            is IOException -> NetworkResult.error(ErrorKind.CONNECTION_ERROR, null, NO_CONNECTION, null)
            is HttpException -> NetworkResult.error(
                ErrorKind.HTTP_ERROR,
                t.code(),
                t.message(),
                t.response()?.errorBody()
            )
            else -> NetworkResult.error(ErrorKind.UNKNOWN_ERROR, null, null, null)
        }
    }
}

/**
 * Gateway form of [runApiCall]: the result is an app.result.Result, whose GenericError keeps the
 * HttpException so callers can read the error body. A connection failure carries no code and the
 * fixed message; any other throwable becomes an empty GenericError.
 */
suspend fun <T> safeGatewayCall(
    dispatcher: CoroutineDispatcher,
    block: suspend () -> T,
): Result<T> = withContext(dispatcher) {
    try {
        Result.Success(block())
    } catch (t: Throwable) {
        // Same cancellation rule as in runApiCall; it must stay ahead of the when for the same
        // reason.
        if (t is CancellationException) throw t
        // An IOException leaves code and throwable null, which is exactly the shape handleResult
        // reads as no connection. Any GenericError built elsewhere with that message and no code
        // is read the same way.
        when (t) {
            is IOException -> Result.GenericError(errorMessage = NO_CONNECTION)
            is HttpException -> Result.GenericError(t.code(), t.message(), t)
            else -> Result.GenericError()
        }
    }
}

/** Calls [onSuccess] with the value of a success; a failure is ignored. */
suspend fun <T> NetworkResult<T>.handleResult(onSuccess: suspend (T) -> Unit) =
    handleResult(onSuccess, onError = {})

/**
 * Calls [onSuccess] with the value of a success. A failure goes to [onConnectionUnavailable] when
 * it is a connection error and that handler is given, otherwise to [onError]. [onFinally] runs
 * last in every case.
 */
suspend fun <T> NetworkResult<T>.handleResult(
    onSuccess: suspend (T) -> Unit,
    onConnectionUnavailable: (suspend () -> Unit)? = null,
    onFinally: suspend () -> Unit = {},
    onError: suspend (NetworkResult.Failure) -> Unit = {},
) {
    // The finally block makes onFinally run even when onSuccess or onError throws, and the
    // exception still propagates after it.
    try {
        when (this) {
            is NetworkResult.Success -> onSuccess(value)
            is NetworkResult.Failure ->
                if (type == ErrorKind.CONNECTION_ERROR && onConnectionUnavailable != null) {
                    onConnectionUnavailable()
                } else {
                    // Example: a CONNECTION_ERROR with no onConnectionUnavailable given falls
                    // through to here, so callers that pass only onError still see it.
                    onError(this)
                }
        }
    } finally {
        onFinally()
    }
}

@JvmName("handleNetworkResult")
suspend fun <T> handleResult(
    result: NetworkResult<T>,
    onSuccess: suspend (T) -> Unit,
    onConnectionUnavailable: (suspend () -> Unit)? = null,
    onFinally: suspend () -> Unit = {},
    onError: suspend (NetworkResult.Failure) -> Unit = {},
) = result.handleResult(onSuccess, onConnectionUnavailable, onFinally, onError)

/** Calls [onSuccess] with the value of a success; an error or Idle is ignored. */
suspend fun <T> Result<T>.handleResult(onSuccess: suspend (T) -> Unit) =
    handleResult(onSuccess, onError = {})

/**
 * Same dispatch for an app.result.Result: a GenericError from a failed connection (no code, no
 * HttpException, the fixed message) goes to [onConnectionUnavailable] when given, any other
 * GenericError to [onError]. Idle calls neither. [onFinally] runs last in every case.
 */
suspend fun <T> Result<T>.handleResult(
    onSuccess: suspend (T) -> Unit,
    onConnectionUnavailable: (suspend () -> Unit)? = null,
    onFinally: suspend () -> Unit = {},
    onError: suspend (Result.GenericError) -> Unit = {},
) {
    try {
        when (this) {
            is Result.Success -> onSuccess(value)
            is Result.GenericError -> {
                // Worked case: an IOException from safeGatewayCall gives GenericError(code null,
                // throwable null, message NO_CONNECTION) and matches. A 503 carries code 503 and
                // its HttpException, so it goes to onError.
                val noConnection = code == null && throwable == null && errorMessage == NO_CONNECTION
                if (noConnection && onConnectionUnavailable != null) {
                    onConnectionUnavailable()
                } else {
                    onError(this)
                }
            }
            // Idle reaches only onFinally.
            Result.Idle -> Unit
        }
    } finally {
        onFinally()
    }
}

/**
 * Renamed for the same reason as handleNetworkResult: otherwise it would clash with the Result
 * extension above.
 */
@JvmName("handleGatewayResult")
suspend fun <T> handleResult(
    result: Result<T>,
    onSuccess: suspend (T) -> Unit,
    onConnectionUnavailable: (suspend () -> Unit)? = null,
    onFinally: suspend () -> Unit = {},
    onError: suspend (Result.GenericError) -> Unit = {},
) = result.handleResult(onSuccess, onConnectionUnavailable, onFinally, onError)
