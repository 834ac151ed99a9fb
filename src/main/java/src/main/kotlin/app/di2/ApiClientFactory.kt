package app.di2

import app.config.UserProfile
import mt.HttpClient
import qv.InstanceParams
import tv.Scope
import wx.Retrofit
import xx.JsonConverters

class ApiClientFactory : (Scope, InstanceParams) -> Retrofit {
    override fun invoke(scope: Scope, p: InstanceParams): Retrofit {
        // UserProfile is resolved but never used below; the lookup still fails if no UserProfile
        // is registered.
        val userProfile = scope.get<UserProfile>()
        return Retrofit.Builder()
            .baseUrl("https://api.vendor.example/native/api/v4_22_0/")
            .addConverterFactory(JsonConverters.create())
            .client(scope.get<HttpClient>())
            .build()
    }
}
