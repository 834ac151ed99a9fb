/*
 * Tests runApiCall, which wraps a block's value or thrown exception in a NetworkResult, and
 * handleResult, which routes that result to its callbacks. Each test records which callbacks ran
 * and in what order. In every recorded case onFinally runs last, and a connection failure goes to
 * onError when no connection handler is given.
 */
package app.loginstate

import app.network.ErrorKind
import app.network.NetworkResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.HttpException
import retrofit2.Response
import java.io.IOException

/** The safe call and result dispatch that every repository call goes through. */
class ResultExtensionsTest {

    /**
     * Runs handleResult on a result and returns the callback calls in the order they happened.
     * Passing false for withConnectionHandler gives null as onConnectionUnavailable.
     */
    private fun outcome(result: NetworkResult<String>, withConnectionHandler: Boolean): List<String> = runBlocking {
        val seen = mutableListOf<String>()
        result.handleResult(
            onSuccess = { seen += "success:$it" },
            onConnectionUnavailable = if (withConnectionHandler) ({ seen += "offline" }) else null,
            onFinally = { seen += "finally" },
            onError = { seen += "error:${it.type}:${it.code}" },
        )
        seen
    }

    @Test
    fun aValueIsASuccessAndReachesOnSuccess() {
        val result = runBlocking { runApiCall(Dispatchers.IO) { "games" } }
        assertEquals(listOf("success:games", "finally"), outcome(result, withConnectionHandler = true))
    }

    @Test
    fun anHttpErrorKeepsItsCodeAndReachesOnError() {
        val result = runBlocking {
            runApiCall<String>(Dispatchers.IO) {
                // A 503 error response wrapped in HttpException, which should come out as
                // HTTP_ERROR with code 503.
                throw HttpException(Response.error<String>(503, "down".toResponseBody()))
            }
        }
        assertEquals(listOf("error:HTTP_ERROR:503", "finally"), outcome(result, withConnectionHandler = true))
    }

    @Test
    fun aLostConnectionGoesToItsOwnHandlerOrElseToOnError() {
        val result = runBlocking { runApiCall<String>(Dispatchers.IO) { throw IOException("reset") } }
        assertEquals(listOf("offline", "finally"), outcome(result, withConnectionHandler = true))
        // The same Failure is handled twice. With a connection handler only "offline" is recorded.
        // Without one, onError gets CONNECTION_ERROR with a null code.
        assertEquals(listOf("error:CONNECTION_ERROR:null", "finally"), outcome(result, withConnectionHandler = false))
    }

    @Test
    fun anyOtherThrowableIsAnUnknownError() {
        val result = runBlocking { runApiCall<String>(Dispatchers.IO) { error("bad json") } }
        // Only the error type is checked; the cast fails the test if the result is not a Failure.
        assertEquals(ErrorKind.UNKNOWN_ERROR, (result as NetworkResult.Failure).type)
    }
}
