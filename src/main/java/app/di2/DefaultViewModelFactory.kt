/*
 * Returns a new OverviewViewModel, imported here under the alias DefaultViewModel, on every
 * invoke; the scope and parameters go unused.
 */
package app.di2

import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersHolder
import overview.OverviewViewModel as DefaultViewModel
import org.koin.core.scope.Scope

class DefaultViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
        return DefaultViewModel()
    }
}
