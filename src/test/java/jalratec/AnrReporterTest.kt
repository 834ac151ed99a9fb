/*
 * Tests that the ANR detector writes a report only when the main thread is blocked inside the
 * Facebook SDK's code, not in the app's own. The test thread is the main thread, so sleeping
 * blocks it. Reports are files named anr_log_ in the cache's instrument folder, read as JSON.
 */
package jalratec

import app.navigation.ViewIds
import com.facebook.FacebookSdk
import com.facebook.internal.FacebookInitProvider
import fortuna.vegas.android.AppRun
import fortuna.vegas.android.AppRun.Companion.shows
import java.io.File
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.device.ShadowAnrVerdict
import stubs.device.ShadowFacebookGraph

/** The ANR reporter's detector, with the OS's verdict (a message left for the main thread waits past five seconds). */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowAnrVerdict::class, ShadowFacebookGraph::class])
class AnrReporterTest {

    @Test
    fun aMainThreadHeldInTheSdkPastTheLimitIsReportedAndOneHeldInTheAppIsNot() = AppRun().use { run ->
        // The SDK's provider starts it, as the process start would (Robolectric starts no provider by itself).
        Robolectric.setupContentProvider(FacebookInitProvider::class.java)
        val main = run.startMain()
        assertTrue(run.runUntil { main.shows(ViewIds.HOME) })
        // Re-lists the folder on each call; a missing folder gives null from listFiles, hence
        // orEmpty.
        val reports = { File(main.cacheDir, "instrument").listFiles().orEmpty().filter { it.name.startsWith("anr_log_") } }
        // The test's thread is the main thread: held in the app's own code, the process is not responding,
        // and the detector leaves it (it reports only what the SDK's code holds).
        Thread.sleep(6_500)
        // Runs the main looper for 1.5 seconds with no stop condition, giving the detector time to
        // write anything it would.
        run.runUntil(1_500) { false }
        assertTrue(reports().isEmpty())
        // Held in the SDK's code (its start's callback runs on the calling thread): the report is written.
        FacebookSdk.sdkInitialize(main) { Thread.sleep(6_500) }
        assertTrue(run.runUntil { reports().isNotEmpty() })
        val report = JSONObject(reports().single().readText())
        // The report's text is the failure message, and its call stack must name sdkInitialize.
        assertTrue(report.toString(), report.getString("callstack").contains("FacebookSdk.sdkInitialize") && report.getString("reason") == "Input dispatching timed out")
    }
}
