/*
 * Checks how the Menu tab's chat button opens the chat: as a web page for a guest and as the
 * native chatbot for a logged-in player. Each test waits for home, opens tab 5, where the button
 * becomes visible, and taps it. The guest test then looks for a web view loaded with the guest
 * chat page. The player test reads the configuration the chatbot SDK was started with.
 */
package fortuna.vegas.android.presentation.chat

import android.webkit.WebView
import app.navigation.ViewIds
import com.yellowmessenger.ymchat.YMChat
import fortuna.vegas.android.AppRun
import fortuna.vegas.android.AppRun.Companion.shows
import fortuna.vegas.android.AppRun.Companion.tree
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The chat, from the pages that offer it (the stub's Menu page). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2400dp")
class ChatTest {

    @Test
    fun theMenuPagesChatOpensTheWebChatForAGuestAndTheChatbotForAPlayer() = AppRun().use { run ->
        val guest = run.startMain()
        assertTrue(run.runUntil { guest.shows(ViewIds.HOME) })
        // On home the chat button is hidden; only the Menu tab shows it.
        assertFalse(guest.binding.content.chatButton.isShown)
        AppRun.openTab(guest, 5)
        assertTrue(run.runUntil { guest.binding.content.chatButton.isShown })
        // Logged out, the chat configuration keeps the page on the web: the guest chat page.
        AppRun.click(guest, "Chat with us")
        // The whole window's view tree is searched, since the chat page may open in any web view;
        // only the URL up to lang= is fixed.
        assertTrue(run.runUntil { guest.window.decorView.tree().filterIsInstance<WebView>().any { shadowOf(it).lastLoadedUrl?.startsWith("https://chat.operator.example/guest?lang=") == true } })
    }

    @Test
    fun aPlayersChatIsTheNativeChatbot() = AppRun().use { run ->
        val main = run.logIn("jan.novak", "Heslo2024")
        assertTrue(run.runUntil { main.shows(ViewIds.HOME) })
        AppRun.openTab(main, 5)
        assertTrue(run.runUntil { main.binding.content.chatButton.isShown })
        AppRun.click(main, "Chat with us")
        // startedConfig stays null until the chatbot is started, so a non-null value marks the
        // launch.
        assertTrue(run.runUntil { YMChat.getInstance().startedConfig != null })
        // The chatbot gets the session's token, which the stub's pages carry.
        assertTrue(YMChat.getInstance().startedConfig!!.payload.toString(), (YMChat.getInstance().startedConfig!!.payload["tempToken"] as String).startsWith("jan.novak-"))
    }
}
