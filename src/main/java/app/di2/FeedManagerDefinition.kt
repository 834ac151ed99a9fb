/*
 * Builds a JackpotRepository for Koin from an XmlApi, a ListContentApi and the UserProfile, all
 * resolved from the calling scope.
 */
package app.di2

import app.config.UserProfile
import app.network3.JackpotRepository
import app.network3.ListContentApi
import app.network3.XmlApi
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

class FeedManagerDefinition : Function2<Scope, ParametersHolder, JackpotRepository> {
    override fun invoke(p1: Scope, p2: ParametersHolder): JackpotRepository {
        return p1.createFeedManager(p2)
    }

    fun Scope.createFeedManager(params: ParametersHolder): JackpotRepository {
        val xmlApi = get<XmlApi>()
        val contentApi = get<ListContentApi>()
        val userProfile = get<UserProfile>()
        // The three values are passed positionally, in the order the JackpotRepository constructor
        // declares them.
        return JackpotRepository(xmlApi, contentApi, userProfile)
    }
}
