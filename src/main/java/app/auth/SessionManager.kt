/*
 * Runs the login session in phases. login sends the credentials and, once they are accepted,
 * doAfterLogin checks the pending validations. refreshClientStatus loads the client, publishes it
 * to loginState and balanceState, and starts the keep-alive loop. logout and doAfterLogout stop
 * the loop and clear what was stored. The calls share sessionJob, timerListener and
 * temporaryToken. LiveData is updated with postValue, which works from the background threads
 * these calls may run on, and a 401 answer is the only thing that calls onTimer.
 */
package app.auth

import android.content.ContentResolver
import androidx.lifecycle.MutableLiveData
import app.chat.ChatViewModel
import app.chat.LocalStore
import app.config.UserProfile
import app.loginstate.ValidationItem
import app.loginstate.handleResult
import app.network3.AuthRepository2
import app.network3.GameRepository
import app.network3.SessionRepository
import app.request.InitiateDocumentBody
import app.request.LoginBody
import app.result.Result
import auth.verification.RequestData
import com.google.gson.Gson
import data.repository.GamesRepository
import el.ResourceProvider
import eq.EventBus
import fortuna.vegas.android.data.local.sharedpreferences.DataPersistence
import fortuna.vegas.android.data.model.TemporaryToken
import fortuna.vegas.android.data.model.entity.ClientEntity
import fortuna.vegas.android.data.model.retrofit.response.DocumentUploadResponse
import fortuna.vegas.android.data.model.retrofit.response.SessionValidationResponse
import fortuna.vegas.android.data.model.retrofit.response.error.LoginErrorResponse
import fortuna.vegas.android.data.model.retrofit.response.error.ResponseError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import notifications.NotificationSocketManager
import up.ConfigRepository

/**
 * The app's login session, resolved wherever an [AuthRepository] is asked for: logs in and out
 * through [AuthRepository2], holds the logged-in client and its balance, and keeps the session
 * alive while it runs. A 401 from the server means the session has expired; the timer listener's
 * onTimer is told so.
 */
class SessionManager(
    private val appGameRepository: GameRepository,
    private val authRepository: AuthRepository2,
    private val resourceProvider: ResourceProvider,
    private val dataPersistence: DataPersistence,
    private val gamesRepository: GamesRepository,
    private val sessionRepository: SessionRepository,
    private val configRepository: ConfigRepository,
    private val eventBus: EventBus,
    private val localStore: LocalStore,
    private val contentResolver: ContentResolver,
    private val chatViewModel: ChatViewModel,
    private val userProfile: UserProfile,
    private val notificationSocketManager: NotificationSocketManager,
) : AuthRepository {

    /**
     * Updated with postValue, so observers see it on the main thread, and several quick posts may
     * collapse into the last one.
     */
    override val balanceState: MutableLiveData<Double> = MutableLiveData()

    override val loginState: MutableLiveData<ClientEntity?> = MutableLiveData()

    /**
     * SupervisorJob keeps a failed child from cancelling the scope itself, so startSession can
     * still launch on it later; IO suits the network calls in the loop.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * The running keep-alive loop, or null when none runs; startSession checks it before
     * launching, and stopSession cancels and clears it.
     */
    private var sessionJob: Job? = null
    /**
     * Replaced by setTemporaryToken and by a non-null argument to refreshClientStatus; told of
     * expiry on a 401 and of the end of the loop in stopSession.
     */
    private var timerListener: AuthRepository.TimerListener? = null
    /**
     * Set by setTemporaryToken and cleared in clearClient; while it is set it takes precedence
     * over the stored credentials in getLoginType.
     */
    private var temporaryToken: TemporaryToken? = null

    override fun clearSession() {
        authRepository.clearSession()
    }

    /**
     * Forgets the logged-in client and its balance; with [clearRememberedLogin] also the remembered
     * login.
     */
    override suspend fun clearClient(clearRememberedLogin: Boolean): Any? {
        // The values are posted rather than set, so the change reaches observers even when this
        // runs off the main thread; the balance becomes 0.0, not null.
        loginState.postValue(null)
        balanceState.postValue(0.0)
        resourceProvider.setUser(null)
        temporaryToken = null
        if (clearRememberedLogin) {
            dataPersistence.clearRememberMeToken()
            dataPersistence.clearUsernameAndPassword()
        }
        return Unit
    }

    /**
     * Runs once the server has accepted a login: marks the user logged in, keeps the game
     * (pt-tmp) token and the session start, reports the validations the session still needs (when
     * none is left, the client is loaded and the session kept alive), then connects the
     * notification socket and the chat and syncs the favourites.
     */
    override suspend fun doAfterLogin(loginCallback: AuthRepository.LoginCallback?): Any? {
        // Set before refreshClientStatus below, which cancels and returns null unless isLoggedIn
        // is true.
        dataPersistence.setLogged(true)
        dataPersistence.setLoginToken(authRepository.parsePtTmpToken())
        authRepository.setLastActivityTime(System.currentTimeMillis())
        val validation = validate(RequestData(), loginCallback)
        // The client is loaded only when validation succeeded with an empty list. A null list or
        // an error skips the load, so loginState stays unchanged until the remaining steps are
        // done.
        if ((validation as? Result.Success)?.value?.sessionValidationData?.isEmpty() == true) refreshClientStatus()
        // The socket, the chat and the favourites sync run whatever the validation outcome was.
        notificationSocketManager.connectIfReady()
        authRepository.connectChat(localStore)
        configRepository.syncSession()
        // Returns the validation result, not the client load, so callers can see whether steps
        // remain.
        return validation
    }

    /**
     * Tears the local session down: stops the keep-alive, disconnects the socket, drops cookies,
     * the session data, the game token and the favourites; with [clearRememberedLogin] also the
     * remembered login.
     */
    override suspend fun doAfterLogout(clearRememberedLogin: Boolean): Any? {
        // The loop is stopped first, so no further keep-alive is scheduled while the session is
        // being torn down.
        stopSession()
        notificationSocketManager.disconnect()
        authRepository.clearSession()
        sessionRepository.token = ""
        dataPersistence.setLogged(false)
        dataPersistence.setLoginToken("")
        // Callers may run this on the main thread (the web view's logout link), which Room refuses.
        withContext(Dispatchers.IO) { gamesRepository.clearFavorites() }
        // clearClient finishes the teardown and supplies the return value.
        return clearClient(clearRememberedLogin)
    }

    /** Loads the client overview; on success it becomes the login state and its balance the balance. */
    override suspend fun fetchProfile(): Any? {
        // Unlike refreshClientStatus this neither checks isLoggedIn nor starts the keep-alive
        // loop; it only publishes the client.
        val result = authRepository.fetchAccountInfo()
        result.handleResult(
            onSuccess = { client -> publish(client) },
            onError = { error -> if (error.code == HTTP_UNAUTHORIZED) timerListener?.onTimer() },
        )
        return result
    }

    /** When the player logged in, in seconds, kept with the session (its callers time the session from it). */
    override fun getLoginTime(): Long? = authRepository.getLastActivityTime()

    /**
     * The login body for a login without typing: the temporary token when one is set, otherwise
     * the stored username with the stored password decrypted; null when neither is available.
     */
    override fun getLoginType(): LoginBody? {
        // A temporary token takes precedence: while one is set, the stored credentials are never
        // read and the body carries no password.
        temporaryToken?.let { return LoginBody(username = it.username, imsTempToken = it.token) }
        if (!dataPersistence.hasCredentials()) return null
        // Any exception thrown while decrypting returns null, the same as having no credentials; a
        // missing stored password is passed to decrypt as an empty string.
        val password = try {
            eventBus.decrypt(dataPersistence.getVegasPassword().orEmpty(), dataPersistence.getVegasKey())
        } catch (e: Exception) {
            return null
        }
        // Only this stored-credential body sets rememberMe; the temporary-token body leaves it at
        // its default.
        return LoginBody(username = dataPersistence.getUsername(), password = password, rememberMe = true)
    }

    /** The game (pt-tmp) token of the session; empty when logged out. */
    override fun getToken(): String? = dataPersistence.getLoginToken()

    override fun isLoggedIn(): Boolean = dataPersistence.isLoggedIn()

    /**
     * Reports the time since the last user action to the server; a 401 means the session has
     * expired, which [timerListener] is told through onTimer.
     */
    override suspend fun keepAlive(timerListener: AuthRepository.TimerListener?): Any? {
        // Uses the listener passed in, not the held field, so the loop always calls the listener
        // it captured when it started.
        val result = authRepository.keepAlive()
        // A success is ignored; only a 401 has any effect.
        result.handleResult(
            onSuccess = { },
            onError = { error -> if (error.code == HTTP_UNAUTHORIZED) timerListener?.onTimer() },
        )
        return result
    }

    /**
     * Logs in with [loginBody]. A stored remember-me token is kept only when [rememberMe] is
     * set. An accepted login goes on to [doAfterLogin], one that still needs its two-factor code
     * only reports the validations; a refused one reports the error body the server sent, or null
     * when it sent none that can be read.
     */
    override suspend fun login(
        loginBody: LoginBody,
        rememberMe: Boolean,
        loginCallback: AuthRepository.LoginCallback?,
    ): Any? {
        // Written into the caller's own body before sending, so the same object handed to
        // onLoginSuccess carries the choice.
        loginBody.rememberMe = rememberMe
        val result = authRepository.loginNative(loginBody)
        result.handleResult(
            onSuccess = { response ->
                response.notificationToken?.let { dataPersistence.setNotificationToken(it) }
                if (rememberMe) response.rememberMeToken?.let { dataPersistence.setRememberMeToken(it) }
                if (response.logged || response.twoFactorRequired != null) {
                    // Both a finished login and one waiting for a two-factor code store the
                    // username, so logout can find it even before loginState is filled.
                    dataPersistence.setLoggedInUserName(loginBody.username)
                    response.playerMessage?.let { loginCallback?.onMessage(it) }
                    if (response.logged) {
                        // The resource provider gets the user first, then the callback, then
                        // doAfterLogin, so onLoginSuccess fires before the validations or the
                        // client load.
                        resourceProvider.setUser(ResourceProvider.User(response.betsysId.toLong(), loginBody.username))
                        loginCallback?.onLoginSuccess(loginBody, rememberMe)
                        doAfterLogin(loginCallback)
                    } else {
                        // Not yet a session: the validations lead to the two-factor screen, whose
                        // accepted code begins it (startLogin).
                        validate(RequestData(), loginCallback)
                    }
                } else {
                    // A response that is neither logged in nor waiting for a two-factor code
                    // counts as a failure that carries only the player message.
                    loginCallback?.loginFailed(LoginErrorResponse(message = response.playerMessage))
                }
            },
            onError = { error -> loginCallback?.loginFailed(readLoginError(error)) },
        )
        return result
    }

    /** Logs out on the server when logged in, then always tears the local session down. */
    override suspend fun logout(clearRememberedLogin: Boolean): Any? {
        val result = if (isLoggedIn()) {
            // The name comes from the loaded client, else from the name stored at login, else from
            // the remembered username; before the client has loaded, for example, the name stored
            // at login is used.
            val username = loginState.value?.username
                ?: dataPersistence.getLoggedInUserName()
                ?: dataPersistence.getUsername()
            authRepository.logout(LoginBody(username))
        } else {
            null
        }
        // Runs whatever the server answered, so a failed server logout still ends the local
        // session.
        doAfterLogout(clearRememberedLogin)
        return result
    }

    override suspend fun refreshBalance(): Any? {
        // Loads the whole client but applies only its balance; loginState is not replaced, and
        // since only the success branch is handled, a 401 here never reaches onTimer.
        val result = authRepository.fetchAccountInfo()
        result.handleResult(onSuccess = { client -> updateBalance(client.getBalance()) })
        return result
    }

    /**
     * Reloads the client while logged in and, when that works, keeps the session alive and tells
     * the login callback it is complete; for a login callback, validations still owed are reported
     * instead. A given [timerListener] replaces the one held.
     */
    override suspend fun refreshClientStatus(
        loginCallback: AuthRepository.LoginCallback?,
        timerListener: AuthRepository.TimerListener?,
    ): Any? {
        // A null listener keeps the one already held, so callers can refresh without losing it.
        if (timerListener != null) this.timerListener = timerListener
        if (!isLoggedIn()) {
            loginCallback?.onCancel()
            return null
        }
        if (loginCallback != null) {
            // Each of the login's screens takes one validation and clears the list; one the session
            // still owes (the terms after the phone) goes back to the login before the client loads.
            val pending = (authRepository.validateSession(RequestData()) as? Result.Success)?.value?.sessionValidationData
            // A failed validation request or an empty list lets the load go on; a single pending
            // terms entry, for example, stops here with onItems receiving one Terms item.
            if (!pending.isNullOrEmpty()) {
                loginCallback.onItems(ArrayList(pending.map(::toValidationItem)))
                return null
            }
        }
        // Without a login callback the validation check is skipped and the client is loaded
        // straight away.
        val result = authRepository.fetchAccountInfo()
        result.handleResult(
            onSuccess = { client ->
                publish(client)
                startSession()
                loginCallback?.onComplete()
            },
            onError = { error ->
                if (error.code == HTTP_UNAUTHORIZED) this.timerListener?.onTimer()
                loginCallback?.onCancel()
            },
        )
        return result
    }

    /**
     * Sends [requestData] (the two-factor code) as a session validation; the answer goes to
     * twoFactorResponse: 200 when it is taken, otherwise the refusal's code and message.
     */
    override suspend fun sendRequest(requestData: RequestData, loginCallback: AuthRepository.LoginCallback): Any? {
        // The callback is required here, unlike in validate; an error with no HTTP code reports 0,
        // and a body that cannot be read gives a null message.
        val result = authRepository.validateSession(requestData)
        result.handleResult(
            onSuccess = { loginCallback.twoFactorResponse(HTTP_OK) },
            onError = { error -> loginCallback.twoFactorResponse(error.code ?: 0, readErrorMessage(error)) },
        )
        return result
    }

    override fun setRememberMe(rememberMe: Boolean) {
        dataPersistence.setKeepMeLoggedIn(rememberMe)
    }

    /** Keeps [temporaryToken] for the next login without typing and [timerListener] for the session. */
    override fun setTemporaryToken(temporaryToken: TemporaryToken, timerListener: AuthRepository.TimerListener?) {
        // Replaces the listener even with null, unlike refreshClientStatus; a loop that is already
        // running keeps the listener it captured.
        this.temporaryToken = temporaryToken
        this.timerListener = timerListener
    }

    /** Starts the keep-alive loop unless it runs already: one keepAlive every minute. */
    override fun startSession() {
        // A second call while the loop runs returns at once without launching another loop.
        if (sessionJob?.isActive == true) return
        // The listener is read once here; replacing timerListener later does not reach the running
        // loop.
        val listener = timerListener
        sessionJob = scope.launch {
            listener?.onStart()
            while (isActive) {
                // The wait comes before the call, so the first keep-alive goes out a full minute
                // after the start, not at once.
                delay(KEEP_ALIVE_PERIOD_MS)
                keepAlive(listener)
            }
        }
    }

    override fun stopSession() {
        // With no loop started nothing happens, and onStop is not called.
        val running = sessionJob ?: return
        running.cancel()
        sessionJob = null
        // onStop goes to the listener held now, which is not necessarily the one the loop
        // captured.
        timerListener?.onStop()
    }

    override fun updateBalance(balance: Double) {
        // setBalance is called on the held client without reposting loginState, so only
        // balanceState observers are notified; with no client, only the balance is posted.
        loginState.value?.setBalance(balance)
        balanceState.postValue(balance)
    }

    /** Starts a document upload of the kind [initiateDocumentBody] names. */
    override suspend fun updateProfile(initiateDocumentBody: InitiateDocumentBody): Result<DocumentUploadResponse> =
        authRepository.login(initiateDocumentBody)

    /**
     * Shared by fetchProfile and refreshClientStatus, so the resource provider, the login state
     * and the balance are always updated from the same client.
     */
    private fun publish(client: ClientEntity) {
        resourceProvider.setUser(ResourceProvider.User(client.clientID.toLong(), client.username))
        loginState.postValue(client)
        balanceState.postValue(client.getBalance())
    }

    /**
     * Sends a validate-login-session request. The answer lists the validations still pending,
     * which go to onItems (an empty list when none is left); a refused request reports its HTTP
     * code (0 without one) and the server's message through twoFactorResponse.
     */
    private suspend fun validate(
        requestData: RequestData,
        loginCallback: AuthRepository.LoginCallback?,
    ): Result<SessionValidationResponse> {
        val result = authRepository.validateSession(requestData)
        // A null list reaches onItems as an empty one, so onItems fires on every success.
        result.handleResult(
            onSuccess = { response ->
                val pending = response.sessionValidationData.orEmpty().map(::toValidationItem)
                loginCallback?.onItems(ArrayList<ValidationItem>(pending))
            },
            onError = { error -> loginCallback?.twoFactorResponse(error.code ?: 0, readErrorMessage(error)) },
        )
        return result
    }

    /**
     * The step that a pending validation leads to, by the key it is sent under: the two-factor
     * code, the phone verification, or the new terms (their page and version); any other stays
     * Invalid.
     */
    @Suppress("UNCHECKED_CAST")
    private fun toValidationItem(entry: Map<String, Any?>): ValidationItem {
        // Only the first key of the entry is read; an empty map becomes Invalid holding that same
        // map.
        val (key, value) = entry.entries.firstOrNull() ?: return ValidationItem.Invalid(entry)
        // A value that is not a map is read as empty details, so each step falls back to its
        // defaults.
        val details = value as? Map<String, Any?> ?: emptyMap()
        // For example, termsAndConditions with url "u" and signature "3" gives Terms("u", "3"),
        // and a missing url gives an empty string. twoFactorValidation without
        // showTrustDeviceOption gives TrustedDevice(null), and only a Boolean true starts the
        // phone verification, so the string "true" gives false.
        return when (key) {
            "twoFactorValidation" -> ValidationItem.TrustedDevice(details["showTrustDeviceOption"] as? Boolean)
            "mobilePhoneVerification" -> ValidationItem.MobileVerification(details["startMobilePhoneVerification"] == true)
            "termsAndConditions" -> ValidationItem.Terms(details["url"]?.toString().orEmpty(), details["signature"]?.toString().orEmpty())
            else -> ValidationItem.Invalid(entry)
        }
    }

    /** The player's message in the body of a refused request, or null when there is none. */
    private fun readErrorMessage(error: Result.GenericError): String? =
        readErrorBody(error, ResponseError::class.java)?.additionalInformation?.userErrorMessage

    /** The LoginErrorResponse in the body of a refused login, or null when there is none. */
    private fun readLoginError(error: Result.GenericError): LoginErrorResponse? =
        readErrorBody(error, LoginErrorResponse::class.java)

    /** The body of a refused request read as [type], or null when there is none that can be read. */
    private fun <T> readErrorBody(error: Result.GenericError, type: Class<T>): T? =
        try {
            // Any failure while reading or parsing returns null instead of throwing, and so does a
            // missing throwable, response or body.
            error.throwable?.response()?.errorBody()?.string()?.let { Gson().fromJson(it, type) }
        } catch (e: Exception) {
            null
        }

    private companion object {
        const val HTTP_OK = 200
        const val HTTP_UNAUTHORIZED = 401
        /**
         * One minute between keep-alive calls, in milliseconds, as delay expects.
         */
        const val KEEP_ALIVE_PERIOD_MS = 60_000L
    }
}
