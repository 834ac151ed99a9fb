/*
 * Turns chat requests into ChatSource events and keeps the unread chat message counter in
 * DataPersistence. openChat connects through ChatLauncher, chooses between the web chat page and
 * the native chatbot, and emits that choice on events for the main screen to collect.
 * refreshUnreadCount and resetSessionViewModel both write the same counter, so whichever runs last
 * wins.
 */
package app.chat

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.config.UserProfile
import app.network3.AuthRepository2
import chat.ChatLauncher
import fortuna.vegas.android.data.local.sharedpreferences.DataPersistence
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

/**
 * App-wide chat state (registered as a singleton in NetworkModule).
 */
class ChatViewModel(
    private val dataPersistence: DataPersistence,
    private val clientService: AuthRepository2,
    private val chatLauncher: ChatLauncher,
    private val localStore: LocalStore,
    private val userProfile: UserProfile,
) : ViewModel() {

    /**
     * Called when the chat page is opened: it shows every message, so none counts as unread any
     * more and the chat message counter goes back to zero.
     */
    fun refreshUnreadCount() {
        dataPersistence.setChatMessageCounter(0)
    }

    /**
     * The flow has no replay and no buffer. emit waits until every collecting screen has taken the
     * request, and a request emitted while nothing collects is dropped.
     */
    private val eventChannel = MutableSharedFlow<ChatSource>()

    /** The chat requests for the main screen: a Playtech chat page to open, or none configured. */
    val events: SharedFlow<ChatSource> = eventChannel

    /**
     * Opens the chat of [page]: the native chatbot where the chat configuration marks the page
     * native or no chat page can be had, else the web chat page.
     */
    fun openChat(page: String) = viewModelScope.launch {
        // This runs before the page check, so the chat is connected even when the native chatbot
        // ends up opening.
        chatLauncher.connectChat()
        // A native page never calls resolveChatUrl; a null URL from resolveChatUrl also falls back
        // to Unset.
        val url = if (chatLauncher.isNativePage(page)) null else chatLauncher.resolveChatUrl()
        eventChannel.emit(if (url != null) ChatSource.PlaytechChat("vegas_chat", url) else ChatSource.Unset)
    }

    /** Sets the unread chat message counter to [count]; null starts it again from zero. */
    fun resetSessionViewModel(count: Int?) {
        dataPersistence.setChatMessageCounter(count ?: 0)
    }
}
