/*
 * Wraps the account, session, favourites, chat-token, consent and device-report network calls
 * behind suspend functions that return ApiResult. Most calls run inside safeGatewayCall on the IO
 * dispatcher. Endpoints on loginGateway get their full URL from toApiUrl. Cookie state for the
 * Retrofit base URL is held by cookieManager: getCookies reads it, parsePtTmpToken and
 * buildCookieHeader pick named values out of it, and clearSession wipes it together with
 * accountManager. The last-activity time and the chat pass token are stored through accountManager
 * and dataPersistence.
 */
package app.network3

import android.net.Uri
import android.os.Build

import app.session.SessionStore

import fortuna.vegas.android.data.local.sharedpreferences.DataPersistence
import fortuna.vegas.android.data.model.FavoriteGameType
import fortuna.vegas.android.data.model.FavoriteGames
import fortuna.vegas.android.data.model.retrofit.response.UrlsResult
import fortuna.vegas.android.data.model.retrofit.response.BonusItem
import fortuna.vegas.android.data.model.retrofit.response.DocumentUploadResponse
import fortuna.vegas.android.data.model.retrofit.response.FavoriteGamesResponse
import fortuna.vegas.android.data.model.retrofit.response.LoginResponse
import fortuna.vegas.android.data.model.retrofit.response.LogoutResponse
import fortuna.vegas.android.data.model.retrofit.response.SessionValidationResponse
import fortuna.vegas.android.data.model.retrofit.response.StatusMessage
import fortuna.vegas.android.data.model.entity.ClientEntity

import app.loginstate.handleResult
import app.loginstate.safeGatewayCall
import app.loginstate.toLowerCaseDefault

import app.config3.FavoriteAction

import okhttp3.HttpUrl
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody

import app.chat.LocalStore

import app.analytics.AnalyticsTracker

import app.request.FavoriteGamesRequest
import app.request.InitiateDocumentBody
import app.request.LoginBody
import app.request.withDeviceInfo
import app.request.withParallelLoginInfo

import auth.verification.RequestData

import app.result.ApiResult

import uk.Authenticator

import retrofit2.Retrofit

import kotlinx.coroutines.Dispatchers

/**
 * Both APIs are used: loginGateway takes explicit URLs or fixed endpoints, and pamsApi serves
 * player data. The cookie-related fields are keyed on newGatewayRetrofit's base URL.
 */
class AuthRepository2(
    private val loginGateway: ClientApi,
    private val cookieManager: Authenticator,
    private val newGatewayRetrofit: Retrofit,
    private val accountManager: SessionStore,
    private val dataPersistence: DataPersistence,
    private val pamsApi: PlayerApi
) {

    companion object

    // Swaps the versioned native path of the base URL for the given endpoint path
    private fun toApiUrl(subPath: String): String =
        "https://api.gaming-platform.example/native/api/v4_22_0/".replace("native/api/v4_22_0/", subPath)

    /**
     * Every cookie reader here goes through this, so all of them see only the cookies stored for
     * the Retrofit base URL, as one ';'-separated string or null.
     */
    private fun getCookies(): String? =
        cookieManager.getCookie(newGatewayRetrofit.baseUrl().toString())

    /* ── Network / Auth ─────────────────────────────────────────────── */

    suspend fun submitAccounts(games: List<String>, action: String): ApiResult<Unit> {
        // The request's response is dropped and Unit is returned, so callers learn only whether
        // the call succeeded.
        return safeGatewayCall(Dispatchers.IO) {
            // Each game name becomes one FavoriteGameType in the same order, and an empty list
            // still sends a request.
            val list = games.map { FavoriteGameType(it) }
            val favorites = FavoriteGames(list)
            val request = FavoriteGamesRequest(favorites, action)
            pamsApi.setPlayerFavorites(request)
            Unit
        }
    }

    suspend fun validateSession(requestData: RequestData): ApiResult<SessionValidationResponse> {
        return safeGatewayCall(Dispatchers.IO) {
            loginGateway.submitEvent(requestData, toApiUrl("v1/_validate-login-session"))
        }
    }

    /**
     * The session id is set to null after clearAll. As a result, getLastActivityTime reads that
     * null value and not whatever clearAll leaves behind.
     */
    fun clearSession() {
        cookieManager.clearCookies()
        accountManager.clearAll()
        accountManager.setSessionId(null)
    }

    suspend fun fetchAccountInfo(): ApiResult<ClientEntity> {
        return safeGatewayCall(Dispatchers.IO) { pamsApi.getClientOverview() }
    }

    fun storeCookie() {
        // Only the scheme and host of the base URL are kept, so the cookie is set for the host
        // root whatever path the base URL has.
        val uri = Uri.parse(newGatewayRetrofit.baseUrl().toString())
        val scheme = uri.scheme
        val host = uri.host
        // If the base URL parses without a scheme or a host, nothing is stored.
        if (scheme != null && host != null) {
            cookieManager.setCookie(HttpUrl.Builder().scheme(scheme).host(host).build(), getCookies().toString())
        }
    }

    suspend fun fetchLoginBonus(): ApiResult<List<BonusItem>> {
        return safeGatewayCall(Dispatchers.IO) { pamsApi.getWaitingMessages("LOGIN", "BONUS") }
    }

    /* ── Chat token ─────────────────────────── */

    private suspend fun chatCredentialResponse(onDone: () -> Unit) {
        // When the user is logged out, no token is requested and onDone runs at once.
        if (dataPersistence.isLoggedIn()) {
            val result = fetchToken("vegas_chat_token")
            fun onLoginResult(data: UrlsResult) {
                if (data.errorText == null) {
                    val url = data.urls?.url
                    if (url != null) {
                        // The first 13 characters of the URL are dropped, and the rest is stored
                        // as the pass token. A URL shorter than 13 characters throws here.
                        val tempToken = url.substring(13, url.length)
                        dataPersistence.setTempPassToken(tempToken)
                        onDone()
                    }
                }
            }
            // How often onDone fires depends on handleResult: it is called both from onLoginResult
            // and from onFinally.
            result.handleResult(
                onSuccess = { onLoginResult(it) },
                onFinally = { onDone() }
            )
        } else {
            onDone()
        }
    }

    suspend fun connectChat(localStore: LocalStore) {
        // The local store's onComplete is the callback passed through to chatCredentialResponse.
        chatCredentialResponse { localStore.onComplete() }
    }

    suspend fun fetchGames(): ApiResult<FavoriteGamesResponse> {
        return safeGatewayCall(Dispatchers.IO) { pamsApi.getFavorites(FavoriteAction.GAMES.label) }
    }

    suspend fun fetchToken(name: String): ApiResult<UrlsResult> {
        return safeGatewayCall(Dispatchers.IO) { pamsApi.getUrlResponse(name) }
    }

    suspend fun fetchConfig(): ApiResult<List<String>> {
        return safeGatewayCall(Dispatchers.IO) { loginGateway.getFavouriteGames() }
    }

    /**
     * Returns "" when no cookies are stored or none contains "pt-tmp". Otherwise the last matching
     * cookie wins, and only its value up to the first '|' is kept. For example, "a=1;
     * pt-tmp=abc|99" gives "abc".
     */
    fun parsePtTmpToken(): String {
        val cookieString = getCookies()
        val cookies = cookieString?.split(";")
        var result = ""
        if (cookies != null) {
            for (cookie in cookies) {
                if (cookie.contains("pt-tmp")) {
                    val parts = cookie.split("=")
                    val ptTmpValue = parts[1]
                    val strings = ptTmpValue.split("|")
                    result = strings[0]
                }
            }
        }
        return result
    }

    fun buildCookieHeader(): String {
        val cookieString = getCookies()
        val cookies = cookieString?.split(';')

        // Each prefix is built up by appending values. A name that matches no cookie stays bare,
        // for example "pt-pid=".
        var selectedKomSessionId = "jsessionid="
        var ptPidValue = "pt-pid="
        var ptTmpValue = "pt-tmp="
        var sessionValue = "SESSION="
        var authTokenValue = "auth_token="

        if (cookies != null) {
            for (cookie in cookies) {
                val keyValuePair = cookie.split("=")
                // Only the text between the first and second '=' is used as the value, and a
                // cookie with no '=' contributes "".
                val strKomSessionId = if (keyValuePair.size >= 2) keyValuePair[1] else ""

                // Order matters here. A kom_session_id cookie also contains "session", so it must
                // be tested before the generic session branch. Each cookie feeds at most one
                // branch, and repeated matches concatenate their values.
                when {
                    toLowerCaseDefault(cookie).contains("kom_session_id") -> {
                        selectedKomSessionId += strKomSessionId
                    }

                    toLowerCaseDefault(cookie).contains("pt-pid") -> {
                        ptPidValue += strKomSessionId
                    }

                    toLowerCaseDefault(cookie).contains("pt-tmp") -> {
                        val tmp = strKomSessionId.split("|")[0]
                        ptTmpValue += tmp
                    }

                    toLowerCaseDefault(cookie).contains("session") -> {
                        sessionValue += strKomSessionId
                    }

                    toLowerCaseDefault(cookie).contains("auth_token") -> {
                        authTokenValue += strKomSessionId
                    }
                }
            }
        }

        // Worked example: for "KOM_SESSION_ID=k1; pt-tmp=t|x; SESSION=s" the result is
        // "jsessionid=k1;pt-pid=;pt-tmp=t;SESSION=s;auth_token=;".
        return "$selectedKomSessionId;$ptPidValue;$ptTmpValue;$sessionValue;$authTokenValue;"
    }

    suspend fun login(body: InitiateDocumentBody): ApiResult<DocumentUploadResponse> {
        return safeGatewayCall(Dispatchers.IO) { loginGateway.initiateDocumentUpload(body) }
    }

    suspend fun keepAlive(): ApiResult<ResponseBody> {
        return safeGatewayCall(Dispatchers.IO) {
            // The interval is the time since the stored last action, in the same unit as
            // currentTimeMillis. For example, now 10000 minus last 4000 sends 6000. The toInt call
            // keeps only the low 32 bits, so a gap longer than Int.MAX_VALUE would wrap.
            val interval = System.currentTimeMillis() - dataPersistence.getMillisFromLastAction()
            loginGateway.reportInactivity(toApiUrl("_keep-alive-native"), interval.toInt())
        }
    }

    suspend fun loginNative(body: LoginBody): ApiResult<LoginResponse> {
        return safeGatewayCall(Dispatchers.IO) {
            // The device id is stringified before it goes into the request body, so a null id
            // would be sent as the text "null".
            val deviceId = dataPersistence.getDeviceId().toString()
            val request = body.withDeviceInfo(deviceId)
            loginGateway.submitForm(request, toApiUrl("v2/_login-native"))
        }
    }

    suspend fun logout(body: LoginBody): ApiResult<LogoutResponse> {
        return safeGatewayCall(Dispatchers.IO) {
            // The analytics event is logged inside the wrapped block, before the request and
            // whatever its outcome.
            AnalyticsTracker.logEvent("user_logged_out")
            if (dataPersistence.hasRememberMeToken()) {
                // This changes the caller's body object. The stored remember-me token is attached
                // and marked for invalidation, but only when one exists.
                body.rememberMeToken = dataPersistence.getRememberMeToken()
                body.invalidateRememberMe = true
            }
            loginGateway.submitData(body.withParallelLoginInfo(), toApiUrl("_logout-native"))
        }
    }

    /**
     * Reads back the value that setLastActivityTime stored as the session id, in seconds.
     */
    fun getLastActivityTime(): Long? = accountManager.getSessionId()

    suspend fun fetchResource(key: String, value: Int, label: String): ApiResult<StatusMessage> {
        return safeGatewayCall(Dispatchers.IO) { pamsApi.setConsent(key, value, label) }
    }

    suspend fun startPhoneVerification() {
        // This call is not wrapped in safeGatewayCall, so whatever it throws reaches the caller.
        pamsApi.startPhoneVerification()
    }

    fun setLastActivityTime(t: Long) {
        // Milliseconds become whole seconds through integer division, so 1 700 999 ms is stored as
        // 1700.
        accountManager.setSessionId(t / 1000)
    }

    suspend fun updateOptIn(optIn: Boolean, bonusCode: String): ApiResult<ResponseBody> {
        return safeGatewayCall(Dispatchers.IO) { loginGateway.submitBonus(bonusCode, optIn) }
    }

    suspend fun reportDeviceInfo(
        name: String,
        messaging: String,
        id: String,
        handle: String,
        osAgent: String,
        languageAgent: String
    ): ApiResult<ResponseBody> {
        return safeGatewayCall(Dispatchers.IO) {
            val osVersion = Build.VERSION.RELEASE
            // Joined with a single space, for example brand "acme" and model "X1" give "acme X1".
            val deviceModel = Build.BRAND + " " + Build.MODEL
            // Each field goes out as its own text/plain part, in the order sendMail takes
            // them.
            val osVersionPart = name.toRequestBody("text/plain".toMediaTypeOrNull())
            val messagingPart = messaging.toRequestBody("text/plain".toMediaTypeOrNull())
            val idPart = id.toRequestBody("text/plain".toMediaTypeOrNull())
            val handlePart = handle.toRequestBody("text/plain".toMediaTypeOrNull())
            val osAgentPart = osAgent.toRequestBody("text/plain".toMediaTypeOrNull())
            val languageAgentPart = languageAgent.toRequestBody("text/plain".toMediaTypeOrNull())
            val osVersionBody = osVersion.toRequestBody("text/plain".toMediaTypeOrNull())
            // A fixed literal is sent as the app version, not a value read from the build.
            val appVersionBody = "2.2.7".toRequestBody("text/plain".toMediaTypeOrNull())
            val deviceModelBody = deviceModel.toRequestBody("text/plain".toMediaTypeOrNull())
            // The nine parts follow the parameter order of sendMail. The six caller values come
            // first, then OS release, app version and device model.
            loginGateway.sendMail(
                osVersionPart,
                messagingPart,
                idPart,
                handlePart,
                osAgentPart,
                languageAgentPart,
                osVersionBody,
                appVersionBody,
                deviceModelBody
            )
        }
    }

}
