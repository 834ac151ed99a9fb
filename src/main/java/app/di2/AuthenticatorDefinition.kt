/*
 * Produces the OkHttpClient by resolving an Authenticator from the scope and handing it to
 * NetworkModule.provideOkHttpClient, so an Authenticator must be resolvable before any client
 * exists.
 */
package app.di2

import okhttp3.OkHttpClient
import uk.Authenticator
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

class AuthenticatorDefinition : Function2<Scope, ParametersHolder, OkHttpClient> {
    override fun invoke(p1: Scope, p2: ParametersHolder): OkHttpClient {
        return p1.createAuthenticator(p2)
    }

    fun Scope.createAuthenticator(params: ParametersHolder): OkHttpClient {
        return NetworkModule.provideOkHttpClient(get<Authenticator>())
    }
}
