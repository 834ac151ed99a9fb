/*
 * Gives Koin a JackpotApi generated by the Retrofit qualified "CountryRetrofit" rather than the
 * one named "Retrofit", so a Retrofit registered under that exact qualifier must exist.
 */
package app.di2

import app.network3.JackpotApi
import org.koin.core.qualifier.named
import retrofit2.Retrofit
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

private object CountryApiDefinition : Function2<Scope, ParametersHolder, JackpotApi> {
    override fun invoke(p1: Scope, p2: ParametersHolder): JackpotApi {
        return p1.createCountryApi(p2)
    }

    fun Scope.createCountryApi(params: ParametersHolder): JackpotApi {
        return get<Retrofit>(qualifier = named("CountryRetrofit")).create(JackpotApi::class.java)
    }
}
