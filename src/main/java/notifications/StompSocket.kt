/*
 * Runs a STOMP session over an OkHttp WebSocket and exposes it as RxJava observables.
 * observeConnection opens the socket and reports connection states, and subscribe registers a
 * topic whose MESSAGE bodies are pushed to its subscriber. encodeFrame builds frames, parseFrame
 * reads them and handleFrame routes them by command. onOpen sends CONNECT, and the CONNECTED reply
 * resets the retry count and starts the heartbeat. Closing or failure goes through
 * scheduleReconnect, which retries up to maxAttempts times. observeConnection must be subscribed
 * first, because emitter and webSocket are lateinit and are first set there.
 */
package notifications

import android.util.Log
import stomp.StateHolder
import stomp.StateHolder.ConnectionState
import stomp.StompFrame
import okio.ByteString
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import java.io.StringReader
import java.util.Scanner
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.Request
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class StompSocket(
    private val okHttpClient: OkHttpClient,
    private val url: String,
    private val maxAttempts: Int = 5
) : WebSocketListener() {
    /**
     * Counts reconnect attempts since the last CONNECTED frame.
     */
    private var attempt = 0
    /**
     * True from the moment a socket is created until disconnect runs, even before the STOMP
     * handshake completes.
     */
    private var connected = false
    private lateinit var webSocket: WebSocket
    private var reconnectJob: Job? = null
    /**
     * Maps each topic to the id sent in its SUBSCRIBE frame, which UNSUBSCRIBE must repeat.
     */
    private val subscriptionIds = mutableMapOf<String, String>()
    private lateinit var emitter: ObservableEmitter<StateHolder>
    /**
     * Holds one emitter per topic, so subscribing to the same topic again replaces the earlier
     * emitter.
     */
    private val subscribers = ConcurrentHashMap<String, ObservableEmitter<String>>()
    /**
     * Identical failure messages are stored once, in arrival order. The set is cleared on
     * CONNECTED.
     */
    val errors = LinkedHashSet<String>()

    /**
     * Does nothing when not connected. A null code becomes 1000, the normal-closure code. The
     * heartbeat job is cancelled before the socket closes.
     */
    private fun disconnect(code: Int?) {
        if (connected) {
            reconnectJob?.cancel()
            reconnectJob = null
            webSocket.close(code ?: 1000, "")
            connected = false
        }
    }

    private fun encodeFrame(frame: StompFrame): String {
        val buffer = StringBuilder()

        if (frame.command != null) {
            buffer.append(frame.command).append('\n')
        }
        frame.headers.forEach { (k, v) ->
            buffer.append(k).append(':').append(v).append('\n')
        }
        buffer.append('\n')
        if (frame.body != null) {
            buffer.append(frame.body)
                .append("\n\n")
        }
        return buffer
            .append("\u0000")
            .toString()
    }

    /**
     * Null or blank input, such as a bare newline heartbeat, yields an UNKNOWN frame, which
     * handleFrame ignores.
     */
    private fun parseFrame(data: String?): StompFrame {
        if (data.isNullOrBlank()) return StompFrame("UNKNOWN")
        val reader = StringReader(data)
        val scanner = Scanner(reader)

        scanner.useDelimiter("\\n")
        // The first line is taken as the command.
        val cmd = scanner.next()

        val headers = HashMap<String, String>()

        // Lines are read as headers only while they match the header pattern, whose groups 1 and 2
        // are the key and value. A repeated key keeps its last value.
        while (scanner.hasNext(StompFrame.getHeaderPattern())) {
            val matcher = StompFrame.getHeaderPattern().matcher(scanner.next())
            matcher.find()

            val key = matcher.group(1) ?: ""
            val value = matcher.group(2) ?: ""

            headers[key] = value
        }
        scanner.skip("\\s")

        // Everything from here up to the NUL becomes the body. If nothing remains, the body is
        // null.
        scanner.useDelimiter("\u0000")

        val body = if (scanner.hasNext()) scanner.next() else null

        return StompFrame(cmd, headers, body)
    }

    /**
     * Commands other than these three are ignored.
     */
    private fun handleFrame(frame: StompFrame) {
        when (frame.command) {
            "CONNECTED" -> {
                Log.d("VegasStompSocket", "Session connected!")
                errors.clear()
                attempt = 0
                startHeartbeat()
                emitter.onNext(StateHolder(ConnectionState.OPENED))

            }

            "ERROR" -> {
                emitter.onNext(StateHolder(ConnectionState.ERROR))
                // 1002 is the WebSocket protocol-error close code. Since disconnect clears
                // connected first, the resulting onClosing does not reconnect.
                disconnect(1002)
            }

            "MESSAGE" -> {
                // Messages without a destination or a body, or for a topic with no subscriber, are
                // dropped.
                val destination = frame.headers["destination"]
                if (destination == null) return
                val msg = frame.body ?: return

                val subscriber = subscribers[destination]
                subscriber?.onNext(msg)
            }
        }
    }

    /**
     * Example: with maxAttempts 5, failures one to five each wait 2 seconds and reconnect, and the
     * sixth emits MAX_ATTEMPTS_FAILURE. disconnect runs first so that connect sees connected as
     * false and builds a new socket. Thread.sleep blocks the calling thread.
     */
    private fun scheduleReconnect() {
        if (attempt < maxAttempts) {
            attempt++
            disconnect(null)
            Thread.sleep(2000)
            connect()
        } else {
            emitter.onNext(StateHolder(ConnectionState.MAX_ATTEMPTS_FAILURE))
        }
    }

    /**
     * The job is stored in reconnectJob so that disconnect cancels it.
     */
    fun startHeartbeat() {
        // Sends a heartbeat newline every 25 seconds while connected
        reconnectJob = CoroutineScope(Dispatchers.Default).launch {
            for (i in 0 until Int.MAX_VALUE) {
                if (connected) {
                    webSocket.send("\n")
                    delay(25_000)
                }
            }
        }
    }

    /**
     * The SUBSCRIBE frame goes out on the current socket before the topic is registered locally.
     */
    private fun sendSubscribe(topic: String, emitter: ObservableEmitter<String>) {
        val id = UUID.randomUUID().toString()

        webSocket.send(
            encodeFrame(
                StompFrame(
                    "SUBSCRIBE", headers = hashMapOf("id" to id, "destination" to topic)
                )
            )
        )

        subscribers[topic] = emitter
        subscriptionIds[topic] = id

        Log.d("VegasStompSocket", "Subscribed to: $topic" + " id: " + id)
    }

    private fun sendUnsubscribe(topic: String) {
        // The !! throws if the topic was never subscribed.
        val id = subscriptionIds[topic]!!

        webSocket.send(
            encodeFrame(
                StompFrame(
                    "UNSUBSCRIBE", headers = hashMapOf("id" to id)
                )
            )
        )
        subscribers.remove(topic)
        subscriptionIds.remove(id)

        Log.d("VegasStompSocket", "Unsubscribed from: $topic" + " id: " + id)
    }

    /**
     * connect runs synchronously inside Observable.create, on the subscribing thread.
     */
    private fun attachEmitter(emitter: ObservableEmitter<StateHolder>) {
        this.emitter = emitter
        connect()
    }

    private fun disposeSession() {
        disconnect(null)
        Log.d("VegasStompSocket", "Session disconnected!")
    }

    /**
     * Disposing closes the socket through disconnect, which clears connected, so the onClosing
     * that follows does not reconnect.
     */
    fun observeConnection(): Observable<StateHolder> {
        return Observable
            .create { emitter ->
                attachEmitter(emitter)
            }
            .doOnDispose {
                disposeSession()
            }
    }

    /**
     * Each subscription sends a new SUBSCRIBE with a fresh random id, and disposing it sends the
     * matching UNSUBSCRIBE.
     */
    fun subscribe(topic: String): Observable<String> {
        return Observable
            .create { emitter ->
                sendSubscribe(topic, emitter)
            }
            .doOnDispose {
                sendUnsubscribe(topic)
            }
    }

    private fun connect() {
        if (!connected) {
            val request = Request.Builder().url(url).build()
            // This class is passed as the listener, so all socket callbacks arrive here. connected
            // is set at once, before the socket has opened.
            webSocket = okHttpClient.newWebSocket(request, this)
            connected = true
        }
    }

    /**
     * The frame advertises support for STOMP versions 1.1 and 1.0.
     */
    override fun onOpen(webSocket: WebSocket, response: Response) {
        this.webSocket.send(
            encodeFrame(
                StompFrame(
                    "CONNECT", headers = hashMapOf(
                        "accept-version" to "1.1,1.0"
                    )
                )
            )
        )
    }

    override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
        // Binary frames are decoded as UTF-8 and then handled exactly like text frames.
        handleFrame(parseFrame(bytes.utf8()))
    }

    override fun onMessage(webSocket: WebSocket, text: String) {
        handleFrame(parseFrame(text))
    }

    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        webSocket.close(code, reason)
        // The identity check ignores callbacks from sockets that a reconnect has already replaced.
        // A close begun by disconnect has already cleared connected, so it is not retried.
        if (webSocket === this.webSocket && connected) scheduleReconnect()
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        // Every failure retries, whatever the state of connected.
        t.message?.let { errors += it }
        scheduleReconnect()
    }

    companion object
}
