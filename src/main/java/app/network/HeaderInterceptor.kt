/*
 * An OkHttp interceptor that makes the WebView CookieManager the one cookie store for both HTTP
 * calls and web views. Before each call it adds the cookies stored for the URL. After the call it
 * saves every Set-Cookie under the request URL and flushes them to storage.
 */
package app.network

import android.webkit.CookieManager
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends the cookies stored for the request URL as the Cookie header, unless the request sets one
 * itself, and stores the cookies the response sets, so the session cookies (SESSION, auth_token,
 * pt-tmp, …) from the login calls reach the later calls and the web views.
 */
class HeaderInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val cookieManager = CookieManager.getInstance()
        val request = chain.request()
        val url = request.url.toString()
        val stored = cookieManager.getCookie(url)
        // A Cookie header set by the caller wins, and stored cookies are never merged into it.
        val outgoing = if (request.header("Cookie") == null && !stored.isNullOrEmpty()) {
            request.newBuilder().header("Cookie", stored).build()
        } else {
            request
        }

        val response = chain.proceed(outgoing)

        val setCookies = response.headers("Set-Cookie")
        if (setCookies.isNotEmpty()) {
            setCookies.forEach { cookieManager.setCookie(url, it) }
            cookieManager.flush()
        }
        return response
    }
}
