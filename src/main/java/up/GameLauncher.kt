/*
 * Runs a game launch and keeps the user's favourites in step with the server, reporting results as
 * LauncherEvent values on one shared flow. launchGame looks up the game, then loginAndLaunch
 * checks the login and, only if the stored token changed, logs in again before fetchGameUrl
 * fetches a URL template, puts the game code into it and emits OpenGame. A busy flag, set for
 * LIMIT ms by startBusyWindow and cleared by cancelRefresh, drops launch requests while one is
 * running. Failures are sent to CrashReporter through logApiError and end in emitLoginFailure.
 * Favourite changes go to the server first and reach the games repository only on success.
 */
package up

import android.content.Context
import app.analytics.AnalyticsTracker
import app.analytics.CrashReporter
import app.catalog.GameRepository
import app.config3.FavoriteAction
import loginstate.LauncherEvent
import app.loginstate.handleResult
import app.logging.FeatureFlags
import app.network3.AuthRepository2
import app.network3.SessionRepository
import data.repository.GamesRepository
import fortuna.vegas.android.data.local.sharedpreferences.DataPersistence
import fortuna.vegas.android.data.model.retrofit.response.GameUrlTemplate
import fortuna.vegas.android.data.model.retrofit.response.PlayLoginResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * Domain component that orchestrates game launch and session management:
 * - Authenticates with the PAS service and retrieves URL templates.
 * - Resolves game entities from the games repository.
 * - Manages the "busy" state with a 5-second timeout.
 * - Handles favourite add/remove on the server and in the games repository.
 *
 * Emits [LauncherEvent] values via [events].
 */
class GameLauncher(
    private val pasService: SessionRepository,
    private val dataPersistence: DataPersistence,
    private val clientService: AuthRepository2,
    private val gamesRepository: GamesRepository,
    private val context: Context
) : ConfigRepository {

    /**
     * SupervisorJob stops one failed launch coroutine from cancelling the scope, so later
     * launchGame, emitLoginFailure and emitLaunchEvent calls can still start coroutines here.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    /**
     * With no replay and no buffer, emit drops the event when nothing is collecting and otherwise
     * suspends until every collector has received it.
     */
    private val eventChannel = MutableSharedFlow<LauncherEvent>()

    override val events: Flow<LauncherEvent> get() = eventChannel

    /**
     * Prevents rapid duplicate game launches.
     * Set to `true` immediately on launch and automatically
     * reset after [LIMIT] ms by [refreshJob].
     */
    private var busy = false
    /**
     * Keeps the timeout coroutine so cancelRefresh can cancel it before it sets busy back to
     * false.
     */
    private var refreshJob: Job? = null

    // ------------------------------------------------------------------
    //  Busy-state guards
    // ------------------------------------------------------------------

    /** Resets the busy flag and cancels the pending timeout coroutine. */
    private fun cancelRefresh() {
        // Clearing busy here lets the next launchGame go ahead at once instead of waiting out
        // LIMIT.
        busy = false
        refreshJob?.cancel()
        refreshJob = null
    }

    /**
     * Sets [busy] = true for [LIMIT] milliseconds, después restablece automáticamente.
     */
    private fun startBusyWindow() {
        busy = true
        // The timeout runs in a new CoroutineScope, not in scope, so it is not a child of scope's
        // job. Example: a launch at t=0 sets busy, and if cancelRefresh is never called, busy
        // becomes false again at t=5000 ms.
        refreshJob = CoroutineScope(Dispatchers.Default).launch {
            delay(LIMIT)
            busy = false
        }
    }

    // ------------------------------------------------------------------
    //  URL builder
    // ------------------------------------------------------------------

    override fun buildUrl(url: String?, urlType: String): String? =
        url?.replace("[gamecode]", urlType, true)

    // ------------------------------------------------------------------
    //  Game launch
    // ------------------------------------------------------------------

    override fun launchGame(gameCode: String) {
        scope.launch {
            // A call that arrives while busy returns here and emits no event at all.
            if (busy) return@launch
            startBusyWindow()

            // The fallback lookup is tried only when findGame returns null.
            val entity = gamesRepository.findGame(gameCode) ?: gamesRepository.findGameFallback(gameCode)

            val urlType = entity?.urlType
            val code = entity?.gameCode

            // Both fields are required. When there is no entity or either field is null, only
            // showGameUnavailable runs and busy is not cleared, so further launches wait for the
            // timeout.
            if (code != null && urlType != null) {
                loginAndLaunch(urlType, code)
            } else {
                showGameUnavailable()
            }
        }
    }

    // ------------------------------------------------------------------
    //  Config
    // ------------------------------------------------------------------

    override suspend fun syncSession() {
        // The migrate flag picks the path. When it is false, the server's favourite list replaces
        // the local ids and null gameIds are skipped. When it is true, the ids from fetchConfig
        // are uploaded as adds and the flag is cleared only if that upload succeeds, so a failed
        // upload is tried again on the next sync. The local ids are set from that data either way.
        if (!dataPersistence.isMigrateFavorites())
            clientService.fetchGames().handleResult(
                onSuccess = { body ->
                    gamesRepository.setFavoriteIds(
                        body.favoriteGames.mapNotNull { it.gameId }
                    )
                }
            )
        else
            clientService.fetchConfig().handleResult(
                onSuccess = { data ->
                    clientService.submitAccounts(
                        data,
                        FavoriteAction.ACTION_ADD.label
                    ).handleResult(
                        onSuccess = {
                            dataPersistence.setMigrateFavorites(false)
                        })
                    gamesRepository.setFavoriteIds(data)
                }
            )
    }

    // ------------------------------------------------------------------
    //  Favourites
    // ------------------------------------------------------------------

    override suspend fun setFavorite(gameId: String, remove: Boolean) {
        // A user who is not logged in gets NotLoggedIn, and nothing is sent to the server.
        if (!dataPersistence.isLoggedIn()) {
            eventChannel.emit(LauncherEvent.NotLoggedIn)
            return
        }
        if (!remove) {
            addFavorite(gameId)
            // This is emitted once addFavorite returns, whether or not the server call succeeded.
            eventChannel.emit(LauncherEvent.FavoriteAdded)
        } else {
            removeFavorite(gameId)
            eventChannel.emit(LauncherEvent.FavoriteRemoved)
        }
    }

    /** Adds on the server first, then to the local games repository. */
    suspend fun addFavorite(gameId: String) {
        AnalyticsTracker.trackEvent("favorite_game_select")
        // No onError handler is passed, so a failed request leaves the local repository unchanged
        // and reports nothing.
        clientService.submitAccounts(
            listOf(gameId),
            FavoriteAction.ACTION_ADD.label
        ).handleResult(
                onSuccess = {
                    gamesRepository.addFavoriteGame(gameId)
                }
            )
    }

    /** Removes from the server first, then from the local database. */
    suspend fun removeFavorite(gameId: String) {
        AnalyticsTracker.trackEvent("favorite_game_unselect")
        // The local entry is removed only in onSuccess. A failure leaves the repository as it was.
        clientService.submitAccounts(
            listOf(gameId),
            FavoriteAction.ACTION_REMOVE.label
        ).handleResult(
                onSuccess = {
                    gamesRepository.removeFavoriteGame(gameId)
                }
            )
    }

    // ------------------------------------------------------------------
    //  Demo launch
    // ------------------------------------------------------------------

    override fun launchDemo(url: String?, gameCode: String) {
        // buildUrl gives null only for a null url, and an empty result is rejected too. Example:
        // "play/[gamecode]" with gameCode "abc" gives "play/abc", and the match ignores case. Demo
        // launches pass an empty urlType.
        buildUrl(url, gameCode)?.takeIf { it.isNotEmpty() }?.let {
            AnalyticsTracker.trackEvent("game_launch_demo")
            emitLaunchEvent(
                gameCode,
                it,
                ""
            )
        } ?: run {
            emitLoginFailure()
        }
    }

    // ------------------------------------------------------------------
    //  Game URL template fetch
    // ------------------------------------------------------------------

    /**
     * Fetches the URL template for [urlType] from the PAS service,
     * então gera la URL específica del juego y la emite via [LauncherEvent.OpenGame].
     */
    suspend fun fetchGameUrl(urlType: String, gameCode: String) {
        // The response is accepted only when errorText is null and urls is not empty. Only the
        // first template is used.
        pasService.fetchBalance(urlType).handleResult(
            onSuccess = { body ->
                body.urls?.takeIf { body.errorText == null && it.isNotEmpty() }?.let {
                    // An exception from building the URL, from analytics or from emitting ends in
                    // the same failure path as a bad response.
                    try {
                        buildUrl(it.first().url, gameCode)?.let {

                            // The analytics for a game launch are recorded before OpenGame is
                            // emitted.
                            fetchAndLogGame(gameCode)
                            emitLaunchEvent(gameCode, it, urlType)

                        } ?: run {
                            // Reached when the first template's url is null, so buildUrl returns
                            // null.
                            logApiError(gameCode, urlType, "GET URL TEMPLATE", body)
                            emitLoginFailure()
                        }
                    } catch (e: Exception) {
                        logApiError(gameCode, urlType, "GET URL TEMPLATE", body)
                        emitLoginFailure()
                    }
                } ?: run {
                    logApiError(gameCode, urlType, "GET URL TEMPLATE", body)
                    emitLoginFailure()
                }
            },
            onError = {
                logApiError(gameCode, urlType, "GET URL TEMPLATE", null)
                emitLoginFailure()
            }
        )
    }

    /** Registra un evento de analytics para el éxito del lanzamiento del juego. */
    private suspend fun fetchAndLogGame(gameCode: String) {
        // Only findGame is tried here, not the fallback, so a game found only by the fallback
        // records no launch analytics.
        gamesRepository.findGame(gameCode)?.let { game ->
            AnalyticsTracker.trackPlayGame(
                game.name,
                GameRepository.providerName(game.providerId.orEmpty())
            )

            AnalyticsTracker.logEvent("casino_game_launch") {
                param("game_name", game.name ?: "name missing")
            }

        }
    }

    /**
     * Only PlayLoginResponse and GameUrlTemplate are turned into text. Null or any other value is
     * recorded as "No API response".
     */
    private fun logApiError(
        gameCode: String,
        urlType: String,
        type: String,
        response: Any?
    ) {
        CrashReporter.recordGameLaunchFailure(
            context,
            gameCode,
            urlType,
            type,
            when (response) {
                is PlayLoginResponse -> response.asText()
                is GameUrlTemplate -> response.asText()
                else -> "No API response"
            }
        )
    }

    // ------------------------------------------------------------------
    //  Full login + launch flow
    // ------------------------------------------------------------------

    /**
     * End-to-end game launch:
     * 1. Emite [LauncherEvent.Loading] (loading indicator).
     * 2. Si el token cambió → login de nuevo via PAS.
     * 3. Recupera plantillas de URL.
     */
    suspend fun loginAndLaunch(urlType: String, gameCode: String) {
        // busy is cleared here so the user can try again straight after logging in.
        if (!dataPersistence.isLoggedIn()) {
            eventChannel.emit(LauncherEvent.NotLoggedIn)
            showGameUnavailable()
            cancelRefresh()
            return
        }
        eventChannel.emit(LauncherEvent.Loading(""))

        val token = dataPersistence.getLoginToken()

        // The login step runs only when the stored token differs from the one the session
        // repository holds.
        if (!pasService.isTokenChanged(token)) {
            fetchGameUrl(urlType, gameCode)
        } else {
            pasService.updateAccount(
                dataPersistence.getUsername(), token
            ).handleResult(
                onSuccess = { body ->
                    if (body.errorText == null) {
                        // The token is read again from persistence, and cookies are refreshed
                        // before fetchGameUrl, so that call runs after the session repository
                        // holds the new token.
                        pasService.token = dataPersistence.getLoginToken()
                        pasService.refreshCookies()
                        fetchGameUrl(urlType, gameCode)
                    } else {
                        logApiError(
                            gameCode,
                            urlType,
                            "PAS LOGIN",
                            body
                        )
                        emitLoginFailure()
                    }
                },
                onError = {
                    logApiError(
                        gameCode,
                        urlType,
                        "PAS LOGIN",
                        null
                    )
                    emitLoginFailure()
                }
            )
        }
    }

    /**
     * The event and the busy reset run in a coroutine, so busy clears only after LaunchFailed has
     * been delivered. showGameUnavailable runs at once, before either.
     */
    fun emitLoginFailure() {
        scope.launch {
            eventChannel.emit(LauncherEvent.LaunchFailed(""))
            cancelRefresh()
        }
        showGameUnavailable()
    }

    fun emitLaunchEvent(gameCode: String, url: String, urlType: String) {
        val evt = LauncherEvent.OpenGame(gameCode, url, urlType)
        scope.launch {
            eventChannel.emit(evt)
            // busy is held for 500 ms after OpenGame is delivered, so a repeat tap right after the
            // launch is still dropped. Example: delivered at t, cleared at t+500 instead of at the
            // 5000 ms timeout.
            delay(500)
            cancelRefresh()
        }
        showGameUnavailable()
    }

    fun showGameUnavailable() {
        // Called on both the failure and the success paths, each time switching on the
        // FeatureFlags singleton.
        FeatureFlags.INSTANCE.enable()
    }

    /**
     * LIMIT is the longest a launch can keep busy set when nothing calls cancelRefresh.
     */
    companion object {
        /** Duración ventana ocupada en ms (5 segundos). */
        private const val LIMIT = 5000L
    }
}
