package app.di2

import com.google.gson.Gson
import iw.HttpClient
import mt.HttpClient as GatewayHttpClient
import qv.InstanceParams
import tv.Scope
import wx.Retrofit

/**
 * Same as ClientFactoryQ except parseErrorBody is true; every other option stays disabled.
 */
internal object ClientFactoryR : (Scope, InstanceParams) -> Retrofit {
    override fun invoke(scope: Scope, p: InstanceParams): Retrofit =
        NetworkModule.createRetrofit(scope.get<Gson>(), scope.get<HttpClient>(), scope.get<GatewayHttpClient>(), parseErrorBody = true, useCookie = false, useFormPost = false, useMultipartPost = false)
}
