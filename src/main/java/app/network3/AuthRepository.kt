package app.network3

import app.loginstate.runApiCall
import kotlinx.coroutines.Dispatchers

class AuthRepository(
    private val newGateway: ChatApi,
) {

    /**
     * Any failure from the chat call is wrapped in the returned Resource.
     */
    suspend fun authenticate(user: String?, pass: String?): Resource<Any?> =
        runApiCall(Dispatchers.IO) {
            newGateway.getChat(user, pass)
        }
}
