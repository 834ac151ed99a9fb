/*
 * Reroutes HTTP traffic to a local server when a system property names one, both for OkHttp
 * requests through the interceptor and for plain URL strings through url(). The property is read
 * on every call, so setting or clearing it takes effect on the next request.
 */
package app.config

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response

/**
 * The "vegas.server" setting (a system property holding a base URL such as
 * http://127.0.0.1:8080/). When it is set, a request for https://<host>/<path> goes to
 * <base><host>/<path> instead, so a run or a test talks to a server on this machine in place of
 * the hosts the app names. Unset, every request goes where the app sends it.
 */
object ServerSetting : Interceptor {
    const val PROPERTY = "vegas.server"

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // Only the URL changes; newBuilder keeps the method, headers and body.
        val target = target(request.url) ?: return chain.proceed(request)
        return chain.proceed(request.newBuilder().url(target).build())
    }

    /** The same for a plain URL connection (DownloadWorker): [url] itself when the setting is unset. */
    fun url(url: String): String = url.toHttpUrlOrNull()?.let(::target)?.toString() ?: url

    private fun target(url: HttpUrl): HttpUrl? {
        // An unset or unparsable property means no rerouting. Otherwise the original host becomes
        // the first path segment under the base, followed by the old path and query; the base
        // supplies the scheme and port, and any fragment is dropped.
        val base = System.getProperty(PROPERTY)?.toHttpUrlOrNull() ?: return null
        return base.newBuilder()
            .addPathSegment(url.host)
            .addEncodedPathSegments(url.encodedPath.removePrefix("/"))
            .encodedQuery(url.encodedQuery)
            .build()
    }
}
