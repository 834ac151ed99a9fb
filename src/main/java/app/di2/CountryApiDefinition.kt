package app.di2

import app.network3.JackpotApi
import app.value.ValueFactory
import retrofit2.Retrofit
import os.FactoryFunction
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

/**
 * Koin factory that builds JackpotApi from the Retrofit registered under "CountryRetrofit".
 */
private object CountryApiDefinition : FactoryFunction<Scope, ParametersHolder, JackpotApi> {
    override fun invoke(p1: Scope, p2: ParametersHolder): JackpotApi {
        return p1.createCountryApi(p2)
    }

    fun Scope.createCountryApi(params: ParametersHolder): JackpotApi {
        // The qualifier selects the "CountryRetrofit" instance, not the default "Retrofit" one.
        return get<Retrofit>(qualifier = ValueFactory.ofValue("CountryRetrofit")).create(JackpotApi::class.java)
    }
}
