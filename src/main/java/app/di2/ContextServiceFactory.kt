/*
 * Creates the ContextStore around the Context resolved from the scope; CoreModule keeps it as a
 * single instance.
 */
package app.di2

import android.content.Context
import app.loginstate.ContextStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ContextServiceFactory : (Scope, ParametersHolder) -> ContextStore {
    override fun invoke(scope: Scope, p: ParametersHolder): ContextStore =
        ContextStore(scope.get<Context>())
}
