/*
 * Answers CdnUrlSource requests with the avatar cdnUrl, read fresh from UserProfile on each call.
 */
package app.cdn

import app.config.UserProfile
import avatar2.CdnUrlSource

class CdnUrlProvider(
    private val configurationRepository: UserProfile
) : CdnUrlSource {
    override fun getCdnUrl2(): String {
        return configurationRepository.getAvatar().cdnUrl
    }
}
