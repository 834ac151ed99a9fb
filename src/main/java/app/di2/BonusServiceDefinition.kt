/*
 * Builds a ProfileRepository for Koin by wrapping the ContentApi resolved from the calling scope.
 */
package app.di2

import app.network3.ContentApi
import app.network3.ProfileRepository
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

class BonusServiceDefinition : Function2<Scope, ParametersHolder, ProfileRepository> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ProfileRepository {
        return p1.createBonusService(p2)
    }

    fun Scope.createBonusService(params: ParametersHolder): ProfileRepository {
        // If no ContentApi definition can be reached from this scope, Koin throws here and no
        // repository is created.
        val contentApi = get<ContentApi>()
        return ProfileRepository(contentApi)
    }
}
