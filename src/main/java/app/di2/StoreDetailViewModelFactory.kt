package app.di2

import androidx.lifecycle.ViewModel
import `in`.CollectionGamesViewModel
import os.FactoryFunction
import qv.InstanceParams
import tv.Scope

class StoreDetailViewModelFactory : FactoryFunction<Scope, InstanceParams, ViewModel> {
    override fun invoke(scope: Scope, params: InstanceParams): ViewModel {
        // Builds a CollectionGamesViewModel with userProfile taken from scope; params is never
        // read.
        return CollectionGamesViewModel(userProfile = scope.get())
    }
}
