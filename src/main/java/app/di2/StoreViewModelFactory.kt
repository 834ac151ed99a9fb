/*
 * Returns a new GamesViewModel per call, with its configuration repository resolved from the Koin
 * scope; the parameters holder goes unused.
 */
package app.di2

import androidx.lifecycle.ViewModel
import app.games.viewmodel.GamesViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class StoreViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
        return GamesViewModel(configurationRepository = scope.get())
    }
}
