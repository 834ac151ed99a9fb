/*
 * Declares the session contract: logging in and out, loading the client and its balance,
 * validating a login and keeping the session alive, plus the two callback types through which
 * results flow back. The timer listener follows the keep-alive loop, and the login callback
 * receives each step of a login: validations, messages, success, failure, two-factor answers,
 * completion or cancel. Balance and login state are exposed as LiveData for observers.
 */
package app.auth

import androidx.lifecycle.MutableLiveData

import fortuna.vegas.android.data.model.TemporaryToken
import fortuna.vegas.android.data.model.entity.ClientEntity

import fortuna.vegas.android.data.model.retrofit.response.error.LoginErrorResponse

import java.util.ArrayList

import app.loginstate.ValidationItem
import app.request.InitiateDocumentBody
import app.result.Result
import fortuna.vegas.android.data.model.retrofit.response.DocumentUploadResponse
import app.request.LoginBody

import auth.verification.RequestData

interface AuthRepository {

    /**
     * onStart and onStop have empty default bodies; onTimer has no default.
     */
    interface TimerListener {
        fun onStart() {
        }

        suspend fun onTimer()

        fun onStop() {
        }
    }

    interface LoginCallback {
        fun onCancel()

        fun onComplete()

        fun onItems(validations: ArrayList<ValidationItem>)

        fun onLoginSuccess(loginBody: LoginBody, rememberMe: Boolean)

        fun onMessage(message: String)

        /**
         * Can receive null: when the argument is left out, null is passed instead, so loginFailed
         * must accept null.
         */
        fun loginFailed(loginErrorResponse: LoginErrorResponse? = null)

        /**
         * The code is always passed; message is null when it is left out.
         */
        fun twoFactorResponse(code: Int, message: String? = null)

    }

    enum class TimerAction {
        START_TIMER,
        STOP_TIMER;
    }

    fun clearSession()

    /**
     * clearRememberedLogin defaults to false.
     */
    suspend fun clearClient(clearRememberedLogin: Boolean = false): Any?

    /**
     * loginCallback defaults to null.
     */
    suspend fun doAfterLogin(loginCallback: LoginCallback? = null): Any?

    /**
     * clearRememberedLogin defaults to false.
     */
    suspend fun doAfterLogout(clearRememberedLogin: Boolean = false): Any?

    suspend fun fetchProfile(): Any?

    val balanceState: MutableLiveData<Double>

    /**
     * Returns a boxed Long, so callers must handle null before unboxing.
     */
    fun getLoginTime(): Long?

    val loginState: MutableLiveData<ClientEntity?>

    /**
     * Gives the body for a login the user does not type, or null when none can be built.
     */
    fun getLoginType(): LoginBody?

    fun getToken(): String?

    fun isLoggedIn(): Boolean

    /**
     * timerListener defaults to null.
     */
    suspend fun keepAlive(timerListener: TimerListener? = null): Any?

    /**
     * Only loginCallback has a default (null); loginBody and rememberMe must always be given.
     */
    suspend fun login(loginBody: LoginBody, rememberMe: Boolean, loginCallback: LoginCallback? = null): Any?

    /**
     * clearRememberedLogin defaults to false.
     */
    suspend fun logout(clearRememberedLogin: Boolean = false): Any?

    suspend fun refreshBalance(): Any?

    /**
     * Each argument defaults to null on its own: loginCallback, timerListener, or both.
     */
    suspend fun refreshClientStatus(loginCallback: LoginCallback? = null, timerListener: TimerListener? = null): Any?

    suspend fun sendRequest(requestData: RequestData, loginCallback: LoginCallback): Any?

    fun setRememberMe(rememberMe: Boolean)

    fun setTemporaryToken(temporaryToken: TemporaryToken, timerListener: TimerListener?)

    /**
     * Start and end the periodic keep-alive; in SessionManager a second start while a loop runs
     * returns at once.
     */
    fun startSession()

    fun stopSession()

    /**
     * Sets the balance on the held client and posts it for observers.
     */
    fun updateBalance(balance: Double)

    /**
     * Unlike the other suspend calls this returns a typed Result instead of Any?, so callers can
     * branch on success or error without casting.
     */
    suspend fun updateProfile(initiateDocumentBody: InitiateDocumentBody): Result<DocumentUploadResponse>
}
