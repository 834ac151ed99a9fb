/*
 * Builds the Retrofit client for the versioned native API from a fixed base URL, Gson JSON
 * conversion and the OkHttpClient resolved from the same Koin scope.
 */
package app.di2

import app.config.UserProfile
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class ApiClientFactory : (Scope, ParametersHolder) -> Retrofit {
    override fun invoke(scope: Scope, p: ParametersHolder): Retrofit {
        val userProfile = scope.get<UserProfile>()
        // Retrofit requires the base URL to end in a slash, as this one does, so relative endpoint
        // paths resolve under it.
        return Retrofit.Builder()
            .baseUrl("https://api.vendor.example/native/api/v4_22_0/")
            .addConverterFactory(GsonConverterFactory.create())
            .client(scope.get<OkHttpClient>())
            .build()
    }
}
