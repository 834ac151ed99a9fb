/*
 * Builds a GamesCategoryViewModel from one scope lookup typed by its constructor parameter; p2 is
 * not read, so call-site parameters are dropped.
 */
package app.di2

import androidx.lifecycle.ViewModel
import app.games.category.GamesCategoryViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GamesCategoryViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ViewModel =
        GamesCategoryViewModel(p1.get())
}
