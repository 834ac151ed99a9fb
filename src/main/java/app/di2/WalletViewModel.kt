/*
 * Builds a ResponseRepository, returned as a ViewModel, from three auth and game dependencies
 * resolved in the supplied scope. invoke delegates to create so Koin can call the instance as a
 * definition.
 */
package app.di2

import androidx.lifecycle.ViewModel
import app.auth.AuthRepository
import app.network3.AuthRepository2
import data.repository.GamesRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.payment.ResponseRepository

// Koin view model definition that creates a ResponseRepository.
class WalletViewModel : (Scope, ParametersHolder) -> ViewModel {

    fun create(scope: Scope, params: ParametersHolder): ViewModel {
        // Two distinct auth types are needed: AuthRepository2 fills clientService and
        // AuthRepository fills clientManager.
        return ResponseRepository(
            clientService = scope.get(AuthRepository2::class, null, null),
            gamesRepository = scope.get(GamesRepository::class, null, null),
            clientManager = scope.get(AuthRepository::class, null, null)
        )
    }

    override operator fun invoke(scope: Scope, params: ParametersHolder): ViewModel = create(scope, params)
}
