package app.di2

import com.google.gson.Gson
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

/**
 * Koin factory that supplies a Gson from NetworkModule.provideJson.
 */
class NullStateDefinition : Function2<Scope, ParametersHolder, Gson> {
    override fun invoke(p1: Scope, p2: ParametersHolder): Gson {
        return p1.createNullState(p2)
    }

    fun Scope.createNullState(params: ParametersHolder): Gson {
        // Uses provideJson, unlike EmptyStateDefinition, which uses provideGson.
        return NetworkModule.provideJson()
    }
}
