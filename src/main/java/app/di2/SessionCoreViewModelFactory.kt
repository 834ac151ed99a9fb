package app.di2

import androidx.lifecycle.ViewModel
import fo.SessionCoreViewModel
import os.FactoryFunction
import qv.InstanceParams
import tv.Scope

class SessionCoreViewModelFactory : FactoryFunction<Scope, InstanceParams, ViewModel> {
    override fun invoke(scope: Scope, params: InstanceParams): ViewModel {
        // Builds a new SessionCoreViewModel on each call, taking its one dependency from scope;
        // params is ignored.
        return SessionCoreViewModel(scope.get())
    }
}
