/*
 * Shaped as a Koin definition; the Logger return type means the resolved value is known as Logger,
 * not as LogcatLogger.
 */
package app.di2

import app.prefs.Logger
import ep.LogcatLogger
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Takes nothing from the scope; returns a new LogcatLogger typed as Logger.
 */
class LoggerFactory : (Scope, ParametersHolder) -> Logger {
    override fun invoke(scope: Scope, p: ParametersHolder): Logger = LogcatLogger()
}
