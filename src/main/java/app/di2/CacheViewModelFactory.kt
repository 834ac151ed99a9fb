/*
 * Builds a fresh ProvidersViewModel on each invoke and reads neither the Koin scope nor the
 * parameters passed in.
 */
package app.di2

import androidx.lifecycle.ViewModel
import app.providers.ProvidersViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class CacheViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
        return ProvidersViewModel()
    }
}
