/*
 * Drives a login screen. Its public methods launch coroutines that call clientManager, and the
 * shared loginCallback turns each result into a StateEvent posted on state. On a successful login
 * the callback records the username, can store the encrypted password through security and
 * dataPersistence, marks the user logged in, and starts connectChat. validations holds the latest
 * items from onItems until clearValidations runs, and hasValidationErrors reads that list. Stored
 * credentials come back through getDecryptedPassword and, when login is asked to use them, through
 * getLoginType.
 */
package app.login

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsTracker
import app.auth.AuthRepository
import app.chat.LocalStore
import app.config.UserProfile
import eq.EventBus
import app.loginstate.LoginState
import app.loginstate.ValidationItem
import loginstate.StateEvent
import app.network3.AuthRepository2
import app.request.LoginBody
import auth.verification.VerificationFactory as RequestDataBuilder
import fortuna.vegas.android.data.local.sharedpreferences.DataPersistence
import fortuna.vegas.android.data.model.retrofit.response.error.LoginErrorResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class LoginViewModel(
    private val dataPersistence: DataPersistence,
    private val clientManager: AuthRepository,
    private val security: EventBus,
    private val tcpOpenApi: LocalStore,
    private val clientService: AuthRepository2,
    private val configurationRepository: UserProfile
) : ViewModel() {
    /**
     * Callback methods use postValue because they may run off the main thread, and each state is
     * wrapped in a StateEvent before it is set.
     */
    val state: MutableLiveData<StateEvent> = MutableLiveData()
    /**
     * onItems replaces this list rather than merging into it, so clearValidations empties
     * whichever list the callback last passed in.
     */
    var validations = ArrayList<ValidationItem>()
    var twoFactorPending = false

    /**
     * One instance serves connect, verifyTwoFactor, startLogin and performLoginRequest, so all of
     * these flows report through the same state stream.
     */
    private val loginCallback = object : AuthRepository.LoginCallback {
        override fun onLoginSuccess(loginBody: LoginBody, rememberMe: Boolean) {
            AnalyticsTracker.instance.trackEvent("logged_in")
            saveCredentials(loginBody, rememberMe)
            // viewModelScope's default main dispatcher runs this, so connectChat starts after the
            // credentials are saved on the calling thread.
            viewModelScope.launch { clientService.connectChat(tcpOpenApi) }
        }

        override fun onMessage(message: String) {
            state.postValue(StateEvent(LoginState.PlayerMessageReceived(message)))
        }

        override fun onItems(validations: ArrayList<ValidationItem>) {
            // The qualifier is needed because the parameter shadows the field of the same name.
            this@LoginViewModel.validations = validations
            state.postValue(StateEvent(LoginState.ValidationsNeeded))
        }

        override fun loginFailed(error: LoginErrorResponse?) {
            state.postValue(StateEvent(LoginState.ResponseError(error)))
        }

        override fun onCancel() {
            state.postValue(StateEvent(LoginState.LoginFailure))
        }

        override fun twoFactorResponse(code: Int, message: String?) {
            state.postValue(StateEvent(LoginState.TwoFactorResponse(code, message)))
        }

        override fun onComplete() {
            state.postValue(StateEvent(LoginState.ClientSuccess))
        }
    }

    /**
     * The username is saved on every call. The encrypted password, "username_prefs" and the
     * fingerprint flag are saved only when rememberMe is set, and setLogged runs last in either
     * case.
     */
    private fun saveCredentials(loginBody: LoginBody, rememberMe: Boolean) {
        dataPersistence.setLastUsedLoginUsername(loginBody.username)
        if (rememberMe) {
            var encrypted: Map<String, String>?
            try {
                val password = loginBody.password
                // A null or empty password, or any exception from encrypt, leaves encrypted null,
                // so null enc and iv are saved. For example, rememberMe with a password of ""
                // still stores the username and enables fingerprint.
                encrypted = if (password.isNullOrEmpty()) null else security.encrypt(password)
            } catch (e: Exception) {
                encrypted = null
            }
            val enc = encrypted?.get("enc")
            val iv = encrypted?.get("iv")
            dataPersistence.saveCredentials(enc, iv)
            dataPersistence.saveString("username_prefs", loginBody.username)
            // rememberMe is true inside this branch, so this call only ever sets the flag to true.
            dataPersistence.setFingerprintEnabled(rememberMe)
        }
        dataPersistence.setLogged(true)
    }

    fun saveLoginCredentials(username: String, password: String, rememberMe: Boolean): Job =
        viewModelScope.launch(Dispatchers.IO) {
            val loginBody = LoginBody(username, password)
            saveCredentials(loginBody, rememberMe)
        }

    fun connect(): Job = viewModelScope.launch(Dispatchers.IO) {
        clientManager.refreshClientStatus(loginCallback)
    }

    fun performLogin(loginBody: LoginBody, rememberMe: Boolean): Job = viewModelScope.launch(Dispatchers.IO) {
        // Logging out first means the new login does not start on top of a prior session. Unlike
        // performLoginRequest, no callback is passed to login here.
        clientManager.logout()
        clientManager.login(loginBody, rememberMe)
    }

    fun clearValidations() {
        validations.clear()
    }

    fun setClientEnabled(enabled: Boolean) {
        clientManager.setRememberMe(enabled)
    }

    fun loginAndConnect(
        username: String,
        password: String,
        rememberMe: Boolean,
        autoConnect: Boolean = false
    ): Job = viewModelScope.launch(Dispatchers.IO) {
        val loginBody = LoginBody(username, password)
        saveCredentials(loginBody, rememberMe)
        // connect() launches its own job, and this coroutine does not wait for it to finish.
        if (autoConnect) connect()
    }

    fun checkAutoLogin() {
        Log.d("123123", "pass saved: " + dataPersistence.hasPassword())
        // AutoLogin is posted only when fingerprint is enabled and a password is stored. Otherwise
        // no state is posted at all.
        // Set at once (the login screen calls this on the main thread): a post would replace a
        // state posted just before it and not yet delivered, such as the login's ClientSuccess.
        if (dataPersistence.isFingerprintEnabled() && dataPersistence.hasPassword()) {
            state.value = StateEvent(LoginState.BiometricDialog)
        }
    }

    fun fetchProfile(): Job = viewModelScope.launch(Dispatchers.IO) { clientManager.fetchProfile() }

    fun verifyTwoFactor(token: String, rememberDevice: Boolean, deviceName: String): Job =
        viewModelScope.launch(Dispatchers.IO) {
            val requestData = RequestDataBuilder.twoFactorVerification(token, rememberDevice, deviceName)
            clientManager.sendRequest(requestData, loginCallback)
        }

    fun startLogin(loginBody: LoginBody, rememberMe: Boolean): Job = viewModelScope.launch(Dispatchers.IO) {
        // The success handling runs before doAfterLogin, so credentials are stored and the chat
        // connection is launched before that follow-up step.
        loginCallback.onLoginSuccess(loginBody, rememberMe)
        clientManager.doAfterLogin(loginCallback)
    }

    fun getSavedUsername(): String? = dataPersistence.getLastUsedLoginUsername()

    /**
     * Returns true when any item from the last onItems is Invalid, and false when the list is
     * empty.
     */
    fun hasValidationErrors(): Boolean = validations.any { it is ValidationItem.Invalid }

    /**
     * A missing stored password and a decrypt exception both give "" through orEmpty, so callers
     * cannot tell them apart from an empty stored value.
     */
    fun getDecryptedPassword(): String {
        val password = dataPersistence.getVegasPassword()
        val key = dataPersistence.getVegasKey()
        return try {
            if (password != null) security.decrypt(password, key) else null
        } catch (e: Exception) {
            null
        }.orEmpty()
    }

    fun performLoginRequest(loginBody: LoginBody, rememberMe: Boolean): Job = viewModelScope.launch(Dispatchers.IO) {
        clientManager.login(loginBody, rememberMe, loginCallback)
    }

    fun login(
        biometric: Boolean,
        username: String,
        password: String,
        rememberMe: Boolean,
        useStored: Boolean = false
    ) {
        state.postValue(StateEvent(LoginState.Loading))
        // Stored credentials are used only when all four conditions hold. For example, useStored
        // true with rememberMe false builds the body from the typed username and password.
        val loginBody = if (dataPersistence.hasCredentials() && dataPersistence.isFingerprintEnabled() && rememberMe && useStored) {
            clientManager.getLoginType()
        } else {
            LoginBody(username, password, biometric)
        }
        // getLoginType may return null, and then LoginFailure is posted with no request made.
        // postValue keeps only the latest pending value, so an observer may see LoginFailure
        // without first seeing Loading.
        if (loginBody != null) {
            performLoginRequest(loginBody, rememberMe)
        } else {
            state.postValue(StateEvent(LoginState.LoginFailure))
        }
    }
}
