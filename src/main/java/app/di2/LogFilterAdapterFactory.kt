/*
 * Its function type matches a Koin definition, so a module can pass an instance wherever a
 * definition lambda would go.
 */
package app.di2

import app.options.LogFilterAdapter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Takes nothing from the scope; each call builds a fresh LogFilterAdapter.
 */
class LogFilterAdapterFactory : (Scope, ParametersHolder) -> LogFilterAdapter {
    override fun invoke(scope: Scope, p: ParametersHolder): LogFilterAdapter = LogFilterAdapter()
}
