/*
 * Builds a private Retrofit over the given OkHttpClient with Gson and a fixed base URL, creates
 * one SessionApi from it, and runs each request through runApiCall on the IO dispatcher with
 * header values read from UserProfile at call time. token is a public field that only
 * isTokenChanged reads here. Cookie refresh reads the cookie stored for the base URL and writes it
 * back under a URL made from its scheme and host.
 */
package app.network3

import app.config.UserProfile
import app.loginstate.runApiCall
import fortuna.vegas.android.data.model.retrofit.response.GameUrlTemplate
import fortuna.vegas.android.data.model.retrofit.response.PlayLoginResponse as SessionLoginResponse
import kotlinx.coroutines.Dispatchers
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import uk.Authenticator

class SessionRepository(
    client: OkHttpClient,
    private val cookieManager:  Authenticator,
    private val configurationRepository: UserProfile,
) {

    var token: String = ""

    private var retrofit: Retrofit? = Retrofit.Builder()
        .addConverterFactory(GsonConverterFactory.create())
        .baseUrl("https://api.sportsbook.example/native/api/v4_22_0/")
        .client(client)
        .build()

    /**
     * retrofit is set at construction, so the !! holds here; api is created once and reused.
     */
    val api = retrofit!!.create(SessionApi::class.java)

    suspend fun fetchBalance(
        platform: String?,
    ): Resource<GameUrlTemplate> =
        runApiCall(Dispatchers.IO) {
            api.getUrlTypes(
                PromoCode = configurationRepository.nationality,
                xSportBookType = platform
            )
        }

    /**
     * True for any value differing from the stored token, e.g. stored "a" and argument "b".
     */
    fun isTokenChanged(token: String): Boolean {
        return this.token != token
    }

    suspend fun updateAccount(
        token: String?,
        deviceId: String?
    ): Resource<SessionLoginResponse> =
        runApiCall(Dispatchers.IO) {
            api.login(
                customToken = configurationRepository.address,
                xUserToken = token,
                deviceId = deviceId
            )
        }

    suspend fun fetchUserInfo(): Resource<Any?> =
        runApiCall(Dispatchers.IO) {
            api.updateClient(userToken = configurationRepository.hostName )
        }

    // ---------------------------------------------------------
    // COOKIE MANAGEMENT
    // ---------------------------------------------------------



    private fun buildCookieHeader(): String? =
        retrofit?.let { domain ->
            cookieManager.getCookie(
                domain.baseUrl().toString()
            )
        }

    fun refreshCookies() {

        val domain = retrofit?.baseUrl()

        // Only scheme and host are copied, so the cookie is stored without the base URL's path.
        cookieManager.setCookie(
            HttpUrl.Builder()
                .host(domain!!.host)
                .scheme(domain.scheme)
                .build(),
            buildCookieHeader().toString()
        )
    }
}
