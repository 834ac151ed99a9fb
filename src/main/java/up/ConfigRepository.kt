/*
 * Declares the core launcher operations and a Flow of LauncherEvent. The default methods only
 * forward to those operations under other names, and favoriteEvents narrows the event stream to
 * favourite outcomes. Implementations supply the six abstract members, and every other member
 * works through them.
 */
package up

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull
import loginstate.FavoriteEvent
import loginstate.LauncherEvent

/**
 * Game launch, demo launch, game-URL building and favourites; implemented by [GameLauncher].
 * The second group gives the names the screens and view models call, each one delegating to the
 * member that does the work.
 */
interface ConfigRepository {

    /**
     * The source of favoriteEvents; each access to favoriteEvents builds a new mapped flow over
     * it.
     */
    val events: Flow<LauncherEvent>

    /** Puts gameCode in place of "[gamecode]" in url; null when url is null. */
    fun buildUrl(url: String?, urlType: String): String?

    fun launchGame(gameCode: String)

    fun launchDemo(url: String?, gameCode: String)

    /** Adds the game to the favourites, or removes it when remove is true. */
    suspend fun setFavorite(gameId: String, remove: Boolean)

    /** Brings the favourite games in line with the server. */
    suspend fun syncSession()

    /**
     * gameCode goes in as buildUrl's second argument, and rewrite does exactly the same, so the
     * two give equal results.
     */
    fun buildGameUrl(url: String?, gameCode: String): String? = buildUrl(url, gameCode)

    fun rewrite(url: String?, gameCode: String): String? = buildUrl(url, gameCode)

    /**
     * playGame and openGame both call launchGame with the same argument and nothing else.
     */
    fun playGame(gameCode: String) = launchGame(gameCode)

    fun openGame(gameCode: String) = launchGame(gameCode)

    fun openDemo(demoUrl: String?, gameCode: String) = launchDemo(demoUrl, gameCode)

    /** Toggles the favourite: isFavorite is the game's current state, so true removes it. */
    suspend fun loadConfig(gameId: String, isFavorite: Boolean) = setFavorite(gameId, isFavorite)

    /**
     * Only forwards to syncSession, so it returns Unit, not a list of games.
     */
    suspend fun getGames() = syncSession()

    /** The favourite outcomes of [events]; a favourite tried without login closes the sheet. */
    val favoriteEvents: Flow<FavoriteEvent>
        get() = events.mapNotNull { event ->
            when (event) {
                // Any event not matched below maps to null, and mapNotNull drops it.
                LauncherEvent.FavoriteAdded -> FavoriteEvent.Added
                LauncherEvent.FavoriteRemoved -> FavoriteEvent.Removed
                LauncherEvent.NotLoggedIn -> FavoriteEvent.Dismissed
                else -> null
            }
        }
}
