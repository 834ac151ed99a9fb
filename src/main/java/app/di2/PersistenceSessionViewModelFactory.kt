/*
 * Creates a RecentGamesViewModel, aliased PersistenceSessionViewModel, on each call, pulling its
 * persistence and games repository from the Koin scope, which must already hold both; params are
 * ignored.
 */
package app.di2

import androidx.lifecycle.ViewModel
import app.recent.RecentGamesViewModel as PersistenceSessionViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class PersistenceSessionViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
        return PersistenceSessionViewModel(
            dataPersistence = scope.get(),
            gamesRepository = scope.get()
        )
    }
}
