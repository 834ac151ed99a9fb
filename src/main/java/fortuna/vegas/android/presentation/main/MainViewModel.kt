/*
 * Holds the main screen's login, session, tab and game state and hands the work to the injected
 * repositories. A deep link can store a temporary token, and startLogin either uses that token or
 * falls back to reconnect. reconnect validates the session and, depending on the outcome, logs
 * out, updates the session or restarts it; a restart runs startSession and then checkLoginTime.
 * Games looked up by code are emitted on a shared flow that getChannel exposes. Most repository
 * calls run in viewModelScope coroutines on Dispatchers.IO, so the public methods return before
 * that work finishes.
 */
package fortuna.vegas.android.presentation.main

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.annotation.IdRes
import androidx.lifecycle.ViewModel
import fortuna.vegas.android.R
import androidx.lifecycle.viewModelScope
import app.session.SessionStore
import analytics.AnalyticsController
import app.network3.AuthRepository2
import app.config.UserProfile
import dialog.LoginTimeDialog
import app.loginstate.decodeText
import app.loginstate.handleResult
import fortuna.vegas.android.data.local.sharedpreferences.DataPersistence
import fortuna.vegas.android.data.model.TemporaryToken
import fortuna.vegas.android.data.model.entity.ClientEntity
import fortuna.vegas.android.data.model.entity.GameEntity as GameEntity2
import fortuna.vegas.android.data.model.retrofit.response.SessionValidationResponse
import up.ConfigRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import market.MarketConfig
import data.repository.GamesRepository
import auth.verification.RequestData
import app.navigation.ColorRes
import app.auth.AuthRepository

@Suppress("TooManyFunctions")
class MainViewModel(
    private val clientService: AuthRepository2,
    private val dataPersistence: DataPersistence,
    private val marketConfig: MarketConfig,
    private val configurationRepository: UserProfile,
    private val gameHelper: ConfigRepository,
    private val clientManager: AuthRepository,
    private val gamesRepository: GamesRepository,
    private val accountManager: SessionStore,
    private val notificationsHubAnalyticsHelper: AnalyticsController,
) : ViewModel() {
    /**
     * Lives only in this ViewModel and starts at ColorRes.defaultTab; setSelectedTab stores any
     * index without a range check.
     */
    private var selectedTab = ColorRes.defaultTab
    /**
     * No replay and no buffer, so an emission made while nothing collects is lost, and a late
     * collector never sees earlier games.
     */
    private val channel: MutableSharedFlow<GameEntity2> = MutableSharedFlow()

    /**
     * Fire-and-forget: the caller does not wait for stopSession to finish.
     */
    private fun resetClient() {
        viewModelScope.launch(Dispatchers.IO) {
            clientManager.stopSession()
        }
    }

    /**
     * A 409 counts as a conflict only while login validation is ongoing; a null code is never a
     * conflict.
     */
    private fun isConflictError(code: Int?): Boolean = code == 409 && dataPersistence.isLoginValidationOngoing()

    /**
     * startSession only launches a coroutine, so checkLoginTime runs before the status refresh has
     * finished.
     */
    private fun restartSession(timerListener: AuthRepository.TimerListener?) {
        startSession(timerListener)
        checkLoginTime()
    }

    /**
     * The fallback is read first so that every path calls block exactly once, on the IO coroutine
     * when logged out.
     */
    fun loadLeaderboard(block: (String) -> Unit) =
        viewModelScope.launch(Dispatchers.IO) {
            val fallback = configurationRepository.getStreet()
            if (!dataPersistence.isLogged()) {
                block.invoke(fallback)
                return@launch
            }
            // A missing urls object or url, or an error, gives the same fallback that a logged-out
            // user gets.
            clientService
                .fetchToken("vegas_leaderboard")
                .handleResult(
                    onSuccess = { response ->
                        block.invoke(response.urls?.url ?: fallback)
                    },
                    onError = {
                        block.invoke(fallback)
                    },
                )
        }

    fun isLoggedIn() = configurationRepository.isLocked()

    fun getUsername() = configurationRepository.getTimezone()

    fun isAccountPhaseAllowed(): Boolean {
        // The cast requires loginState to hold a ClientEntity or null; any other non-null value
        // throws ClassCastException.
        val client = getSessionLiveData().value as ClientEntity?
        val phase = client?.accountBusinessPhase
        // True only when all three hold: the phase is non-null, getAlerts contains it, and the
        // market enables account phases.
        return phase != null &&
            configurationRepository
                .getAlerts()
                .contains(phase) &&
            marketConfig.isAccountPhaseEnabled()
    }

    fun getSelectedTab() = selectedTab

    /** A bottom tab: its screen's key in the configuration and its destination in the main graph. */
    data class MenuTab(val key: String, @IdRes val id: Int)

    /** The bottom tabs in the configuration's order, one per tab destination. */
    fun getMenuSections(): List<MenuTab> = TAB_DESTINATIONS.mapIndexedNotNull { index, id ->
        configurationRepository.getGroupName(index + 1)?.let { MenuTab(it, id) }
    }

    /**
     * Star-projected, so callers must cast the value, as isAccountPhaseAllowed does.
     */
    fun getSessionLiveData(): LiveData<*> = clientManager.loginState

    fun startLogin(sessionCallback: AuthRepository.TimerListener) {
        val user: TemporaryToken? = accountManager.getUser()
        // A stored token, which handleDeepLink sets, is used only when not logged in; otherwise
        // the session is revalidated with scheduleCall false.
        if (!dataPersistence.isLogged() && user != null) {
            clientManager.setTemporaryToken(user, sessionCallback)
        } else {
            reconnect(scheduleCall = false, timerListener = sessionCallback)
        }
        // Cleared after it is read, so a deep-link token is consumed by at most one login attempt.
        accountManager.clearSession()
        resetClient()
    }

    fun isMarketAvailable() = marketConfig.isMarketAvailable()

    fun hasSession() = dataPersistence.isLogged()

    /**
     * An unknown code emits nothing, and an emission is dropped if the channel has no collector.
     */
    fun loadGame(gameCode: String) {
        viewModelScope.launch(Dispatchers.IO) {
            gamesRepository.findGame(gameCode)?.let {
               channel.emit(it)
            }
        }
    }

    fun trackNotifications(enabled: Boolean) {
        notificationsHubAnalyticsHelper.trackNotifications(enabled)
    }

    fun updateSession(refresh: Boolean = false) {
        viewModelScope
            .launch(Dispatchers.IO) {
                clientManager.logout(refresh)
            }
    }

    /**
     * Returns the Job so callers can join or cancel the refresh.
     */
    fun startSession(timerListener: AuthRepository.TimerListener? = null): Job =
        viewModelScope
            .launch(Dispatchers.IO) {
                clientManager.refreshClientStatus(timerListener = timerListener)
            }

    fun setRememberMe(b: Boolean) {
        dataPersistence.setLogged(b)
    }

    fun enableFeature() {
        dataPersistence.setSportSwitchEnabled(true)
    }

    fun disableFeature() {
        dataPersistence.setSportSwitchEnabled(false)
    }

    fun setSelectedTab(index: Int) {
        selectedTab = index
    }

    fun showDialogIfNeeded() {
        if (configurationRepository.isRegistered()) {
            LoginTimeDialog()
        }
    }

    /**
     * The block passed to retry calls updateSession(false) only when scheduleCall is set.
     */
    fun reconnect(
        scheduleCall: Boolean = false,
        timerListener: AuthRepository.TimerListener? = null,
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            clientService
                .validateSession(
                    RequestData(),
                ).retry {
                    if (scheduleCall) updateSession(false)
                }.handleResult(
                    onSuccess = { item: SessionValidationResponse ->
                        val validationData = item.sessionValidationData
                        when {
                            // Scheduled checks: non-empty validation data forces logout, and
                            // anything else does nothing. Unscheduled calls restart only on null
                            // or empty data, and non-empty data matches no branch.
                            scheduleCall && validationData != null && validationData.isNotEmpty() -> {
                                clientManager.logout()
                            }
                            scheduleCall -> Unit
                            validationData == null || validationData.isEmpty() -> {
                                restartSession(timerListener)
                            }
                        }
                    },
                    onError = { (code, _) ->
                        when {
                            // Scheduled: a conflict updates the session and other errors are
                            // ignored. Unscheduled: any non-conflict error restarts the session,
                            // and a conflict does nothing.
                            scheduleCall && isConflictError(code) -> {
                                updateSession(false)
                            }
                            scheduleCall -> Unit
                            !isConflictError(code) -> restartSession(timerListener)
                        }
                    },
                )
        }
    }

    /**
     * Times are compared in seconds; the whole check runs inside the lambda handed to setAccount.
     */
    fun checkLoginTime() {
        configurationRepository.setAccount {
            val timeNow: Long? = clientManager.getLoginTime()
            val current = System.currentTimeMillis() / 1000
            if (timeNow != null) {
                // -1 means no stored time; it is seeded with the login time, so the first hour
                // counts from login. For example, login 1000 and now 4600 give 3600, so the dialog
                // shows.
                if (dataPersistence.getLastTimeDialogShown() == -1L) {
                    dataPersistence.setLastTimeDialogShown(timeNow)
                }
                val lastShownTime = dataPersistence.getLastTimeDialogShown()
                // Shows the logged-time info once at least an hour (in seconds) has passed.
                if (current - lastShownTime >= 3600) {
                    Navigator.navigate(
                        MainNavigationEvent.InfoDialog2(
                            title = decodeText("login.time.tracking.title"),
                            message = decodeText("login.time.tracking.message"),
                            buttontext = decodeText("login.time.tracking.ok.button"),
                            tag = "logged_time_info_dialog",
                            isLoggedTimeDialog = true,
                        ),
                    )
                }
            }
        }
    }

    fun hasLoggedInBefore() = dataPersistence.isHideBalance()

    fun getChannel() = channel

    fun getGameList() = configurationRepository.getNotifications()

    fun fetchUrl(
        onSuccess: (url: String) -> Unit,
        onError: () -> Unit,
    ) {
        // Runs on viewModelScope's default main dispatcher, not IO. Exactly one callback fires:
        // onSuccess with a present url, otherwise onError.
        viewModelScope.launch {
            val xpToken = configurationRepository.getXpToken()
            clientService.fetchToken(xpToken).handleResult(
                onSuccess = { response ->
                    response.urls?.url?.let {
                        onSuccess.invoke(it)
                    } ?: onError.invoke()
                },
                onError = {
                    onError.invoke()
                },
            )
        }
    }

    fun hasPendingUpdate() = configurationRepository.isYouthRestricted()

    /** The game launcher's outcomes, which the main screen turns into opening the game or a dialog. */
    fun getCurrentGame() = gameHelper.events

    fun handleDeepLink(uri: Uri) {
        // The token is stored only when not logged in and both token and username are present; one
        // missing parameter stores nothing.
        if (!dataPersistence.isLogged()) {
            val tempToken = uri.getQueryParameter("token")
            val username = uri.getQueryParameter("username")
            if (tempToken != null && username != null) {
                accountManager.setUser(TemporaryToken(tempToken, username))
            }
        }
        // Handled whatever the login state. A value of "1700" calls setLastActivityTime(1700); a
        // non-numeric value is ignored.
        uri.getQueryParameter("loginStartTimestamp")?.let {
            it.toLongOrNull()?.let { number ->
                clientService.setLastActivityTime(number)
            }
        }
    }

    private companion object {
        /**
         * Position matters: index i is paired with getGroupName(i + 1), so groups 1 to 6 map to
         * these ids. A group with no name drops its tab; if group 3 is null, tab3 is left out and
         * five tabs remain.
         */
        val TAB_DESTINATIONS = listOf(R.id.HOME, R.id.tab2, R.id.tab3, R.id.tab4, R.id.tab5, R.id.tab6)
    }
}
