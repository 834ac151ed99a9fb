/*
 * Drives the logged-in app through its notification paths: a socket logout that ends the session,
 * the bell's hub with its unread badge, swipe-to-delete and tap-to-open, pushes sent to each
 * sender's channel, and the permission dialog that a configuration flag adds after login. Each
 * test builds an AppRun, which the use block closes. Results are checked by polling with runUntil,
 * either against the texts and dialogs on screen or against the player's record on the server. The
 * push test calls the messaging service directly and reads posted notifications from Robolectric's
 * NotificationManager shadow, cancelling them between messages so each single() sees only the
 * latest.
 */
package fortuna.vegas.android.presentation.notifications

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import android.app.Notification
import android.app.NotificationManager
import com.google.firebase.messaging.RemoteMessage
import fortuna.vegas.android.AppRun
import fortuna.vegas.android.utils.firebase.NotificationMessagingService
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import fortuna.vegas.android.AppRun.Companion.shows
import fortuna.vegas.android.AppRun.Companion.tree
import app.navigation.ViewIds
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
        // The balance text shows that a session has loaded before the logout is sent.
        assertTrue(run.runUntil { "1,500 Kč" in AppRun.texts(main) })
        // Logged out on another device: the stub tells the socket, and nothing else asks it.
        run.endSessions("jan.novak")
        // The login label and the balance's absence must hold together, so a screen that still
        // shows the old balance does not pass.
        assertTrue(run.runUntil { "Přihlásit se" in AppRun.texts(main) && "1,500 Kč" !in AppRun.texts(main) })
    }

    @Test
    fun theBellOpensTheHubWhereASwipeDeletesOnTheStubAndATapOpensTheLink() = AppRun().use { run ->
        val main = run.logIn("jan.novak", "Heslo2024")
        assertTrue(run.runUntil { main.shows(ViewIds.HOME) })
        val badge = main.binding.content.notificationBadge
        // The badge shows the stub's unread count; the bell opens the player's notifications.
        assertTrue(run.runUntil { badge.notificationCountImage.isShown && badge.notificationCountImage.text == "2" })
        // The click goes to the badge's root view and opens the hub as a dialog, which the lookup
        // below expects to be the only one.
        badge.root.performClick()
        assertTrue(AppRun.texts(main).toString(), run.runUntil { AppRun.texts(main).containsAll(listOf("Golden Reels", "Víkendové otočky", "Vítejte")) })
        // Each item shows its age (the stub's items are a day old or older).
        assertEquals(AppRun.texts(main).toString(), 3, AppRun.texts(main).count { Regex("^(včera|před \\d+ dny)$") in it })
        val list = AppRun.dialogs(main).single().requireView().tree().filterIsInstance<RecyclerView>().single()
        // A left swipe deletes the second one on the stub.
        val swipe = ItemTouchHelper::class.java.getDeclaredField("mCallback").let { field ->
            field.isAccessible = true
            // ItemTouchHelper adds itself to the RecyclerView as an item decoration when attached,
            // which is how the list's single helper is found.
            list.itemDecorations().filterIsInstance<ItemTouchHelper>().single().let { field.get(it) as ItemTouchHelper.Callback }
        }
        // Calling onSwiped directly skips the swipe gesture and animation; position 1 is the
        // second row, after which the hub must hold only ids 301 and 303, in that order.
        swipe.onSwiped(list.findViewHolderForAdapterPosition(1)!!, ItemTouchHelper.LEFT)
        assertTrue(run.runUntil { run.hub().map { it.asJsonObject["id"].asInt } == listOf(301, 303) })
        // A tap marks the first one read and opens its link.
        AppRun.click(main, "Golden Reels")
        assertTrue(run.runUntil { "Play" in AppRun.texts(main) && "AURORA PLAY" in AppRun.texts(main) })
        // This is checked without polling, once the link's screen has appeared; index 0 is the
        // tapped first item.
        assertTrue(run.hub()[0].asJsonObject["read"].asBoolean)
        // Nothing is left unread, so the badge goes.
        assertTrue(run.runUntil { !badge.notificationCountImage.isShown })
    }

    @Test
    fun eachPushShowsOnItsSendersChannelAndTheAppsOwnOpensItsLink() = AppRun().use { run ->
        run.startMain()
        // setupService creates the service and calls its onCreate before any message is delivered.
        val service = Robolectric.setupService(NotificationMessagingService::class.java)
        // A message of the campaign SDK is its own to show, on its channel.
        service.onMessageReceived(RemoteMessage.Builder("sdk@fcm").setData(mapOf("source" to "dorsalin", "title" to "Týdenní akce", "text" to "x")).build())
        // single() fails unless exactly one notification is posted, which is why each case cancels
        // all notifications before the next message.
        val sdk = shadowOf(service.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("dorsalin_push" to "Týdenní akce", sdk.channelId to sdk.extras.getString(Notification.EXTRA_TITLE))
        service.getSystemService(NotificationManager::class.java).cancelAll()
        // XtremePush's ("xpush" in its "message") goes to that SDK, which shows it on its channel.
        service.onMessageReceived(RemoteMessage.Builder("xp@fcm").setData(mapOf(
            "message" to "{\"xpush\":1,\"id\":\"77\",\"title\":\"Free spins\",\"alert\":\"Dnes\",\"deeplink\":\"ftnvegascz://promo\"}")).build())
        // This message's data carries a JSON string whose xpush key marks it for that SDK, and the
        // title comes from inside that JSON rather than from a top-level title.
        val xp = shadowOf(service.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("xp_default_channel" to "Free spins", xp.channelId to xp.extras.getString(Notification.EXTRA_TITLE))
        service.getSystemService(NotificationManager::class.java).cancelAll()
        service.onMessageReceived(RemoteMessage.Builder("app@fcm").setData(mapOf(
            "title" to "Nový jackpot", "text" to "Golden Reels roste.", "url" to "ftnvegascz://games/golden_reels")).build())
        val manager = service.getSystemService(NotificationManager::class.java)
        val shown = shadowOf(manager).allNotifications.single()
        // A message without either sender marker falls to the app's own channel.
        assertEquals("NotificationChannelId", shown.channelId)
        assertEquals("Nový jackpot", shown.extras.getString(Notification.EXTRA_TITLE))
        // The tap starts the app with the link, which the main screen opens.
        val main = run.startMain(shadowOf(shown.contentIntent).savedIntent)
        assertTrue(run.runUntil { "Play" in AppRun.texts(main) && "Golden Reels" in AppRun.texts(main) })
    }

    @Test
    fun whereTheConfigurationAsksTheLoginEndsWithTheNotificationsDialog() =
        AppRun { json("api.operator.example/pams/api/v2/app/configuration.json") { getAsJsonObject("market").addProperty("notificationsPermissionDialog", true) } }.use { run ->
            val main = run.logIn("jan.novak", "Heslo2024")
            assertTrue(run.runUntil { AppRun.dialogs(main).any { it is NotificationsPermissionDialog } && "Stay up to date" in AppRun.texts(main) })
            AppRun.click(main, "Not now")
            // Dismissing with Not now must both close the dialog and leave the home screen
            // showing.
            assertTrue(run.runUntil { AppRun.dialogs(main).none { it is NotificationsPermissionDialog } && main.shows(ViewIds.HOME) })
        }

    /**
     * Reads the hub array from the server's record of the player, so it reflects the deletes and
     * read marks the app sent.
     */
    private fun AppRun.hub() = player("jan.novak")["hub"].asJsonArray

    /**
     * RecyclerView has no list accessor for decorations, so this indexes them from 0 to
     * itemDecorationCount - 1.
     */
    private fun RecyclerView.itemDecorations() = (0 until itemDecorationCount).map { getItemDecorationAt(it) }
}
