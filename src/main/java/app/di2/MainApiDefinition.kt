/*
 * Supplies ContentApi to Koin: invoke passes the scope into an extension that fetches the Retrofit
 * qualified "Retrofit" and has it generate the ContentApi implementation.
 */
package app.di2

import app.network3.ContentApi
import org.koin.core.qualifier.named
import retrofit2.Retrofit
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

private object MainApiDefinition : Function2<Scope, ParametersHolder, ContentApi> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ContentApi {
        return p1.createMainApi(p2)
    }

    fun Scope.createMainApi(params: ParametersHolder): ContentApi {
        return get<Retrofit>(qualifier = named("Retrofit")).create(ContentApi::class.java)
    }
}
