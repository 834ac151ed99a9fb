/*
 * Gives Koin a PlayerApi built by the Retrofit qualified "PamsRetrofit"; invoke forwards to the
 * Scope extension, and the lookup fails if no Retrofit carries that qualifier.
 */
package app.di2

import app.network3.PlayerApi
import org.koin.core.qualifier.named
import retrofit2.Retrofit
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

private object PamsApiDefinition : Function2<Scope, ParametersHolder, PlayerApi> {
    override fun invoke(p1: Scope, p2: ParametersHolder): PlayerApi {
        return p1.createPamsApi(p2)
    }

    fun Scope.createPamsApi(params: ParametersHolder): PlayerApi {
        return get<Retrofit>(qualifier = named("PamsRetrofit")).create(PlayerApi::class.java)
    }
}
