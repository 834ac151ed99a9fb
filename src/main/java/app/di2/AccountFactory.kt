/*
 * Supplies a Koin definition function that ignores its scope and parameters and returns a new
 * GameImageCarousel on every call.
 */
package app.di2

import app.shuffle.GameImageCarousel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Koin definition that creates a new GameImageCarousel.
class AccountFactory : (Scope, ParametersHolder) -> Any {
    fun create(scope: Scope, parameters: ParametersHolder): Any {
        return GameImageCarousel()
    }

    override operator fun invoke(scope: Scope, parameters: ParametersHolder): Any = create(scope, parameters)
}
