/*
 * Supplies an Authenticator to Koin by resolving the SessionStore from the calling scope and
 * wrapping it; the ParametersHolder is passed through but never read.
 */
package app.di2

import app.session.SessionStore
import uk.Authenticator
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

class AuthStoreDefinition : Function2<Scope, ParametersHolder, Authenticator> {
    override fun invoke(p1: Scope, p2: ParametersHolder): Authenticator {
        return p1.createAuthStore(p2)
    }

    fun Scope.createAuthStore(params: ParametersHolder): Authenticator {
        val sessionStore = get<SessionStore>()
        return Authenticator(sessionStore)
    }
}
