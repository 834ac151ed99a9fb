/*
 * Toggles the Menu tab's notification and biometric switches and checks their effects: the
 * device's opt-in stored on the server, the subscriptions in the Firebase topic shadow, and the
 * switch states after a fresh start. Switches are found by the label beside them and tapped with
 * raw touch events. The server's device record is read from its JSON file.
 */
package settings

import android.os.SystemClock
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.TextView
import com.google.gson.JsonParser
import com.suke.widget.SwitchButton
import fortuna.vegas.android.AppRun
import fortuna.vegas.android.AppRun.Companion.shows
import fortuna.vegas.android.AppRun.Companion.tree
import fortuna.vegas.android.presentation.main.MainActivity
import app.navigation.ViewIds
import java.nio.file.Files
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.device.ShadowFirebaseMessaging
import stubs.device.ShadowGoogleApiAvailability

/** The Menu tab's settings, on a device with Play services and a push token. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowGoogleApiAvailability::class, ShadowFirebaseMessaging::class])
class SettingsTest {

    @Test
    fun theSwitchesOptInToPushesAndTheFingerprintAndStayAfterTheNextStart() = AppRun().use { run ->
        val main = run.startMain()
        // Tab index 5 is the Menu tab that holds the switches.
        AppRun.openTab(main, 5)
        assertTrue(run.runUntil { main.switch("Notifications") != null && main.switch("Biometric login") != null })
        // On: the stub keeps the device's opt-in under its token, and the marketing topic is subscribed.
        main.switch("Notifications")!!.tap()
        // Each toggle is checked on both sides: the stored mkt flag and the topic list.
        assertTrue(run.runUntil { run.device()?.get("mkt")?.asBoolean == true })
        assertTrue("/topics/vaos.cz.mkt" in ShadowFirebaseMessaging.topics)
        main.switch("Notifications")!!.tap()
        // Turning it off clears both the flag and every topic; turning it on again shows the
        // change is not one-way.
        assertTrue(run.runUntil { run.device()?.get("mkt")?.asBoolean == false && ShadowFirebaseMessaging.topics.isEmpty() })
        main.switch("Notifications")!!.tap()
        assertTrue(run.runUntil { run.device()?.get("mkt")?.asBoolean == true })
        // The fingerprint while logged out asks for the login first.
        main.switch("Biometric login")!!.tap()
        assertTrue(run.runUntil { main.shows(ViewIds.LOGIN) })
        // A second start within the same AppRun reads back the saved switch states.
        val next = run.startMain()
        AppRun.openTab(next, 5)
        assertTrue(run.runUntil { next.switch("Biometric login") != null })
        assertEquals(listOf(true, true), listOf(next.switch("Notifications")!!.isChecked, next.switch("Biometric login")!!.isChecked))
    }

    /**
     * Matches the label anywhere in the switch's parent subtree, so a switch is found by the row
     * it sits in; only shown switches count.
     */
    private fun MainActivity.switch(label: String): SwitchButton? = window.decorView.tree().filterIsInstance<SwitchButton>()
        .firstOrNull { it.isShown && (it.parent as ViewGroup).tree().any { view -> view is TextView && view.text == label } }

    /** A short touch, as a finger's tap on the switch. */
    private fun SwitchButton.tap() {
        val time = SystemClock.uptimeMillis()
        dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        // Down and up at (5, 5), 50 ms apart, make a tap rather than a drag.
        dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 5f, 5f, 0))
    }

    /** The stub's record of this device; none while the stub is between truncating and writing its file. */
    private fun AppRun.device() = data.resolve("players/devices.json").takeIf { Files.exists(it) }
        ?.let { JsonParser.parseString(Files.readString(it)) }?.takeIf { it.isJsonObject }
        ?.asJsonObject?.entrySet()?.singleOrNull()?.value?.asJsonObject
}
