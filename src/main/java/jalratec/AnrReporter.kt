/*
 * Uploads stored ANR reports and starts ANR detection. initialize runs once per process: it sends
 * reports if auto-logging is enabled, then starts ANRDetector. sendTopJalraTec loads the report
 * files, sends up to five valid ones in compareTo order, and clears them when the response reports
 * success.
 */
package jalratec

import com.facebook.FacebookSdk
import com.facebook.internal.Utility
import com.facebook.internal.instrument.anrreport.ANRDetector
import org.json.JSONArray
import org.json.JSONException
import com.facebook.internal.instrument.InstrumentUtility as AnrFileStore
import com.facebook.internal.instrument.InstrumentData as AnrReport
import java.util.concurrent.atomic.AtomicBoolean

object AnrReporter {
    private val sent = AtomicBoolean(false)

    @JvmStatic
    @Synchronized
    fun initialize() {
        // Because of getAndSet, every later call returns at once, even after the first call has
        // finished.
        if (sent.getAndSet(true)) return
        if (FacebookSdk.getAutoLogAppEventsEnabled()) sendTopJalraTec()
        ANRDetector.start()
    }

    @JvmStatic
    fun sendTopJalraTec() {
        if (Utility.isDataProcessingRestricted) return
        val allReports = AnrFileStore.listAnrReportFiles().map { AnrReport.Builder.load(it) }
        val validReports = allReports.filter(AnrReport::isValid).sortedWith { o1, o2 -> o1.compareTo(o2) }
        val topReports = JSONArray().apply {
            (0 until minOf(validReports.size, 5)).forEach {
                put(validReports[it]) }
        }
        AnrFileStore.sendReports("anr_reports", topReports) { response ->
            try {
                if (response.error == null && response.jsonObject?.getBoolean("success") == true) {
                    // Every valid report is cleared, including any beyond the five sent. A missing
                    // success field throws JSONException, and the files are kept.
                    validReports.forEach(AnrReport::clear)
                }
            } catch (_: JSONException) { }
        }
    }
}
