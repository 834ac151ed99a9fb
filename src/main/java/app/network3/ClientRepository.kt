/*
 * Wraps three JackpotApi reads in runApiCall on the IO dispatcher: recent live winners, jackpots
 * for a provider category, and location-based jackpots. Brand and platform values are fixed in the
 * code, so callers choose only the category.
 */
package app.network3

import app.loginstate.runApiCall
import fortuna.vegas.android.data.model.retrofit.response.JackpotTickersThirdPartyResponseItem
import fortuna.vegas.android.data.model.retrofit.response.RecentWinItem
import kotlinx.coroutines.Dispatchers

class ClientRepository(
    private val apiClient: JackpotApi,
) {

    // ---------------- BASIC LIVE WINNERS ----------------
    suspend fun loadDefaults(): Resource<List<RecentWinItem>> =
        runApiCall(Dispatchers.IO) {
            // Brand id is hard-coded as upper-case "CZ", while both jackpot calls pass lower-case
            // "cz".
            apiClient.getLiveWinners(brandId = "CZ")
        }

    // ---------------- JACKPOT BY PROVIDER ----------------
    suspend fun loadSettings(
        category: String?,
    ): Resource<List<JackpotTickersThirdPartyResponseItem>> =
        runApiCall(Dispatchers.IO) {
            // A null category is forwarded as jackpotType unchanged.
            apiClient.getJackpotsByProvider(
                platformType = "cz",
                jackpotType = category
            )
        }

    // ---------------- JACKPOTS ----------------
    suspend fun loadFlags(): Resource<List<JackpotTickersThirdPartyResponseItem>> =
        runApiCall(Dispatchers.IO) {
            apiClient.getJackpots(
                platformType = "cz",
                locationBased = true
            )
        }
}
