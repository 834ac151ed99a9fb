package app.di2

import androidx.lifecycle.ViewModel
import fortuna.vegas.android.presentation.splash.SplashViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Resolves seven SplashViewModel arguments from the scope by type; a missing definition throws
 * during invoke, p2 unused.
 */
class SplashViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ViewModel =
        SplashViewModel(
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get()
        )
}
