/*
 * Creates a DefaultStore with no dependencies; CoreModule registers it as a single, so this runs
 * once.
 */
package app.di2

import app.loginstate.DefaultStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class DefaultFactory : (Scope, ParametersHolder) -> DefaultStore {
    override fun invoke(scope: Scope, p: ParametersHolder): DefaultStore = DefaultStore()
}
