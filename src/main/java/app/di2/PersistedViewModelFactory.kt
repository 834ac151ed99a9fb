/*
 * Builds a LoginViewModel from six scope lookups, each typed by its constructor parameter; p2 is
 * unused.
 */
package app.di2

import androidx.lifecycle.ViewModel
import app.login.LoginViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class PersistedViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    /**
     * Any missing definition throws here, before the constructor runs.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): ViewModel =
        LoginViewModel(
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get()
        )
}
