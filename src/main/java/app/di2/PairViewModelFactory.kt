/*
 * Builds a GameViewModel and resolves both constructor arguments from the scope by inferred type;
 * p2 is never read.
 */
package app.di2

import androidx.lifecycle.ViewModel
import app.games.GameViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class PairViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ViewModel =
        GameViewModel(p1.get(), p1.get())
}
