/*
 * invoke forwards the scope to an extension that ignores both the scope and the ParametersHolder,
 * so the result depends only on NetworkModule.
 */
package app.di2

import org.simpleframework.xml.core.Persister
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

/**
 * Koin factory that supplies the XML Persister from NetworkModule.provideJson.
 */
class NullStateDefinition : Function2<Scope, ParametersHolder, Persister> {
    override fun invoke(p1: Scope, p2: ParametersHolder): Persister {
        return p1.createNullState(p2)
    }

    fun Scope.createNullState(params: ParametersHolder): Persister {
        return NetworkModule.provideJson()
    }
}
