package app.di2

import androidx.lifecycle.ViewModel
import os.FactoryFunction
import qv.InstanceParams
import tv.Scope
import recommendations.RecommendationsViewModel

class SessionBViewModelFactory : FactoryFunction<Scope, InstanceParams, ViewModel> {
    override fun invoke(scope: Scope, params: InstanceParams): ViewModel {
        // Returns a RecommendationsViewModel whose one constructor argument comes from scope;
        // params is never read.
        return RecommendationsViewModel(scope.get())
    }
}
