/*
 * Passes user and pass to ChatApi.getChat inside runApiCall on the IO dispatcher and returns its
 * Resource<SiteConfig>.
 */
package app.network3

import app.loginstate.runApiCall
import fortuna.vegas.android.data.model.retrofit.response.SiteConfig
import kotlinx.coroutines.Dispatchers

class AuthRepository(
    private val newGateway: ChatApi,
) {

    suspend fun authenticate(user: String?, pass: String?): Resource<SiteConfig> =
        runApiCall(Dispatchers.IO) {
            newGateway.getChat(user, pass)
        }
}
