/*
 * Builds a new BonusesViewModel on each call, resolving its three constructor arguments from the
 * Koin scope by inferred type; p2 is never read.
 */
package app.di2

import androidx.lifecycle.ViewModel
import bonuses.BonusesViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class BonusesViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ViewModel =
        BonusesViewModel(p1.get(), p1.get(), p1.get())
}
