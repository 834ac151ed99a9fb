/*
 * Builds a RegisterUseCase, returned as a ViewModel, and resolves its four constructor arguments
 * from the scope by type; p2 is ignored.
 */
package app.di2

import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import account.RegisterUseCase

class CheckoutViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ViewModel =
        RegisterUseCase(p1.get(), p1.get(), p1.get(), p1.get())
}
