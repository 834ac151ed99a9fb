/*
 * Builds a GameRepository for Koin from a VegasApi and a PlayerApi, both resolved from the calling
 * scope by type alone, without qualifiers, and passed positionally in that order.
 */
package app.di2

import app.network3.GameRepository
import app.network3.PlayerApi
import app.network3.VegasApi
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

class PromoServiceDefinition : Function2<Scope, ParametersHolder, GameRepository> {
    override fun invoke(p1: Scope, p2: ParametersHolder): GameRepository {
        return p1.createPromoService(p2)
    }

    fun Scope.createPromoService(params: ParametersHolder): GameRepository {
        val vegasApi = get<VegasApi>()
        val pamsService = get<PlayerApi>()
        return GameRepository(vegasApi, pamsService)
    }
}
