package app.di2

import app.config.UserProfile
import analytics.bloomreach.BloomReachTrackerImpl
import qv.InstanceParams
import tv.Scope
import app.network3.AuthRepository2

/**
 * Resolves AuthRepository2 and UserProfile from the scope on each call; both must be registered
 * before this runs.
 */
class PairFactory : (Scope, InstanceParams) -> BloomReachTrackerImpl {
    override fun invoke(scope: Scope, p: InstanceParams): BloomReachTrackerImpl {
        val authRepository = scope.get<AuthRepository2>()
        val userProfile = scope.get<UserProfile>()
        return BloomReachTrackerImpl(authRepository, userProfile)
    }
}
