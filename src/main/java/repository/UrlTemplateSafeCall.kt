/*
 * Wraps a suspend call that returns a NewUrlTemplateResponse, so failures come back as values. A
 * returned response becomes a success. A caught Throwable is checked for cancellation and rethrown
 * if it is one, so the handler never sees it. Otherwise it is passed to the handler and then
 * classified. An IOException becomes a connection error with a fixed message, and an HttpException
 * becomes an HTTP error with Retrofit's code and message. Any other throwable becomes an unknown
 * error with a null code and message.
 */
package repository

import kotlinx.coroutines.CancellationException
import feg.android.lib.myaccount.data.model.retrofit.NewUrlTemplateResponse
import java.io.IOException
import app.network.ErrorKind
import app.network.NetworkResult
import retrofit2.HttpException

class UrlTemplateSafeCall(
    private val block: suspend () -> NewUrlTemplateResponse,
    private val handler: SilentErrorHandler,
    private val errorMapper: UrlTemplateErrorMapper
) {
    suspend operator fun invoke(): NetworkResult<NewUrlTemplateResponse> {
        // A cancelled coroutine is rethrown, so cancellation still ends it.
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
                    // The error body is read from the attached Retrofit response when there is
                    // one, and is null otherwise.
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
