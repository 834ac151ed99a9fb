/*
 * Turns a raw URL into the Uri that implementations open. openUrlWithCallback drops null input,
 * then runs on a background coroutine. There it may add session or token data, upgrades plain http
 * to https, parses the result and hands it to the callback on the main thread. buildUrl and
 * appendVegasToken are the two rewrite paths. Markers in the URL choose between them, and they are
 * used only when DataPersistence reports a logged-in user. Implementations supply openUrl and
 * decide what the callback does with the Uri.
 */
package webbrowser

import android.net.Uri
import app.auth.AuthRepository
import app.config.UserProfile
import app.network3.AuthRepository2
import app.loginstate.encodeIfNeeded
import app.loginstate.handleResult
import fortuna.vegas.android.data.local.sharedpreferences.DataPersistence
import fortuna.vegas.android.data.model.retrofit.response.UrlsResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent

interface UrlOpener : KoinComponent {
    fun openUrl(
        url: String,
        accountType: String? = null,
        accountLib: Boolean = false,
        title: String? = null
    )

    /**
     * Returns at once; the callback runs later on the main thread, and never runs for a null url.
     */
    fun openUrlWithCallback(url: String?, block: (Uri) -> Unit) {
        if (url == null) return
        val httpLink = url.startsWith("http://") && !url.startsWith("https://")
        val requiresSession = url.contains("transferSession=true")
        val vegasFlag = url.contains("transferToken=true")
        CoroutineScope(Dispatchers.Default).launch {
            val dataPersistence: DataPersistence by lazy { getKoin().get() }
            val resolvedUrl = if (!dataPersistence.isLoggedIn()) {
                url
            } else {
                // A URL holding both markers takes only the session path; a URL with neither
                // marker passes through unchanged.
                when {
                    requiresSession -> buildUrl(url)
                    vegasFlag -> appendVegasToken(url)
                    else -> url
                }
            }
            val finalUrl = if (httpLink) resolvedUrl.replace("http://", "https://") else resolvedUrl
            val uri = Uri.parse(finalUrl)
            withContext(Dispatchers.Main) { block(uri) }
        }
    }

    private fun buildUrl(url: String): String {
        val config: UserProfile = getKoin().get()
        val sessionRepository: AuthRepository by lazy { getKoin().get() }
        val getUserUrl = config.getFullName()
        return if (getUserUrl != null) {
            val token = sessionRepository.getToken()
            "$getUserUrl?params=${token}&target=" + url.encodeIfNeeded()
        } else {
            url
        }
    }

    /**
     * Suspends until fetchToken completes. Only the success handler changes newUrl, so any other
     * outcome returns url unchanged.
     */
    private suspend fun appendVegasToken(url: String): String {
        var newUrl = url
        val tokenService: AuthRepository2 = getKoin().get()
        // Only the success handler is passed; the other handlers keep their defaults
        tokenService.fetchToken("vegas_token").handleResult({ urlsResult: UrlsResult ->
            val tokenUrl = urlsResult.urls?.url
            if (tokenUrl != null) {
                newUrl = "$url&$tokenUrl"
            }
        })
        return newUrl
    }
}
