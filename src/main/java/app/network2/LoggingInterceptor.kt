/*
 * OkHttp interceptor that rewrites each outgoing request and logs both sides of the exchange to
 * the injected LogSink. intercept adds fixed refresh, channel and User-Agent headers, strips every
 * Content-Type header and logs the final URL. It then forwards the request down the chain and logs
 * the response code with the body, which is pretty-printed as JSON, reduced to its first XML
 * string element, or left raw. Bodies are read through peekBody, so the response returned to the
 * caller keeps its body unread.
 */
package app.network2

import analytics.LogSink
import android.os.Build
import app.config3.LogCategory
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.xml.sax.InputSource
import java.io.StringReader
import javax.xml.parsers.DocumentBuilderFactory

class LoggingInterceptor : Interceptor, KoinComponent {

    private val logger by inject<LogSink>()

    /**
     * Pretty-prints with a three-space indent. Returns null when the body is not a JSON array, so
     * logResponse can move on to the next format.
     */
    private fun formatJsonArray(response: Response): String? {
        return try {
            JSONArray(
                readBody(response)
            ).toString(3)
        } catch (jsonException: JSONException) { null }
    }

    /**
     * Same as formatJsonArray but for a JSON object, which logResponse tries first.
     */
    private fun formatJsonObject(response: Response): String? {
        return try {
            JSONObject(
                readBody(response)
            ).toString(3)
        } catch (jsonException: JSONException) { null }
    }

    /**
     * peekBody with Long.MAX_VALUE buffers the whole body without consuming the original stream.
     * That is why up to four formatters can each read it again.
     */
    private fun readBody(response: Response): String {
        return response.peekBody(Long.MAX_VALUE).string()
    }

    // Returns the text of the first <string> element of an XML body
    private fun parseXmlString(response: Response): String? {
        return try {
            val documentBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder()
            val xml = readBody(response)
            val document = documentBuilder.parse(InputSource(StringReader(xml)))
            // With no <string> element or an empty one, item(0) or firstChild is null. The
            // resulting exception is caught and yields null.
            val node = document.getElementsByTagName("string").item(0)
            node.firstChild.nodeValue
        } catch (ex: Exception) {
            null
        }
    }

    private fun logRequest(request: Request) {
        logger.log(LogCategory.API_REQUEST.label, request.url.toString())
    }

    private fun logResponse(response: Response) {
        val httpCode = "HTTP code: ${response.code}"

        // Tries a JSON object, a JSON array and XML before falling back to the raw body
        val logBody = run {
            var tempBody = formatJsonObject(response)
            if (tempBody == null) {
                tempBody = formatJsonArray(response)
                if (tempBody == null) {
                    tempBody = parseXmlString(response)
                    if (tempBody == null) {
                        tempBody = readBody(response)
                    }
                }
            }
            "Response: \n $tempBody"
        }
        // Example: a 200 reply with body {"a":1} logs "HTTP code: 200", a blank line, then
        // "Response: " followed by the indented JSON on the next line.
        val message = "$httpCode\n\n$logBody"
        logger.log(LogCategory.API_RESPONSE.label, message)
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
            .newBuilder()
            .header("refresh", "true")
            .header("channel", "vaos")
            .header("User-Agent", String.format("%s %s; Android %s", "Vegas", "2.2.7", Build.VERSION.SDK_INT))
           .build()

        // Every Content-Type header line is removed, whatever set it, and the request is then
        // rebuilt from this reduced header list.
        val headers = request.headers.newBuilder()
            .removeAll("Content-Type")
            .build()

        val newRequest = request.newBuilder().headers(headers).build()

        // Logged before sending, so a call whose proceed throws still leaves a request entry but
        // no response entry.
        logRequest(newRequest)

        val response = chain.proceed(newRequest)

        logResponse(response)

        return response
    }
}
