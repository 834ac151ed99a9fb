/*
 * Keeps a local game catalogue in the database in step with remote services, and answers reads
 * from that catalogue. fetchRemoteGames replaces the game table and copies favorite flags over
 * from the favorite table. It then refreshes BrowseCache and calls toggleFavoritesOnly to rebuild
 * the game amount table for the stored games. Favorites live both as a flag on game rows and in a
 * separate favorite table; setFavoriteIds, addFavoriteGame and removeFavoriteGame each write both.
 * Lookups by many ids or codes split the list into chunks of at most 900 when the batch flag is
 * on, and reorder the results against the input list.
 */
package data.repository

import app.network3.ClientRepository as FegService
import app.network3.CategoryRepository as PersonalizedService
import app.network3.GameRepository as RestService
import app.config.UserProfile
import app.config3.CurrencyCode
import app.config3.FilterType2
import app.config3.SelectionMode
import app.logging.FeatureFlags
import app.loginstate.handleResult
import app.loginstate.sortByGameCodes
import app.loginstate.sortByIds
import app.loginstate.sortByValues
import app.localization.TranslationStore
import app.request.PersonalizedCategoryBody
import app.request.PersonalizedCategoryForAnonymous
import browse.BrowseCache
import fortuna.vegas.android.data.local.database.AppDatabase
import fortuna.vegas.android.data.local.sharedpreferences.DataPersistence
import fortuna.vegas.android.data.model.GameImageData
import fortuna.vegas.android.data.model.entity.FavoriteGameEntity
import fortuna.vegas.android.data.model.entity.GameAmountEntity
import fortuna.vegas.android.data.model.entity.GameEntity
import market.MarketConfig
import app.catalog.GameRepository as GameProviders

/**
 * GameRepository — repository for game data.
 *
 * Combines the local database with the remote game services.
 */
class GameRepository(
    private val appDatabase: AppDatabase,
    private val restService: RestService,
    private val fegService: FegService,
    private val personalizedService: PersonalizedService,
    private val dataPersistence: DataPersistence,
    private val marketConfig: MarketConfig,
    private val configurationRepository: UserProfile
) : GamesRepository {

    /**
     * Rebuilds the game amount table from the remote defaults. In each amount the LEI currency
     * label is replaced by the RON label. Entries whose game code is not among the passed games
     * are dropped, so only amounts for stored games remain. The delete and insert run only inside
     * onSuccess.
     */
    suspend fun toggleFavoritesOnly(list: List<GameEntity>) {
        var localGames = list
        val response = fegService.loadDefaults()
        response.handleResult(
            onSuccess = { recentGames ->
                var favoriteData = recentGames.map { game ->
                    GameAmountEntity(
                        gameCode = game.gameCode,
                        amount = game.amount.replace(CurrencyCode.LEI.label, CurrencyCode.RON.label)
                    )
                }.filter { it.gameCode in localGames.map { game -> game.gameCode } }
                appDatabase.gameAmountDao().deleteAll()
                appDatabase.gameAmountDao().insertAll(favoriteData)
            }
        )
    }

    /**
     * Before the insert, each game's isFavorite is set from the favorite table, so favorites
     * survive a catalogue refresh; toggleFavoritesOnly then gets the filtered list. When the
     * connection is unavailable, errorCallback receives translated text; for other errors it
     * receives null.
     */
    override suspend fun fetchRemoteGames(
        errorCallback: (String?) -> Unit
    ){
        val response = restService.fetchGames()
        response.handleResult(
            onSuccess = { gamesResponse ->
                // The game table is emptied only once new games have arrived, so a failed or
                // offline fetch keeps the stored catalogue.
                appDatabase.gameDao().deleteAll()
                var games = gamesResponse.games
                if (!dataPersistence.isHiddenProductionMode()) {
                    // Unless hidden production mode is on, games flagged hiddenProd are left out
                    // of the stored catalogue and out of the amount rebuild.
                    games = games.filter { !it.hiddenProd }
                }
                val existingFavorites = appDatabase.favoriteDao().getAll().associateBy { it.gameId }
                games.forEach { game -> game.isFavorite = existingFavorites.containsKey(game.id) }

                appDatabase.gameDao().insertAll(games)
                BrowseCache.fetch(null)
                toggleFavoritesOnly(games)
            },
            onConnectionUnavailable = {
                errorCallback.invoke(TranslationStore.translate("main.connection.unavailable"))
            },
            onError = {
                errorCallback.invoke(null)
            }
        )
    }

    override suspend fun setFavoriteIds(codes: List<String>?) {
        codes ?: return
        if (!FeatureFlags.isBatchEnabled()) {
            appDatabase.gameDao().setFavorites(codes)
        } else {
            // With the batch flag on, the ids are written in chunks of at most 900; for example,
            // 2000 ids give calls of 900, 900 and 200.
            codes.chunked(900).forEach { chunk ->
                appDatabase.gameDao().setFavorites(chunk)
            }
        }

        // Ids with no stored game are dropped here, so the favorite table holds only ids of
        // games that exist locally.
        val matchingGames = codes.mapNotNull { appDatabase.gameDao().getGameById(it) }
        val favoriteEntities = matchingGames.map { FavoriteGameEntity(it.id) }
        // The favorite table is cleared and refilled, so afterwards it matches exactly the ids
        // passed in; a null list returns early and changes nothing.
        appDatabase.favoriteDao().clear()
        appDatabase.favoriteDao().insertAll(favoriteEntities)
    }

    override fun observeGames() = appDatabase.gameDao().observeFavorites()

    override fun getGame(gameCode: String) = appDatabase.gameDao().observeByGameCode(gameCode)

    /**
     * Without the batch flag the whole list goes into one query. With it, chunks of at most 900
     * are queried and their results concatenated. Either way, sortByValues(list) is applied to the
     * combined result against the input list.
     */
    override suspend fun fetchGameIds(list: List<String>) = when {
        !FeatureFlags.isBatchEnabled() -> appDatabase.gameDao().getIdsIn(list)
        else -> list.chunked(900).flatMap { chunk -> appDatabase.gameDao().getIdsIn(chunk) }
    }.sortByValues(list)

    /**
     * Only the favorite table is cleared; the isFavorite flags on game rows are left as they are.
     */
    override suspend fun clearFavorites() {
        appDatabase.favoriteDao().clear()
    }

    override suspend fun fetchGames(): List<GameEntity> {
        return appDatabase.gameDao().getAll()
    }

    /**
     * Provider counts come from GameProviders rather than the local game table, while categories
     * and collections are counted in the database by category and theme.
     */
    override suspend fun getGamesCount(s: String, kind: FilterType2): Int {
        return when (kind) {
            FilterType2.CATEGORY -> appDatabase.gameDao().countByCategory(s)
            FilterType2.COLLECTION -> appDatabase.gameDao().countByTheme(s)
            FilterType2.PROVIDER -> GameProviders.countGames(s)
        }
    }

    /**
     * Logged-in users send a body with a username, taken from getLoggedInUserName and falling back
     * to getUsername when that is null. Anonymous users send only the category name.
     */
    override suspend fun fetchCategory(s: String) =
        personalizedService.fetchCategories(
            if (dataPersistence.isLoggedIn()) {
                PersonalizedCategoryBody(
                    categoryNames = listOf(s),
                    username = dataPersistence.getLoggedInUserName()?: dataPersistence.getUsername()
                )
            } else {
                PersonalizedCategoryForAnonymous(
                    categoryNames = listOf(s)
                )
            }
        )

    /**
     * Shuffle-enabled thumbnails without a vertical thumbnail id are dropped. If fewer than 30
     * remain, for example 12, the list is replaced by game-code thumbnails that have a vertical
     * id, capped at 50. The shuffle-enabled list itself has no cap.
     */
    override suspend fun getGames(): List<GameImageData> {
        var featuredGames = appDatabase.gameDao().getShuffleEnabledThumbnails()
            .filter { game -> !game.verticalThumbnailId.isNullOrEmpty() }

        if (featuredGames.size < 30) {
            featuredGames = appDatabase.gameDao().getGameCodeThumbnails()
                .filter { game -> !game.verticalThumbnailId.isNullOrEmpty() }
                .take(50)
        }

        return featuredGames
    }

    /**
     * Same chunking as fetchGameIds, but the combined result is passed through sortByIds(list).
     */
    override suspend fun loadGames(list: List<String>) = when {
        FeatureFlags.isBatchEnabled() -> list.chunked(900).flatMap { chunk ->
            appDatabase.gameDao().getGamesByIds(chunk)
        }
        else -> appDatabase.gameDao().getGamesByIds(list)
    }.sortByIds(list)

    override suspend fun findGameFallback(s: String) =
        appDatabase.gameDao().getGameById(s)

    override suspend fun fetchRecentGames() =
        restService.findPlayerRecentGames()

    /**
     * Chunks by game code when the batch flag is on, then applies sortByGameCodes(list) to the
     * combined result.
     */
    override suspend fun fetchGamesByCodes(list: List<String>) =
        when {
            FeatureFlags.isBatchEnabled() -> list.chunked(900).flatMap { chunk ->
                appDatabase.gameDao().getByGameCodes(chunk)
            }
            else -> appDatabase.gameDao().getByGameCodes(list)
        }.sortByGameCodes(list)

    /**
     * Clears the flag on the game row and removes the entry from the favorite table, keeping both
     * stores in step; addFavoriteGame writes the same two places the other way.
     */
    override suspend fun removeFavoriteGame(y1: String) {
        appDatabase.gameDao().unsetFavorite(y1)
        appDatabase.favoriteDao().deleteByGameId(y1)
    }

    override suspend fun getLikedGame() =
        appDatabase.gameDao().getRandomFavorite()

    override suspend fun addFavoriteGame(y1: String) {
        appDatabase.gameDao().setFavorite(y1)
        appDatabase.favoriteDao().insert(FavoriteGameEntity(y1))
    }

    override fun observeGamesByCodes(gameCodes: List<String>) =
        appDatabase.gameDao().observeByGameCodes(gameCodes)

    override suspend fun findGame(s: String) =
        appDatabase.gameDao().findByGameCode(s)

    /**
     * Counts favorites from the flagged game rows: 0 gives NONE, 1 gives SINGLE, and 2 or more
     * give MULTI.
     */
    override suspend fun getSelectionMode(): SelectionMode {
        val count = appDatabase.gameDao().getFavorites().size
        return when {
            count == 0 -> SelectionMode.NONE
            count == 1 -> SelectionMode.SINGLE
            else -> SelectionMode.MULTI
        }
    }

    override suspend fun getAllFavorites() =
        appDatabase.gameDao().getFavorites()

    override suspend fun getPreferences() =
        appDatabase.gameAmountDao().getAll()

    override suspend fun fetchGamesByCollection(themeId: String, limit: Int): List<GameEntity> =
        appDatabase.gameDao().getGamesByThemeLimited(themeId, limit)

    /**
     * Picks a random subset of at most 900 ids, so the result can differ between calls. Unlike
     * fetchGames, no sorting against the input list is applied.
     */
    override suspend fun getGamesByIds(list: List<String>): List<GameEntity> =
        appDatabase.gameDao().getGamesByIds(list.shuffled().take(900))

    /**
     * Works like loadGames with the flag check written the other way round: a single query when
     * batching is off, chunks of at most 900 when it is on, then sortByIds(list).
     */
    override suspend fun fetchGames(list: List<String>) = when {
        !FeatureFlags.isBatchEnabled() -> appDatabase.gameDao().getGamesByIds(list)
        else -> list.chunked(900).flatMap { appDatabase.gameDao().getGamesByIds(it) }
    }.sortByIds(list)
}
