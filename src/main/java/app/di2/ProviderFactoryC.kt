package app.di2

import app.prefs.Logger2
import ep.ProviderImplC
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Takes nothing from the scope; returns a new ProviderImplC typed as Logger2.
 */
class ProviderFactoryC : (Scope, ParametersHolder) -> Logger2 {
    override fun invoke(scope: Scope, p: ParametersHolder): Logger2 = ProviderImplC()
}
