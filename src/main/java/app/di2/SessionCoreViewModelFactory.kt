/*
 * Creates a GamesCategoryViewModel, aliased SessionCoreViewModel, on each call, with its single
 * constructor dependency resolved from the Koin scope.
 */
package app.di2

import androidx.lifecycle.ViewModel
import app.games.category.GamesCategoryViewModel as SessionCoreViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SessionCoreViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
        return SessionCoreViewModel(scope.get())
    }
}
