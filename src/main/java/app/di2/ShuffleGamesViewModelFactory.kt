/*
 * Builds a ShuffleGamesViewModel from a single scope lookup typed by its constructor parameter; p2
 * is never read.
 */
package app.di2

import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.shuffle.ShuffleGamesViewModel

class ShuffleGamesViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ViewModel =
        ShuffleGamesViewModel(p1.get())
}
