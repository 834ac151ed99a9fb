package app.di2

import androidx.lifecycle.ViewModel
import app.providers.ProvidersViewModel
import os.FactoryFunction
import qv.InstanceParams
import tv.Scope

class CacheViewModelFactory : FactoryFunction<Scope, InstanceParams, ViewModel> {
    override fun invoke(scope: Scope, params: InstanceParams): ViewModel {
        // ProvidersViewModel takes no arguments, so scope and params both go unused.
        return ProvidersViewModel()
    }
}
