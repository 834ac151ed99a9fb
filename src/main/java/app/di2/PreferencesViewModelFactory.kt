package app.di2

import androidx.lifecycle.ViewModel
import os.FactoryFunction
import qv.InstanceParams
import tv.Scope
import search.SearchViewModel

class PreferencesViewModelFactory : FactoryFunction<Scope, InstanceParams, ViewModel> {
    override fun invoke(scope: Scope, params: InstanceParams): ViewModel {
        // logPreferences and dataPersistence are both taken from scope for the SearchViewModel;
        // params is never read.
        return SearchViewModel(
            logPreferences = scope.get(),
            dataPersistence = scope.get(),
        )
    }
}
