package app.di2

import com.google.gson.Gson
import iw.HttpClient
import mt.HttpClient as GatewayHttpClient
import qv.InstanceParams
import tv.Scope
import wx.Retrofit

/**
 * Same as ClientFactoryQ except useFormPost is true; cookies, error-body parsing and multipart
 * stay off.
 */
internal object ClientFactoryT : (Scope, InstanceParams) -> Retrofit {
    override fun invoke(scope: Scope, p: InstanceParams): Retrofit =
        NetworkModule.createRetrofit(scope.get<Gson>(), scope.get<HttpClient>(), scope.get<GatewayHttpClient>(), parseErrorBody = false, useCookie = false, useFormPost = true, useMultipartPost = false)
}
