/*
 * Collects chat-source events from the session view model and routes each one to account web view
 * navigation or to the unset-chat handler.
 */
package fortuna.vegas.android.presentation.main

import app.chat.ChatSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MainActivity.collectViewEvents() {
    sessionViewModel.events.collect {
        when (it) {
            is ChatSource.PlaytechChat -> Navigator.navigate(
                MainNavigationEvent.AccountWebView(
                    type = it.chatType,
                    url = it.url
                )
            )

            // Only the unset branch switches to the main dispatcher before it runs its handler.
            ChatSource.Unset -> withContext(Dispatchers.Main) {
                handleUnsetChat(this@collectViewEvents)
            }
        }
    }
}
