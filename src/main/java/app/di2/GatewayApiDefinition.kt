/*
 * Creates the ListContentApi through the Retrofit qualified "NewGatewayRetrofit" rather than the
 * one named "Retrofit"; lookup fails unless a Retrofit is registered under that exact qualifier.
 */
package app.di2

import app.network3.ListContentApi
import org.koin.core.qualifier.named
import retrofit2.Retrofit
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

private object GatewayApiDefinition : Function2<Scope, ParametersHolder, ListContentApi> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ListContentApi {
        return p1.createGatewayApi(p2)
    }

    fun Scope.createGatewayApi(params: ParametersHolder): ListContentApi {
        return get<Retrofit>(qualifier = named("NewGatewayRetrofit")).create(ListContentApi::class.java)
    }
}
