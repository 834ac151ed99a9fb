package fortuna.vegas.android.presentation.main

import com.yellowmessenger.ymchat.YMChat
import org.koin.android.ext.android.get

/**
 * Resets the session view model state and starts the YMChat chatbot;
 * failures are printed and otherwise ignored.
 */
suspend fun MainActivity.startChatbotIfAvailable() {
    // The reset runs twice in a row, each time with null.
    sessionViewModel.resetSessionViewModel(null)
    sessionViewModel.resetSessionViewModel(null)
    // Any exception while resolving or starting the chatbot is only printed, so a missing binding
    // never stops the caller.
    try {
        val yellowMessenger: YMChat = get()
        yellowMessenger.startChatbot(this)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
