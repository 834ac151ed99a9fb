/*
 * Builds an AccountViewModel from three dependencies resolved in the given scope and ignores any
 * parameters passed at creation. invoke forwards to create so the instance can serve directly as a
 * Koin view model definition.
 */
package app.di2

import androidx.lifecycle.ViewModel
import app.promo.AccountViewModel
import app.config.UserProfile
import market.MarketConfig
import app.network3.AuthRepository2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Koin view model definition that creates an AccountViewModel.
class AccountViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    fun create(scope: Scope, params: ParametersHolder): ViewModel {
        // Each dependency is looked up by type alone, with no qualifier and no extra parameters.
        return AccountViewModel(
            marketConfig = scope.get(MarketConfig::class, null, null),
            configurationRepository = scope.get(UserProfile::class, null, null),
            clientService = scope.get(AuthRepository2::class, null, null)
        )
    }

    override operator fun invoke(scope: Scope, params: ParametersHolder): ViewModel = create(scope, params)
}
