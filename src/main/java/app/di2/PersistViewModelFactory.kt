/*
 * Builds a RecentGamesViewModel and resolves both constructor arguments from the scope by inferred
 * type; a missing definition throws during invoke.
 */
package app.di2

import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.recent.RecentGamesViewModel

class PersistViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ViewModel =
        RecentGamesViewModel(p1.get(), p1.get())
}
