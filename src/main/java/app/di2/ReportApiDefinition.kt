/*
 * Provides VegasApi to Koin: the Scope extension behind invoke takes the Retrofit qualified
 * "Retrofit" and has it generate a VegasApi implementation from the interface.
 */
package app.di2

import app.network3.VegasApi
import org.koin.core.qualifier.named
import retrofit2.Retrofit
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

private object ReportApiDefinition : Function2<Scope, ParametersHolder, VegasApi> {
    override fun invoke(p1: Scope, p2: ParametersHolder): VegasApi {
        return p1.createReportApi(p2)
    }

    fun Scope.createReportApi(params: ParametersHolder): VegasApi {
        return get<Retrofit>(qualifier = named("Retrofit")).create(VegasApi::class.java)
    }
}
