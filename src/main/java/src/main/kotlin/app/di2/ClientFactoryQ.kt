package app.di2

import com.google.gson.Gson
import iw.HttpClient
import mt.HttpClient as GatewayHttpClient
import qv.InstanceParams
import tv.Scope
import wx.Retrofit

/**
 * Retrofit built with error-body parsing, cookies, form posts and multipart posts all disabled;
 * differs from R, S, T and U by one flag each.
 */
internal object ClientFactoryQ : (Scope, InstanceParams) -> Retrofit {
    override fun invoke(scope: Scope, p: InstanceParams): Retrofit =
        NetworkModule.createRetrofit(scope.get<Gson>(), scope.get<HttpClient>(), scope.get<GatewayHttpClient>(), parseErrorBody = false, useCookie = false, useFormPost = false, useMultipartPost = false)
}
