/*
 * Supplies ProviderContract as a new ProviderImpl on each call, using no scope lookups or
 * parameters.
 */
package app.di2

import ei.ProviderContract
import ep.ProviderImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ProviderFactory : (Scope, ParametersHolder) -> ProviderContract {
    override fun invoke(scope: Scope, p: ParametersHolder): ProviderContract = ProviderImpl()
}
