package app.di2

import app.network3.ListContentApi
import app.value.ValueFactory
import retrofit2.Retrofit
import os.FactoryFunction
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

/**
 * Koin factory that builds ListContentApi from the Retrofit registered under "NewGatewayRetrofit".
 */
private object GatewayApiDefinition : FactoryFunction<Scope, ParametersHolder, ListContentApi> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ListContentApi {
        return p1.createGatewayApi(p2)
    }

    fun Scope.createGatewayApi(params: ParametersHolder): ListContentApi {
        // The qualifier selects the "NewGatewayRetrofit" instance, not the default "Retrofit" one.
        return get<Retrofit>(qualifier = ValueFactory.ofValue("NewGatewayRetrofit")).create(ListContentApi::class.java)
    }
}
