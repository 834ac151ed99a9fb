package data.repository

import api.FegService
import api.PersonalizedService
import api.RestService
import app.config.UserProfile
import app.config3.CurrencyCode
import app.config3.FilterType
import app.config3.SelectionMode
import app.loginstate.FeatureFlags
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
import providers.GameProviders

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

    suspend fun toggleFavoritesOnly(list: List<GameEntity>) {
        var localGames = list
        val response = fegService.getDefaultGames()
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

    override suspend fun fetchRemoteGames(
        errorCallback: (String?) -> Unit
    ){
        // The game table is emptied before the request, so a failed or offline fetch leaves it
        // empty until the next successful fetch.
        appDatabase.gameDao().deleteAll()
        val response = restService.getGames()
        response.handleResult(
            onSuccess = { gamesResponse ->
                var games = gamesResponse.games
                if (!dataPersistence.isHiddenProductionMode) {
                    // Games flagged hiddenProd are kept only when hidden production mode is on.
                    games = games.filter { !it.hiddenProd }
                }
                val existingFavorites = appDatabase.favoriteDao().getAll().associateBy { it.gameId }
                games.forEach { game -> game.favorite = existingFavorites.containsKey(game.id) }

                appDatabase.gameDao().insertAll(games)
                BrowseCache.refresh(null)
                toggleFavoritesOnly(games)
            },
            onNotConnected = {
                errorCallback.invoke(TranslationStore.translate("main.connection.unavailable"))
            },
            onFinish = {
                errorCallback.invoke(null)
            }
        )
    }

    override suspend fun replaceFavorites(codes: List<String>?) {
        codes ?: return
        if (!FeatureFlags.isBatchEnabled()) {
            appDatabase.gameDao().markFavorites(codes)
        } else {
            // Large lists are split into chunks of 900 so that each query stays within the
            // bound-parameter limit of an SQL IN clause; results are concatenated chunk by chunk.
            codes.chunked(900).forEach { chunk ->
                appDatabase.gameDao().markFavorites(chunk)
            }
        }

        // Codes with no stored game are dropped here, so the favorite table holds only ids of
        // games that exist locally.
        val matchingGames = codes.mapNotNull { appDatabase.gameDao().findByCode(it) }
        val favoriteEntities = matchingGames.map { FavoriteGameEntity(it.id) }
        // The favorite table is cleared and refilled, so afterwards it matches exactly the codes
        // passed in; a null list returns early and changes nothing.
        appDatabase.favoriteDao().clear()
        appDatabase.favoriteDao().insertAll(favoriteEntities)
    }

    override fun observeGames() = appDatabase.gameDao().observeAll()

    override fun observeGame(gameCode: String) = appDatabase.gameDao().observeByCode(gameCode)

    override suspend fun fetchGameGroups(list: List<String>) = when {
        !FeatureFlags.isBatchEnabled() -> appDatabase.gameDao().fetchGroups(list)
        else -> list.chunked(900).flatMap { chunk -> appDatabase.gameDao().fetchGroups(chunk) }
    }.sortByValues(list)

    override suspend fun clearFavorites() {
        appDatabase.favoriteDao().clear()
    }

    override suspend fun getAllGames(): List<GameEntity> {
        return appDatabase.gameDao().getAll()
    }

    override suspend fun fetchGamesByKind(s: String, kind: FilterType): Int {
        return when (kind) {
            FilterType.CATEGORY -> appDatabase.gameDao().getByCategory(s)
            FilterType.COLLECTION -> appDatabase.gameDao().getByCollection(s)
            FilterType.PROVIDER -> GameProviders.countGames(s)
        }
    }

    override suspend fun fetchPersonalizedGames(s: String) =
        personalizedService.getPersonalizedCategory(
            if (dataPersistence.isLoggedIn) {
                PersonalizedCategoryBody(
                    casinoGameCategories = listOf(s),
                    username = dataPersistence.getLoggedInUserName()?: dataPersistence.getUsername()
                )
            } else {
                PersonalizedCategoryForAnonymous(
                    casinoGameCategories = listOf(s)
                )
            }
        )

    override suspend fun getFeaturedGames(): List<GameImageData> {
        var featuredGames = appDatabase.gameDao().getFeatured()
            .filter { game -> !game.verticalThumbnailId.isNullOrEmpty() }

        // With fewer than 30 featured games that have a vertical thumbnail, the top 50 such games
        // are returned instead.
        if (featuredGames.size < 30) {
            featuredGames = appDatabase.gameDao().getTopGames()
                .filter { game -> !game.verticalThumbnailId.isNullOrEmpty() }
                .take(50)
        }

        return featuredGames
    }

    override suspend fun getGameStatuses(list: List<String>) = when {
        FeatureFlags.isBatchEnabled() -> list.chunked(900).flatMap { chunk ->
            appDatabase.gameDao().getByIds(chunk)
        }
        else -> appDatabase.gameDao().getByIds(list)
    }.sortByIds(list)

    override suspend fun getGameById(s: String) =
        appDatabase.gameDao().getById(s)

    override suspend fun fetchPlayerRecentGames() =
        restService.findPlayerRecentGames()

    override suspend fun getGamesByCodes(list: List<String>) =
        when {
            FeatureFlags.isBatchEnabled() -> list.chunked(900).flatMap { chunk ->
                appDatabase.gameDao().getByCodes(chunk)
            }
            else -> appDatabase.gameDao().getByCodes(list)
        }.sortByGameCodes(list)

    override suspend fun removeFavorite(y1: String) {
        // Both the game's favorite flag and the favorite table are updated so that the two stay in
        // step.
        appDatabase.gameDao().clearFavoriteFlag(y1)
        appDatabase.favoriteDao().removeFavorite(y1)
    }

    override suspend fun getRecentGames() =
        appDatabase.gameDao().getRecent()

    override suspend fun addFavorite(y1: String) {
        appDatabase.gameDao().markFavorite(y1)
        appDatabase.favoriteDao().addFavorite(FavoriteGameEntity(y1))
    }

    override fun observeGamesByCodes(gameCodes: List<String>) =
        appDatabase.gameDao().observeByCodes(gameCodes)

    override suspend fun getGameByCode(s: String) =
        appDatabase.gameDao().findByCode(s)

    override suspend fun getCollectionState(): SelectionMode {
        val count = appDatabase.gameDao().getFavorites().size
        return when {
            // Zero favorites gives NONE, exactly one gives SINGLE, and two or more give MULTI.
            count == 0 -> SelectionMode.NONE
            count == 1 -> SelectionMode.SINGLE
            else -> SelectionMode.MULTI
        }
    }

    override suspend fun getAllFavorites() =
        appDatabase.gameDao().getAllFavorites()

    override suspend fun getPreferences() =
        appDatabase.gameAmountDao().getAll()

    override suspend fun getPagedGames(s: String, i: Int): List<GameEntity> =
        appDatabase.gameDao().getPaged(s, i)

    override suspend fun getGamesForIds(list: List<String>): List<GameEntity> =
        appDatabase.gameDao().getByIdsList(list.shuffled().take(900))

    override suspend fun getGameDetails(list: List<String>) = when {
        !FeatureFlags.isBatchEnabled() -> appDatabase.gameDao().getDetails(list)
        else -> list.chunked(900).flatMap { appDatabase.gameDao().getDetails(it) }
    }.sortByIds(list)
}
