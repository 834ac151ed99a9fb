/*
 * Has the same shape as a Koin definition lambda, so a module can register an instance of it
 * directly.
 */
package app.di2

import app.logs.ui.LogList
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Takes nothing from the scope; each call builds a fresh LogList.
 */
class LogListFactory : (Scope, ParametersHolder) -> LogList {
    override fun invoke(scope: Scope, p: ParametersHolder): LogList = LogList()
}
