package app.di2

import app.config.UserProfile
import mt.HttpClient
import qv.InstanceParams
import tv.Scope
import uk.Authenticator
import app.network3.SessionRepository

/**
 * HttpClient here is the mt client, not iw.HttpClient; Authenticator and UserProfile must also be
 * resolvable.
 */
class TripleFactory : (Scope, InstanceParams) -> SessionRepository {
    override fun invoke(scope: Scope, p: InstanceParams): SessionRepository {
        val httpClient = scope.get<HttpClient>()
        val authenticator = scope.get<Authenticator>()
        val userProfile = scope.get<UserProfile>()
        return SessionRepository(httpClient, authenticator, userProfile)
    }
}
