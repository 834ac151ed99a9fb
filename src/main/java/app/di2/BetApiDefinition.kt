/*
 * Creates the ClientApi Retrofit service for Koin: invoke forwards to a Scope extension that looks
 * up the Retrofit qualified "Retrofit" and generates the interface implementation.
 */
package app.di2

import app.network3.ClientApi
import org.koin.core.qualifier.named
import retrofit2.Retrofit
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

private object BetApiDefinition : Function2<Scope, ParametersHolder, ClientApi> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ClientApi {
        return p1.createBetApi(p2)
    }

    fun Scope.createBetApi(params: ParametersHolder): ClientApi {
        return get<Retrofit>(qualifier = named("Retrofit")).create(ClientApi::class.java)
    }
}
