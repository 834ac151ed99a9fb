package app.network

import okhttp3.ResponseBody

/**
 * Represents the result of a network call.
 */
sealed class NetworkResult<out T> {
    data class Success<out T>(
        val value: T,
    ) : NetworkResult<T>()

    /**
     * Open, unlike Success, so callers can subclass it for specific errors; details stay private
     * to the result.
     */
    open class Failure(
        val type: ErrorKind,
        val code: Int?,
        val message: String?,
        private val details: ResponseBody?,
    ) : NetworkResult<Nothing>()

    companion object {
        /** Creates a success result with given [value]. */
        fun <T> success(value: T): NetworkResult<T> = Success(value)

        /** Creates an error result. */
        fun error(
            errorType: ErrorKind,
            statusCode: Int?,
            message: String?,
            errorBody: ResponseBody?,
        ): NetworkResult<Nothing> = Failure(errorType, statusCode, message, errorBody)
    }
}
