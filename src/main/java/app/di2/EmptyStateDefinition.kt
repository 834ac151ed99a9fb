/*
 * Hands Koin the Gson produced by NetworkModule.provideGson; nothing is resolved from the scope,
 * and the parameters are ignored.
 */
package app.di2

import com.google.gson.Gson
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

class EmptyStateDefinition : Function2<Scope, ParametersHolder, Gson> {
    override fun invoke(p1: Scope, p2: ParametersHolder): Gson {
        return p1.createEmptyState(p2)
    }

    fun Scope.createEmptyState(params: ParametersHolder): Gson {
        return NetworkModule.provideGson()
    }
}
