/*
 * Runs a suspending block inside a CoroutineScope receiver. A returned value becomes a success
 * NetworkResult, and any failure other than cancellation becomes an error result. The ignorer hook
 * sees each caught throwable before the mapper builds that result.
 */
package notifications5

import app.network.ErrorKind
import app.network.NetworkResult
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import java.io.IOException
import retrofit2.HttpException

class FetchSafeCall<T>(
    private val block: suspend () -> T,
    private val ignorer: FactoryFunction,
    private val mapper: SuspendErrorBuilder
) {


    /**
     * Catches Throwable; cancellation exceptions are rethrown, all others become error results here.
     */
    @Suppress("ImplicitNullableNothingType")
    suspend operator fun CoroutineScope.invoke(): NetworkResult<T> = try {
        NetworkResult.success(block())
    } catch (t: Throwable) {
        // Rethrowing keeps coroutine cancellation propagating instead of reporting it as an error.
        if (t is CancellationException) throw t
        ignorer(t)
        // If the HTTP exception has no response, the error body passed on is null.
        when (t) {
            is IOException -> mapper(ErrorKind.CONNECTION_ERROR, null, "No internet connection", null)
            is HttpException -> mapper(
                ErrorKind.HTTP_ERROR,
                t.code(),
                t.message(),
                t.response()?.errorBody()
            )
            else -> mapper(ErrorKind.UNKNOWN_ERROR, null, null, null)
        }
    }
}
