/*
 * Gives Koin a PostApi by delegating invoke to a Scope extension that takes the Retrofit qualified
 * "Retrofit" and lets it generate the PostApi implementation.
 */
package app.di2

import app.network3.PostApi
import org.koin.core.qualifier.named
import retrofit2.Retrofit
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

private object ConfigApiDefinition : Function2<Scope, ParametersHolder, PostApi> {
    override fun invoke(p1: Scope, p2: ParametersHolder): PostApi {
        return p1.createConfigApi(p2)
    }

    fun Scope.createConfigApi(params: ParametersHolder): PostApi {
        return get<Retrofit>(qualifier = named("Retrofit")).create(PostApi::class.java)
    }
}
