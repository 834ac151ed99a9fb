/*
 * Fetches content for an optional brand from ContentApi via runApiCall on IO, untyped as
 * Resource<Any?>.
 */
package app.network3

import app.loginstate.runApiCall
import kotlinx.coroutines.Dispatchers

class ProfileRepository(
    private val apiClient: ContentApi,
) {

    suspend fun fetchProfile(brand: String?): Resource<Any?> =
        runApiCall(Dispatchers.IO) {
            apiClient.getContent(brand)
        }
}
