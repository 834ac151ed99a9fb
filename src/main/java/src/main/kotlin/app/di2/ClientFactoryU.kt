package app.di2

import com.google.gson.Gson
import iw.HttpClient
import mt.HttpClient as GatewayHttpClient
import qv.InstanceParams
import tv.Scope
import wx.Retrofit

/**
 * Same as ClientFactoryQ except useMultipartPost is true; cookies, error-body parsing and form
 * posting stay off.
 */
internal object ClientFactoryU : (Scope, InstanceParams) -> Retrofit {
    override fun invoke(scope: Scope, p: InstanceParams): Retrofit =
        NetworkModule.createRetrofit(scope.get<Gson>(), scope.get<HttpClient>(), scope.get<GatewayHttpClient>(), parseErrorBody = false, useCookie = false, useFormPost = false, useMultipartPost = true)
}
