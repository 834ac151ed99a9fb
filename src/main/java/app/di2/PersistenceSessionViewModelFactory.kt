package app.di2

import androidx.lifecycle.ViewModel
import wo.PersistenceSessionViewModel
import os.FactoryFunction
import qv.InstanceParams
import tv.Scope

class PersistenceSessionViewModelFactory : FactoryFunction<Scope, InstanceParams, ViewModel> {
    override fun invoke(scope: Scope, params: InstanceParams): ViewModel {
        // Both dependencies, dataPersistence and gamesRepository, are taken from the same scope;
        // params is ignored.
        return PersistenceSessionViewModel(
            dataPersistence = scope.get(),
            gamesRepository = scope.get()
        )
    }
}
