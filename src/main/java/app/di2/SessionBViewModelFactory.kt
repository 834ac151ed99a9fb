/*
 * Makes a RecommendationsViewModel per invoke, handing it one dependency fetched from the Koin
 * scope by the constructor's parameter type.
 */
package app.di2

import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import recommendations.RecommendationsViewModel

class SessionBViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
        return RecommendationsViewModel(scope.get())
    }
}
