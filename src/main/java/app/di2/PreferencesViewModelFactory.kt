/*
 * Constructs a SearchViewModel per call, resolving its log and data persistence dependencies from
 * the Koin scope by their parameter types; passed parameters are ignored.
 */
package app.di2

import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import search.SearchViewModel

class PreferencesViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
        return SearchViewModel(
            logPersistence = scope.get(),
            dataPersistence = scope.get(),
        )
    }
}
