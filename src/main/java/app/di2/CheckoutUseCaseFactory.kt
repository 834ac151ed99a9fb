/*
 * Builds a CheckoutUseCase, returned as a ViewModel, and resolves its single argument from the
 * scope; p2 is ignored.
 */
package app.di2

import androidx.lifecycle.ViewModel
import app.password.CheckoutUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class CheckoutUseCaseFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ViewModel =
        CheckoutUseCase(p1.get())
}
