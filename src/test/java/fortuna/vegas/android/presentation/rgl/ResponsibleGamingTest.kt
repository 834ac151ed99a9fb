/*
 * Checks that deep links and login-time server settings lead to the responsible-gaming screens,
 * and that holding the footer's button leads to self-exclusion. Pages are verified through
 * Robolectric's WebView shadow, whose lastLoadedUrl records the page each web view was asked to
 * load; the web views are found by walking the window's view tree.
 */
package fortuna.vegas.android.presentation.rgl

import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import app.navigation.ViewIds
import fortuna.vegas.android.AppRun
import fortuna.vegas.android.AppRun.Companion.tree
import fortuna.vegas.android.presentation.panic.PanicBottomSheetDialog
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The responsible-gaming screens, reached by their links. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2400dp")
class ResponsibleGamingTest {

    @Test
    fun theLimitsLinkOpensItsPageInTheLimitsScreen() = AppRun().use { run ->
        val page = "https://www.operator.example/limity"
        // Uri.encode escapes the colon and slashes, so the whole page address travels as one path
        // segment after rgl/, and the screen must decode it to match page exactly.
        val main = run.startMain(Intent(Intent.ACTION_VIEW, Uri.parse("ftnvegascz://rgl/" + Uri.encode(page))))
        assertTrue(run.runUntil { main.navController.currentDestination?.id == ViewIds.RGL })
        // The limits screen's web view loads the page that the link names.
        assertTrue(run.runUntil { main.window.decorView.tree().filterIsInstance<WebView>().any { it.isShown && shadowOf(it).lastLoadedUrl == page } })
    }

    @Test
    fun whereTheServerHasAResponsibleGamingNoticeTheLoginOpensIt() = AppRun({ json("players/urls.json") { addProperty("vegas_rg_popup", "https://www.operator.example/upozorneni?token=[token]") } }).use { run ->
        val main = run.logIn("jan.novak", "Heslo2024")
        // The market shows responsible-gaming messages: the notice's page opens with the player's token.
        assertTrue(run.runUntil { main.navController.currentDestination?.id == ViewIds.WEB_VIEW && main.window.decorView.tree().filterIsInstance<WebView>().any { shadowOf(it).lastLoadedUrl?.startsWith("https://www.operator.example/upozorneni?token=") == true } })
    }

    @Test
    fun holdingThePanicButtonAsksForABreakAndItsConfirmOpensTheSelfExclusionPage() = AppRun().use { run ->
        val main = run.logIn("jan.novak", "Heslo2024")
        assertTrue(run.runUntil { "Need a break?" in AppRun.texts(main) })
        // A short press does nothing; held for its three seconds, the button asks.
        press(main.binding.footer, MotionEvent.ACTION_DOWN)
        press(main.binding.footer, MotionEvent.ACTION_UP)
        // runUntil waits 4_000 ms here, longer than the three-second hold, and a false result
        // means the short press raised no dialog.
        assertFalse(run.runUntil(4_000) { AppRun.dialogs(main).any { it is PanicBottomSheetDialog } })
        // No ACTION_UP follows this time, so the button stays held until the dialog appears.
        press(main.binding.footer, MotionEvent.ACTION_DOWN)
        assertTrue(run.runUntil { AppRun.dialogs(main).any { it is PanicBottomSheetDialog } })
        press(main.binding.footer, MotionEvent.ACTION_UP)
        assertTrue(AppRun.texts(main).containsAll(listOf("You will be blocked from playing for 48 hours.", "Block me", "Cancel")))
        AppRun.click(main, "Block me")
        assertTrue(run.runUntil { main.window.decorView.tree().filterIsInstance<WebView>().any { shadowOf(it).lastLoadedUrl?.startsWith("https://www.operator.example/vylouceni?token=") == true } })
    }

    private fun press(view: View, action: Int) {
        // The event lands at the view's centre in window coordinates: for example, a view at (0,
        // 2200) sized 1080 by 200 is pressed at (540, 2300).
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val time = SystemClock.uptimeMillis()
        // The event is sent through the root view so that normal hit-testing routes it, and it is
        // recycled once dispatched.
        MotionEvent.obtain(time, time, action, at[0] + view.width / 2f, at[1] + view.height / 2f, 0)
            .also { view.rootView.dispatchTouchEvent(it) }.recycle()
    }
}
