/*
 * Tells the main screen how to answer a chat request; ChatViewModel emits one per openChat call.
 */
package app.chat

/**
 * Where a chat request is sent: the Playtech chat page at [url] opened with [chatType], or
 * [Unset] when no chat page is configured and the main screen falls back to the chatbot.
 */
sealed class ChatSource {
    data class PlaytechChat(val chatType: String, val url: String) : ChatSource()
    data object Unset : ChatSource()
}
