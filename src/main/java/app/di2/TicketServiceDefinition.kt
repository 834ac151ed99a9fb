/*
 * Builds a ClientRepository for Koin from the JackpotApi resolved by type from the calling scope;
 * the ParametersHolder handed to invoke is passed along but never read.
 */
package app.di2

import app.network3.ClientRepository
import app.network3.JackpotApi
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

class TicketServiceDefinition : Function2<Scope, ParametersHolder, ClientRepository> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ClientRepository {
        return p1.createTicketService(p2)
    }

    fun Scope.createTicketService(params: ParametersHolder): ClientRepository {
        val jackpotApi = get<JackpotApi>()
        return ClientRepository(jackpotApi)
    }
}
