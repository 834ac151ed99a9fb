/*
 * Each method forwards one call on either the gateway client or the player client to runApiCall
 * with Dispatchers.IO and returns what runApiCall yields. The class holds no state beyond the two
 * clients, so calls need no particular order. Only two methods do more: one filters the player
 * tags, and one builds a request body before calling.
 */
package app.network3

import app.loginstate.runApiCall
import app.request.ActivePromotionsRequest
import app.request.NotificationBody
import fortuna.vegas.android.data.model.retrofit.response.PlayerTag
import kotlinx.coroutines.Dispatchers
import org.koin.core.component.KoinComponent

class GameRepository(
    private val newGatewayApiClient: VegasApi,
    private val pamsApi: PlayerApi
): KoinComponent {

    suspend fun loadPamsDefaults() = runApiCall(Dispatchers.IO) {
        pamsApi.getCurrentBonuses()
    }

    /**
     * The request object is built with its no-argument constructor each time, unlike
     * loadPamsDefaults, which sends no body.
     */
    suspend fun loadPamsWithOptions() = runApiCall(Dispatchers.IO) {
        pamsApi.getGamingBonuses(ActivePromotionsRequest())
    }

    suspend fun fetchCarousel() = runApiCall(Dispatchers.IO) {
        newGatewayApiClient.getCarousel()
    }

    suspend fun fetchCategories() = runApiCall(Dispatchers.IO) {
        newGatewayApiClient.getCategories()
    }

    suspend fun fetchThemes() = runApiCall(Dispatchers.IO) {
        newGatewayApiClient.getThemes()
    }

    suspend fun fetchAppConfiguration() = runApiCall(Dispatchers.IO) {
        newGatewayApiClient.getAppConfiguration()
    }

    /**
     * The two literal true flags are sent with every lookup. Callers only choose the bonusId.
     */
    suspend fun fetchPamsByKey(bonusId: String) = runApiCall(Dispatchers.IO) {
        pamsApi.getBonusDetails(bonusId , true, true)
    }

    suspend fun fetchGames() = runApiCall(Dispatchers.IO) {
        newGatewayApiClient.getGames()
    }

    /**
     * Takes the same version and language as fetchTranslations but also sends a country to a
     * separate endpoint.
     */
    suspend fun fetchLocalizedTranslations(
        version: Long, language: String, country: String
    ) = runApiCall(Dispatchers.IO) {
        newGatewayApiClient.getLocalizedTranslations(version, language, country)
    }

    suspend fun fetchPaymentStatistics() = runApiCall(Dispatchers.IO) {
        pamsApi.getPaymentStatistics()
    }

    suspend fun fetchProviders() = runApiCall(Dispatchers.IO) {
        newGatewayApiClient.getProviders()
    }

    suspend fun fetchQuickNavigation() = runApiCall(Dispatchers.IO) {
        newGatewayApiClient.getQuickNavigation()
    }

    /**
     * Yields the first tag whose name equals the fixed string exactly. It yields null when no tag
     * matches or the list is empty, so callers must handle a null value inside the Resource.
     */
    suspend fun findPlayerRecentGames(): Resource<PlayerTag?> = runApiCall(Dispatchers.IO) {
        this@GameRepository.newGatewayApiClient.getPlayerTags().firstOrNull { playerTag ->
            playerTag.name == "uam/hidden/playerRecentGames"
        }
    }

    suspend fun fetchTranslations(version: Long, language: String) = runApiCall(Dispatchers.IO) {
        newGatewayApiClient.getTranslations(version, language)
    }

    suspend fun fetchUrlsMap(key: String) = runApiCall(Dispatchers.IO) {
        pamsApi.getUrlsMap(key)
    }

    suspend fun fetchVersionInfo() = runApiCall(Dispatchers.IO) {
        newGatewayApiClient.getVersionInfo()
    }

    suspend fun fetchWebMessages() = runApiCall(Dispatchers.IO) {
        newGatewayApiClient.getWebMessages()
    }

    /**
     * The arguments go into NotificationBody in this same positional order, so swapping two
     * strings changes the body sent. The body is built before runApiCall is entered.
     */
    suspend fun submitRequest(
        value1: String, enabled: Boolean, value2: String, value3: String, value4: String
    ) = NotificationBody(value1, enabled, value2, value3, value4).let { body ->
        runApiCall(Dispatchers.IO) {
            newGatewayApiClient.notifyConfigure(body)
        }
    }
}
