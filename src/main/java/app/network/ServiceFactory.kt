/*
 * Builds a Retrofit instance for a base URL and OkHttp client, choosing a single body converter
 * per instance.
 */
package app.network

import com.google.gson.Gson
import okhttp3.OkHttpClient
import org.simpleframework.xml.convert.AnnotationStrategy
import org.simpleframework.xml.core.Persister
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.simplexml.SimpleXmlConverterFactory

/**
 * Factory for app-specific retrofit service.
 */
object ServiceFactory {
    /**
     * One Simple XML Persister using the annotation strategy is shared by every service built with
     * coroutines set to true.
     */
    private val callAdapterFactory = AnnotationStrategy()
    private val callAdapter = Persister(callAdapterFactory)

    /**
     * The coroutines flag only chooses XML over Gson JSON conversion; no call adapter is added
     * either way.
     */
    fun createService(
        baseUrl: String,
        client: OkHttpClient,
        gson: Gson,
        coroutines: Boolean = false,
    ): Retrofit =
        Retrofit
            .Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(if (coroutines) SimpleXmlConverterFactory.create(callAdapter) else GsonConverterFactory.create(gson))
            .client(client)
            .build()
}
