/*
 * Constructs a BonusLoaderViewModel from the GameRepository and GamesRepository found in the
 * supplied scope; runtime parameters are not used.
 */
package app.di2

import androidx.lifecycle.ViewModel
import app.bonuses.BonusLoaderViewModel
import app.network3.GameRepository
import data.repository.GamesRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Koin view model definition that creates a BonusLoaderViewModel.
class TicketViewModel : (Scope, ParametersHolder) -> ViewModel {
    fun create(scope: Scope, params: ParametersHolder): ViewModel {
        // Either lookup throws a Koin resolution error if its type has no binding in the scope.
        return BonusLoaderViewModel(
            restService = scope.get(GameRepository::class, null, null),
            gamesRepository = scope.get(GamesRepository::class, null, null)
        )
    }

    override operator fun invoke(scope: Scope, params: ParametersHolder): ViewModel = create(scope, params)
}
