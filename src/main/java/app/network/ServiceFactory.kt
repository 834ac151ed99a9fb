package app.network

import com.google.gson.Gson
import wx.z_2

/**
 * Factory for app-specific retrofit service.
 */
object ServiceFactory {
    private val callAdapterFactory = hw.a_2()
    private val callAdapter = iw.h2_2(callAdapterFactory)

    /**
     * With coroutines the call adapter is installed; otherwise the Gson converter is used instead,
     * not both.
     */
    fun createService(
        baseUrl: String,
        client: mt.z_2,
        gson: Gson,
        coroutines: Boolean = false,
    ): z_2 =
        z_2
            .b_2()
            .b(baseUrl)
            .a(if (coroutines) yx.a_2.f(callAdapter) else xx.a_2.g(gson))
            .f(client)
            .d()
}
