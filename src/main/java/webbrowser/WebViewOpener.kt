/*
 * Opens a URL inside the app's web view. When the shared Uri resolution calls back, the Uri and
 * the caller's display options are put in a Bundle. The Bundle is sent with a navigation event to
 * the webView destination, and the load is logged.
 */
package webbrowser

import android.os.Bundle
import analytics.LogSink
import app.navigation.ViewIds
import app.config3.LogCategory
import fortuna.vegas.android.presentation.main.MainNavigationEvent
import fortuna.vegas.android.presentation.main.Navigator

class WebViewOpener (
    private val logRepository: LogSink
) : UrlOpener {

    override fun openUrl(url: String, accountType: String?, accountLib: Boolean, title: String?) {
        openUrlWithCallback(url) { uri ->
            val bundleToSend = Bundle().apply {
                putString("Uri", uri.toString())
                putString("accountType", accountType)
                putBoolean("AccountLib", accountLib)
                putString("Title", title)
            }
            Navigator.navigate(MainNavigationEvent.Navigate(ViewIds.webView, bundleToSend))
            logRepository.log(LogCategory.LOAD_WEBVIEW.label, uri.toString())
        }
    }
}
