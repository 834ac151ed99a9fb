package app.di2

import com.google.gson.Gson
import iw.HttpClient
import mt.HttpClient as GatewayHttpClient
import qv.InstanceParams
import tv.Scope
import wx.Retrofit

/**
 * Same as ClientFactoryQ except useCookie is true; error-body parsing and form or multipart
 * posting stay off.
 */
internal object ClientFactoryS : (Scope, InstanceParams) -> Retrofit {
    override fun invoke(scope: Scope, p: InstanceParams): Retrofit =
        NetworkModule.createRetrofit(scope.get<Gson>(), scope.get<HttpClient>(), scope.get<GatewayHttpClient>(), parseErrorBody = false, useCookie = true, useFormPost = false, useMultipartPost = false)
}
