/*
 * Supplies EventBus as a new DefaultRepository, needing nothing from the scope; FingerprintModule
 * registers it as a single.
 */
package app.di2

import eq.DefaultRepository
import eq.EventBus
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object EmptyFactory : (Scope, ParametersHolder) -> EventBus {
    override fun invoke(scope: Scope, p: ParametersHolder): EventBus = DefaultRepository()
}
