/*
 * Assembles AuthRepository2 for Koin from six dependencies resolved in the calling scope,
 * including a Retrofit instance alongside the API services, and passes them positionally to its
 * constructor.
 */
package app.di2

import app.network3.AuthRepository2
import app.session.SessionStore
import fortuna.vegas.android.data.local.sharedpreferences.DataPersistence
import retrofit2.Retrofit
import org.koin.core.qualifier.named
import uk.Authenticator
import app.network3.ClientApi
import app.network3.PlayerApi
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

private object SessionRepositoryDefinition : Function2<Scope, ParametersHolder, AuthRepository2> {
    override fun invoke(p1: Scope, p2: ParametersHolder): AuthRepository2 {
        return p1.createSessionRepository(p2)
    }

    fun Scope.createSessionRepository(params: ParametersHolder): AuthRepository2 {
        val clientApi = get<ClientApi>()
        val authStore = get<Authenticator>()
        // Only this lookup uses a qualifier; ClientApi, Authenticator, SessionStore,
        // DataPersistence and PlayerApi are resolved by type alone, so each needs an unqualified
        // definition.
        val retrofit = get<Retrofit>(qualifier = named("Retrofit"))
        val sessionStore = get<SessionStore>()
        val dataPersistence = get<DataPersistence>()
        val pamsApi = get<PlayerApi>()
        return AuthRepository2(clientApi, authStore, retrofit, sessionStore, dataPersistence, pamsApi)
    }
}
