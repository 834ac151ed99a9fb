/*
 * Builds a ProviderSelectViewModel and resolves both constructor arguments from the scope by
 * inferred type; any parameters passed through p2 are dropped.
 */
package app.di2

import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import games.provider.view.ProviderSelectViewModel

class QueryViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ViewModel =
        ProviderSelectViewModel(p1.get(), p1.get())
}
