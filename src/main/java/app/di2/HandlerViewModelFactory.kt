/*
 * Builds a ProfileMapper, returned as a ViewModel, with its one argument resolved from the scope;
 * p2 is unused.
 */
package app.di2

import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import profile.ProfileMapper

class HandlerViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ViewModel =
        ProfileMapper(p1.get())
}
