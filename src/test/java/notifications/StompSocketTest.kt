/*
 * Runs the app's StompSocket against a MockWebServer whose WebSocket listener answers CONNECT with
 * CONNECTED, and answers SUBSCRIBE with a heartbeat, two messages and an ERROR frame. Connection
 * states and messages are gathered into thread-safe lists from the socket's threads. The test
 * polls until ERROR arrives or five seconds pass.
 */
package notifications

import okhttp3.OkHttpClient
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stomp.StateHolder.ConnectionState
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

/** The STOMP frames the app's socket reads: the handshake, messages by destination, heartbeats and an error. */
@RunWith(RobolectricTestRunner::class)
class StompSocketTest {

    /** The app's start (VegasApplication) started Koin; the next test's start starts it again. */
    @After
    fun stopApp() = stopKoin()

    @Test
    fun messagesReachTheirTopicsOnlyAndAnErrorEndsTheConnection() = MockWebServer().use { server ->
        server.enqueue(MockResponse().withWebSocketUpgrade(object : WebSocketListener() {
            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                // Answers the client's close with a normal close so the socket can finish closing.
                webSocket.close(1000, null)
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                // A STOMP frame's command is its first line, so only that is compared.
                when (text.substringBefore('\n')) {
                    "CONNECT" -> webSocket.send("CONNECTED\nversion:1.1\n\n\u0000")
                    "SUBSCRIBE" -> {
                        // A bare newline is a STOMP heartbeat, which must not count as a message.
                        webSocket.send("\n")
                        // This frame has another destination and is sent before the subscribed
                        // one, so it must be filtered out.
                        webSocket.send("MESSAGE\ndestination:/user/topic/other\n\n{\"n\":1}\u0000")
                        webSocket.send("MESSAGE\ndestination:/user/topic/notifications\nsubscription:s\n\n{\"n\":2}\u0000")
                        webSocket.send("ERROR\nmessage:bad\n\n\u0000")
                    }
                }
            }
        }))
        val socket = StompSocket(OkHttpClient(), server.url("/ws").toString())
        val states = CopyOnWriteArrayList<ConnectionState>()
        val messages = CopyOnWriteArrayList<String>()
        socket.observeConnection().subscribe { state ->
            states += state.type
            // The subscription is made only once OPENED arrives, since the server answers
            // SUBSCRIBE only after CONNECT.
            if (state.type == ConnectionState.OPENED) socket.subscribe("/user/topic/notifications").subscribe { messages += it }
        }
        val end = System.currentTimeMillis() + 5_000
        // Polls every 20 ms for at most 5 s, so the assertions fail rather than hang if ERROR
        // never comes.
        while (ConnectionState.ERROR !in states && System.currentTimeMillis() < end) TimeUnit.MILLISECONDS.sleep(20)
        // The states must be exactly OPENED then ERROR, with no other state reported before the
        // error.
        assertEquals(listOf(ConnectionState.OPENED, ConnectionState.ERROR), states)
        // Only the second body, trimmed, may arrive.
        assertEquals(listOf("{\"n\":2}"), messages.map { it.trim() })
    }
}
