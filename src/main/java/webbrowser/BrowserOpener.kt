/*
 * Opens a URL in an external app. The inherited openUrlWithCallback resolves the final Uri and
 * calls back on the main thread. There an ACTION_VIEW intent is started and the open is logged. If
 * the start throws, an error dialog is shown and the start details go to the crash reporter.
 */
package webbrowser

import android.content.Context
import android.content.Intent
import app.analytics.CrashReporter
import app.config3.LogCategory
import app.loginstate.decodeText
import analytics.LogSink
import fortuna.vegas.android.data.local.sharedpreferences.DataPersistence
import fortuna.vegas.android.utils.ErrorDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BrowserOpener(
    private val context: Context,
    private val logRepository: LogSink,
    private val dataPersistence: DataPersistence
) : UrlOpener {

    /**
     * Only url decides what is opened; accountType, accountLib and title are not used by this
     * implementation.
     */
    override fun openUrl(url: String, accountType: String?, accountLib: Boolean, title: String?) {

        openUrlWithCallback(url) { uri ->
            val intent = Intent(Intent.ACTION_VIEW, uri).apply {
                // Android requires NEW_TASK when an activity is started from a context that is not
                // an Activity.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            val packageManager = context.packageManager
            // This is checked before the start so that a crash report can tell whether any
            // installed app could handle the intent.
            val activityFound = intent.resolveActivity(packageManager) != null
            CoroutineScope(Dispatchers.Main).launch {
                try {
                    context.startActivity(intent)
                } catch (e: Exception) {
                    ErrorDialog.show("generic.error".decodeText())
                    CrashReporter.recordActivityStartDetails(
                        caller = "Browser",
                        action = "Failed to open browser url: $uri",
                        url, packageManager != null,
                        dataPersistence.getLastUsedLoginUsername(),
                        dataPersistence.isLoggedIn(),
                        activityFound
                    )
                }
            }
            // The launched coroutine is not awaited, so this log entry is written even when
            // startActivity later throws.
            logRepository.log(LogCategory.OPEN_BROWSER.label, uri.toString())
        }
    }
}
