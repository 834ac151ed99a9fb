/*
 * Checks the log overlay end to end. With logging enabled in LogPreferences before start, a second
 * finger on the main screen opens a popup window listing the app's requests. The test narrows that
 * list through the filter dialog, then presses the report button and follows the chooser intent to
 * the e-mail and the log file's content URI. popup, rows and filter are lambdas, so every call
 * reads the window or dialog shown at that moment.
 */
package fortuna.vegas.android.presentation.log

import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import app.navigation.ViewIds
import fortuna.vegas.android.AppRun
import fortuna.vegas.android.AppRun.Companion.shows
import fortuna.vegas.android.AppRun.Companion.tree
import fortuna.vegas.android.data.local.sharedpreferences.LogPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The logs overlay (LogPopupController) on the main screen, for a tester who enabled it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2400dp")
class LogPopupTest {

    @Test
    fun aSecondFingerOpensTheLogsOfTheAppsRequestsWhichTheFilterNarrowsAndTheReportSends() = AppRun().use { run ->
        // As the search's "@native_logger=true" leaves it for the next start.
        val app = RuntimeEnvironment.getApplication()
        // Set before startMain, so the main screen starts with logging already on.
        LogPreferences(app).setLogEnabled(true)
        val main = run.startMain()
        assertTrue(run.runUntil { main.shows(ViewIds.HOME) })
        val time = SystemClock.uptimeMillis()
        val pointers = Array(2) { MotionEvent.PointerProperties().apply { id = it } }
        val at = Array(2) { MotionEvent.PointerCoords().apply { x = 100f + 100 * it; y = 300f } }
        // The second pointer goes down: index 1 is shifted into the action, two pointers are
        // listed 100 pixels apart, and the down time equals the event time.
        main.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, pointers, at, 0, 0, 1f, 1f, 0, 0, 0, 0))
        val popup = { shadowOf(app).latestPopupWindow }
        assertTrue(run.runUntil { popup()?.isShowing == true })
        // Only rows currently shown count, so rows hidden by the filter drop out of the list.
        val rows = { popup()!!.contentView.tree().filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() } }
        // Both a type row and a row holding a URL must show, so at least one request has been
        // logged and listed.
        assertTrue(run.runUntil { "API request" in rows() && rows().any { it.startsWith("http") } })
        // The filter without the requests: their rows go.
        AppRun.click(popup()!!.contentView, "All")
        val filter = { ShadowDialog.getLatestDialog()?.window?.decorView }
        // Robolectric lays out no pass of this dialog's window (its size is left to its content): it is laid out here.
        filter()!!.apply {
            // AT_MOST gives the dialog only what its content needs, within 1000 by 2000 pixels, so
            // its rows get real sizes and isShown holds.
            measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST))
            layout(0, 0, measuredWidth, measuredHeight)
        }
        assertTrue(filter()!!.tree().any { it is TextView && it.isShown && it.text == "API request" })
        AppRun.click(filter()!!, "API request")
        // Unticking the request type removes its rows from the popup's list.
        assertTrue(run.runUntil { "API request" !in rows() })
        // The report: an e-mail with the log file, shared through the app's file provider.
        popup()!!.contentView.tree().first { it.id == fortuna.vegas.android.R.id.logFilterClearButton }.performClick()
        val chooser = shadowOf(app).nextStartedActivity
        // The chooser wraps the e-mail intent in EXTRA_INTENT; the log file rides in its
        // EXTRA_STREAM.
        val email = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val file = email.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The authority of the app's file provider, which the content resolver below reads
        // through.
        assertEquals("fortuna.vegas.android.provider", file.authority)
        // The file must mention the configuration request's path, proof that the log holds the
        // app's requests.
        assertTrue(app.contentResolver.openInputStream(file)!!.use { String(it.readBytes()) }.contains("/app/configuration"))
    }
}
