package app.di2

import km.ServiceImplC
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Takes nothing from the scope; each call builds a fresh ServiceImplC.
 */
class ServiceFactoryC : (Scope, ParametersHolder) -> ServiceImplC {
    override fun invoke(scope: Scope, p: ParametersHolder): ServiceImplC = ServiceImplC()
}
