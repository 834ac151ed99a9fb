/*
 * Builds a HomeViewModel and resolves its three constructor arguments from the scope by inferred
 * type; a missing definition throws during invoke.
 */
package app.di2

import androidx.lifecycle.ViewModel
import app.home.widget.HomeViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SessionViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ViewModel =
        HomeViewModel(p1.get(), p1.get(), p1.get())
}
