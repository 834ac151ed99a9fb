/*
 * Runs a suspend block that yields an Int and turns its outcome into a NetworkResult. A returned
 * value becomes a success. Any other thrown Throwable goes to the handler first and is then mapped
 * by its type to an error result. An IOException maps to a connection error, and an HttpException
 * maps to an HTTP error with its status code, message and error body. Anything else maps to an
 * unknown error with no code or message.
 */
package repository

import kotlinx.coroutines.CancellationException
import java.io.IOException
import app.network.ErrorKind
import app.network.NetworkResult
import retrofit2.HttpException

class TransactionSafeCall(
    private val block: suspend () -> Int,
    private val handler: SilentTransactionErrorHandler,
    private val errorMapper: TransactionHistoryErrorMapper
) {
    suspend operator fun invoke(): NetworkResult<Int> {
        // A thrown CancellationException is rethrown, so cancellation still ends the coroutine.
        return try {
            val response = block()
            NetworkResult.success(response)
        } catch (throwable: Throwable) {
            if (throwable is CancellationException) throw throwable
            handler.handle(throwable)
            return when (throwable) {
                is IOException -> {
                    errorMapper.mapError(
                        ErrorKind.CONNECTION_ERROR,
                        statusCode = null,
                        message = "No internet connection"
                    )
                }
                is HttpException -> {
                    // response() can be null, so the error body passed to the mapper is optional.
                    val errorBody = throwable.response()?.errorBody()
                    errorMapper.mapError(
                        ErrorKind.HTTP_ERROR,
                        statusCode = throwable.code(),
                        message = throwable.message(),
                        errorBody = errorBody
                    )
                }
                else -> {
                    errorMapper.mapError(
                        ErrorKind.UNKNOWN_ERROR,
                        statusCode = null,
                        message = null
                    )
                }
            }
        }
    }
}
