/*
 * One object serves two roles. OkHttp calls authenticate on a 401, which clears the stored session
 * and gives up the request. The cookie methods read and write the process-wide WebView
 * CookieManager, and every method that changes cookies calls flush after its change.
 */
package uk

import android.webkit.CookieManager
import android.webkit.WebView
import app.config.ServerSetting
import app.session.SessionStore
import okhttp3.HttpUrl
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

/**
 * The HTTP client's authenticator and the app's cookie manager. Cookies are kept in the WebView
 * CookieManager, so the API calls and the web views share one session.
 */
class Authenticator(
    private val sessionStore: SessionStore,
) : okhttp3.Authenticator {

    /**
     * A getter, so getInstance is called on every access instead of once at construction.
     */
    private val cookieManager: CookieManager get() = CookieManager.getInstance()

    /**
     * The cookies stored for [url], as its requests reach the server (ServerSetting), as one
     * "name=value; name2=value2" string, or null.
     */
    fun getCookie(url: String): String? = cookieManager.getCookie(ServerSetting.url(url))

    /** Stores every "name=value" pair of the cookie string [cookie] for [url]. */
    fun setCookie(url: HttpUrl, cookie: String) {
        val target = url.toString()
        // "a=1; b=2;" splits into "a=1" and "b=2", and the empty piece after the last semicolon is
        // dropped. Each piece is stored with its own setCookie call, because setCookie takes one
        // cookie at a time.
        cookie.split(";")
            .map { it.trim() }
            .filter { it.isNotEmpty() }
            .forEach { cookieManager.setCookie(target, it) }
        // flush writes the changed cookies to persistent storage.
        cookieManager.flush()
    }

    /**
     * Lets [webView] send the stored session cookies, third-party ones included, since game and
     * promotion pages are served from other hosts than the API.
     */
    fun applyCookies(webView: WebView) {
        cookieManager.setAcceptCookie(true)
        cookieManager.setAcceptThirdPartyCookies(webView, true)
        cookieManager.flush()
    }

    fun clearCookies() {
        // Removal runs asynchronously, and the null callback means its completion is not awaited
        // before flush.
        cookieManager.removeAllCookies(null)
        cookieManager.flush()
    }

    /**
     * Called by OkHttp for a 401: the session has ended on the server, so the stored session is
     * cleared and the request is not retried; the caller gets the 401.
     */
    override fun authenticate(route: Route?, response: Response): Request? {
        sessionStore.clearSession()
        return null
    }
}
