/*
 * Builds a GameListViewModel and resolves both constructor arguments from the scope by inferred
 * type; the parameter holder p2 is unused.
 */
package app.di2

import androidx.lifecycle.ViewModel
import app.analytics2.GameListViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GameListViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ViewModel =
        GameListViewModel(p1.get(), p1.get())
}
