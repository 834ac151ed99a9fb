package jalratec

import core.ReportSettings
import org.json.JSONArray
import org.json.JSONException
import reporting.AnrFileStore
import reporting.AnrReport
import util.AnrConfig
import java.util.concurrent.atomic.AtomicBoolean

object AnrReporter {
    private val sent = AtomicBoolean(false)

    @JvmStatic
    @Synchronized
    fun initialize() {
        // getAndSet makes every later call return at once, so reports are sent and detection
        // started at most once.
        if (sent.getAndSet(true)) return
        if (ReportSettings.isEnabled()) sendTopJalraTec()
        AnrDetector.initialize()
    }

    @JvmStatic
    fun sendTopJalraTec() {
        if (AnrConfig.isDisabled()) return
        val allReports = AnrFileStore.listReportFiles().map { AnrReport.Factory.fromFile(it) }
        // Invalid reports are dropped; the rest are ordered by their own compareTo.
        val validReports = allReports.filter(AnrReport::isValid).sortedWith { o1, o2 -> o1.compareTo(o2) }
        // At most the first five reports after sorting are sent.
        val topReports = JSONArray().apply {
            (0 until minOf(validReports.size, 5)).forEach {
                put(validReports[it]) }
        }
        AnrFileStore.sendReports("anr_reports", topReports) { response ->
            try {
                // On success every valid report is marked sent, including any beyond the first
                // five; a malformed response marks none.
                if (response.error == null && response.asSuccessJson()?.getBoolean("success") == true) {
                    validReports.forEach(AnrReport::markSent)
                }
            } catch (_: JSONException) { }
        }
    }
}
