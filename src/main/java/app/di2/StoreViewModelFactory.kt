package app.di2

import androidx.lifecycle.ViewModel
import app.games.viewmodel.GamesViewModel
import os.FactoryFunction
import qv.InstanceParams
import tv.Scope

class StoreViewModelFactory : FactoryFunction<Scope, InstanceParams, ViewModel> {
    override fun invoke(scope: Scope, params: InstanceParams): ViewModel {
        // The userProfile argument is taken from scope; params is ignored and nothing is cached.
        return GamesViewModel(userProfile = scope.get())
    }
}
