package app.di2

import androidx.lifecycle.ViewModel
import app.providers.viewmodel.AllProvidersViewModel
import os.FactoryFunction
import qv.InstanceParams
import tv.Scope

class EmptyViewModelFactory2 : FactoryFunction<Scope, InstanceParams, ViewModel> {
    override fun invoke(scope: Scope, params: InstanceParams): ViewModel {
        // AllProvidersViewModel takes no arguments, so neither scope nor params is used.
        return AllProvidersViewModel()
    }
}
