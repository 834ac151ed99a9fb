/*
 * Builds a CollectionGamesViewModel per call from a configuration repository resolved in the Koin
 * scope; the package is backtick-quoted because in is a Kotlin keyword.
 */
package app.di2

import androidx.lifecycle.ViewModel
import `in`.CollectionGamesViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class StoreDetailViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
        return CollectionGamesViewModel(configurationRepository = scope.get())
    }
}
