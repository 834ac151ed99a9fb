package app.di2

import app.config.UserProfile
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uk.Authenticator
import app.network3.SessionRepository

/**
 * The client here is the OkHttpClient, not the XML Persister; Authenticator and UserProfile must also be
 * resolvable.
 */
class TripleFactory : (Scope, ParametersHolder) -> SessionRepository {
    override fun invoke(scope: Scope, p: ParametersHolder): SessionRepository {
        val httpClient = scope.get<OkHttpClient>()
        val authenticator = scope.get<Authenticator>()
        val userProfile = scope.get<UserProfile>()
        return SessionRepository(httpClient, authenticator, userProfile)
    }
}
