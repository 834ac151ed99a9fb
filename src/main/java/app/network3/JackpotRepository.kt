/*
 * Loads jackpots from ListContentApi using the refresh token stored in UserProfile, and separately
 * exposes the XML call from XmlApi. createCall is not suspend and hands back getXmlResponse's
 * result directly, outside runApiCall.
 */
package app.network3

import app.config.UserProfile
import app.loginstate.runApiCall
import fortuna.vegas.android.data.model.retrofit.response.Jackpot
import kotlinx.coroutines.Dispatchers

class JackpotRepository(
    private val playtechApiClient: XmlApi,
    private val jackpotServiceNewCms: ListContentApi,
    private val configurationRepository: UserProfile,
) {

    /**
     * With no refresh token the block returns null, so the Resource carries null instead of a
     * list.
     */
    suspend fun fetchJackpots(): Resource<List<Jackpot>?> =
        runApiCall(Dispatchers.IO) {
            // nothing to load without a token
            val token = configurationRepository.refreshToken
                ?: return@runApiCall null

            val result = jackpotServiceNewCms.getContentList(
                token
            )

            result
        }

    // ---------------------------------------------------------
    // PLAYTECH XML CALL
    // ---------------------------------------------------------
    fun createCall(
        url: String,
    ) = playtechApiClient.getXmlResponse(url)
}
