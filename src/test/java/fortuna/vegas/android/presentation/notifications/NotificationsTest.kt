package fortuna.vegas.android.presentation.notifications

import fortuna.vegas.android.AppRun
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The player's notifications from the app's start: the notification socket's events. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2400dp")
class NotificationsTest {

    @Test
    fun theSocketsLogoutEndsTheSessionInTheApp() = AppRun().use { run ->
        val main = run.logIn("jan.novak", "Heslo2024")
        assertTrue(run.runUntil { "1,500 Kč" in AppRun.texts(main) })
        // Logged out on another device: the stub tells the socket, and nothing else asks it.
        run.endSessions("jan.novak")
        assertTrue(run.runUntil { "Přihlásit se" in AppRun.texts(main) && "1,500 Kč" !in AppRun.texts(main) })
    }
}
