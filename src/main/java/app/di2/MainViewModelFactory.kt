/*
 * Builds a MainViewModel from nine scope lookups, each typed by its constructor parameter; p2 is
 * unused.
 */
package app.di2

import androidx.lifecycle.ViewModel
import fortuna.vegas.android.presentation.main.MainViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class MainViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    /**
     * Lookups run left to right, and any missing definition throws before the constructor is
     * called.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): ViewModel =
        MainViewModel(
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get()
        )
}
