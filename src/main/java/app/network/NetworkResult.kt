package app.network

import okhttp3.ResponseBody

/**
 * Represents the result of a network call.
 */
sealed class NetworkResult {
    data class Data(
        val value: Any?,
    ) : NetworkResult()

    /**
     * Open, unlike Data, so callers can subclass it for specific errors; details stay private to
     * the result.
     */
    open class Failure(
        val type: ErrorKind,
        val code: Int?,
        val message: String?,
        private val details: ResponseBody?,
    ) : NetworkResult()

    companion object {
        /** Creates a success result with given [value]. */
        fun ofValue(value: Any?): NetworkResult = Data(value)

        /** Creates an error result. */
        fun ofError(
            type: ErrorKind,
            code: Int?,
            message: String?,
            details: ResponseBody?,
        ): NetworkResult = Failure(type, code, message, details)
    }
}
