package chat

import app.config.UserProfile
import app.loginstate.fillTemplate
import app.loginstate.handleResult
import app.network3.AuthRepository
import app.network3.AuthRepository2
import fortuna.vegas.android.data.local.sharedpreferences.DataPersistence
import fortuna.vegas.android.data.model.retrofit.response.SiteConfig

/**
 * Loads the chat configuration and resolves whether a page uses the native chat
 * and which chat URL to open.
 */
class ChatLauncher(
    private val chatService: AuthRepository,
    private val configurationRepository: UserProfile,
    private val dataPersistence: DataPersistence,
    private val clientService: AuthRepository2,
) {

    /**
     * Set only by connectChat on success; while it is null, isNativePage returns false for every
     * page.
     */
    private var config: SiteConfig? = null

    fun isNativePage(page: String): Boolean {
        val loggedIn = dataPersistence.isLoggedIn()
        // A counter of one or more selects the outbound lists, and zero or a negative count
        // selects the inbound ones.
        val hasUnread = dataPersistence.getChatMessageCounter() > 0

        // The local val shadows the mutable field, so the branches below read one stable, non-null
        // snapshot.
        val config = config ?: return false
        // The item list depends on the login state and on the counter being positive.
        val items = if (loggedIn) {
            if (hasUnread) config.loggedInOutboundItems else config.loggedInInboundItems
        } else {
            if (hasUnread) config.notLoggedInOutboundItems else config.notLoggedInInboundItems
        } ?: return false

        // Only the first entry with a matching page counts, and a missing entry or a null
        // nativeVegasStatus gives false.
        return items.firstOrNull { it.page == page }?.nativeVegasStatus == true
    }

    suspend fun connectChat() {
        // Errors are ignored, so any config from an earlier successful call stays in place.
        chatService.authenticate("cz", configurationRepository.vipLevel).handleResult(
            onSuccess = { config = it },
            onError = { },
        )
    }

    suspend fun resolveChatUrl(): String? {
        // Logged-out users get a URL built from the profile's securityQuestion template, with no
        // token request.
        if (!dataPersistence.isLoggedIn()) {
            return fillTemplate(
                configurationRepository.securityQuestion,
                dataPersistence.language.toString(),
                dataPersistence.getChatDeviceId().toString(),
            )
        }

        var url: String? = null
        // url is assigned only in the success branch, when errorText is null and a URL template is
        // present; otherwise null is returned.
        clientService.fetchToken("vegas_chat").handleResult(
            onSuccess = { resp ->
                if (resp.errorText == null) {
                    url = resp.urls?.url?.let {
                        fillTemplate(
                            template = it,
                            language = dataPersistence.language.toString(),
                            deviceId = dataPersistence.getChatDeviceId().toString(),
                        )
                    }
                }
            },
            onError = { },
        )

        return url
    }

    companion object
}
