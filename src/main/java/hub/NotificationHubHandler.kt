package hub

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * Receives the messages of the "/user/topic/notification-hub" socket topic and passes each raw
 * message on to the collectors of [messages], such as the notifications hub.
 */
object NotificationHubHandler {

    // The socket calls handle from its own thread and must not block, so the oldest message is
    // dropped when a slow collector lets the buffer fill.
    private val messageChannel = MutableSharedFlow<String>(
        extraBufferCapacity = 64,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    val messages: SharedFlow<String> = messageChannel

    fun handle(message: String) {
        messageChannel.tryEmit(message)
    }
}
