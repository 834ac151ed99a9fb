/*
 * Its function type matches a Koin definition, so a module can register it directly; every call
 * returns a new AllProvidersViewModel, shared with nothing.
 */
package app.di2

import androidx.lifecycle.ViewModel
import app.providers.viewmodel.AllProvidersViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class AllProvidersViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
        // AllProvidersViewModel takes no arguments, so neither scope nor params is used.
        return AllProvidersViewModel()
    }
}
