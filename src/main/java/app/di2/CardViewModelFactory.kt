/*
 * Builds viewmodel2's CategoriesViewModel, imported as CardViewModel, and takes its one argument
 * from the scope by type; p2 goes unused.
 */
package app.di2

import androidx.lifecycle.ViewModel
import viewmodel2.CategoriesViewModel as CardViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class CardViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ViewModel =
        CardViewModel(p1.get())
}
