/*
 * Builds the ChatApi Retrofit service for Koin: invoke hands the scope to an extension that
 * fetches the Retrofit qualified "Retrofit" and asks it for a ChatApi implementation.
 */
package app.di2

import app.network3.ChatApi
import org.koin.core.qualifier.named
import retrofit2.Retrofit
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

private object AccountApiDefinition : Function2<Scope, ParametersHolder, ChatApi> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ChatApi {
        return p1.createAccountApi(p2)
    }

    fun Scope.createAccountApi(params: ParametersHolder): ChatApi {
        return get<Retrofit>(qualifier = named("Retrofit")).create(ChatApi::class.java)
    }
}
