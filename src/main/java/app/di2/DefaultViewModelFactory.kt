package app.di2

import androidx.lifecycle.ViewModel
import os.FactoryFunction
import qv.InstanceParams
import so.DefaultViewModel
import tv.Scope

class DefaultViewModelFactory : FactoryFunction<Scope, InstanceParams, ViewModel> {
    override fun invoke(scope: Scope, params: InstanceParams): ViewModel {
        // DefaultViewModel takes no arguments; scope and params are unused.
        return DefaultViewModel()
    }
}
