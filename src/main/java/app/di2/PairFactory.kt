/*
 * Builds the BloomReachTrackerImpl from the AuthRepository2 and UserProfile resolved from the same
 * scope.
 */
package app.di2

import app.config.UserProfile
import analytics.bloomreach.BloomReachTrackerImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.network3.AuthRepository2

internal class PairFactory : (Scope, ParametersHolder) -> BloomReachTrackerImpl {
    override fun invoke(scope: Scope, p: ParametersHolder): BloomReachTrackerImpl {
        val authRepository = scope.get<AuthRepository2>()
        val userProfile = scope.get<UserProfile>()
        // Both lookups run before construction, so a missing binding fails here rather than inside
        // the tracker.
        return BloomReachTrackerImpl(authRepository, userProfile)
    }
}
