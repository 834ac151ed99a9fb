/*
 * Builds feed's FeedViewModel, imported as EmptyViewModel, with no arguments, so neither the scope
 * nor p2 is read.
 */
package app.di2

import androidx.lifecycle.ViewModel
import feed.FeedViewModel as EmptyViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class EmptyViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ViewModel =
        EmptyViewModel()
}
