/*
 * Builds a BetSlipUseCase, returned as a ViewModel, and resolves its two arguments from the scope
 * by type; p2 is ignored.
 */
package app.di2

import androidx.lifecycle.ViewModel
import app.callback.BetSlipUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class NamedViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ViewModel =
        BetSlipUseCase(p1.get(), p1.get())
}
