/*
 * Keeps the filter, sort and bet-range state for a list of games and publishes the filtered,
 * sorted list through a LiveData. Callers change that state with setters such as setSortOption,
 * setBetRange, setFilterActive, removeFilter or applyGameManipulation, and most changes end in
 * refreshGames. refreshGames runs computeFilteredGames on a background coroutine and posts the
 * result, with the filter UI design, to the main thread. Game data comes from setGames or
 * loadGames, or is fetched from the store on the first manipulation if the list is still empty.
 * The companion hands out one shared manager per cached index, or a fresh root-list manager.
 */
package gamefilter

import androidx.lifecycle.MutableLiveData
import app.catalog.CategoryRepository
import app.catalog.CollectionRepository
import app.catalog.GameRepository
import app.config3.FilterType
import app.config3.SortOrder
import app.loginstate.decodeText
import app.loginstate.fetchByType
import app.loginstate.postToMainThread
import app.loginstate.sortByIds
import data.repository.GamesRepository
import fortuna.vegas.android.data.local.sharedpreferences.DataPersistence
import fortuna.vegas.android.data.model.FilterData as Filter
import fortuna.vegas.android.data.model.GameManipulation
import fortuna.vegas.android.data.model.GamesManipulationUi
import fortuna.vegas.android.data.model.entity.GameEntity as GameEntity2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * isRootList is only passed on to getUIDesign when building the posted UI model; it does not
 * change the filtering.
 */
class GameFilterManager(private val isRootList: Boolean = false) {
    private val filterState = GameManipulation()
    private var games: List<GameEntity2> = emptyList()
    private var liveGames = MutableLiveData<GamesManipulationUi>()
    private var savedFilters: List<Filter> = emptyList()
    private var savedMinBetThumb = 0f
    private var savedMaxBetThumb = 0f
    private var minBetLimit = 0f
    /**
     * Bet thumbs and limits are indices into GameManipulation.getBetSteps(), not amounts, so the
     * upper limit is the last step index. For example, five steps give 4f.
     */
    private var maxBetLimit = GameManipulation.getBetSteps().lastIndex.toFloat()

    fun getLiveGames() = liveGames

    fun getMaxBetLimit() = maxBetLimit

    fun getMaxBetThumbPosition() = filterState.maxBetThumbPosition

    fun getMinBetLimit() = minBetLimit

    fun getMinBetThumbPosition() = filterState.minBetThumbPosition

    /**
     * Chooses the ordering source from the type of the first active filter and falls back to the
     * selected category's game IDs. first() needs a non-empty list, and applySort only calls it
     * when getActiveFilters() has exactly one entry.
     */
    private fun resolveGameIds(): List<String> {
        val filter = getActiveFilters().first()
        return when {
            hasActiveFilter(FilterType.CATEGORY) -> {
                CategoryRepository.getCategoryGameIds(filter.identifier)
            }

            hasActiveFilter(FilterType.COLLECTION) -> {
                CollectionRepository.getGameIds(filter.identifier)
            }

            hasActiveFilter(FilterType.PROVIDER) -> {
                GameRepository.gameIdsOf(filter.identifier)
            }

            else -> CategoryRepository.findSelectedCategory()?.gameIds ?: emptyList()
        }
    }

    fun getSortLabel(useHint: Boolean): String {
        return if (useHint) decodeText("sort.spinner.hint") else filterState.getSortValue()
    }

    /**
     * Replaces the whole game list with the result of fetchByType on an IO coroutine, then
     * republishes it.
     */
    fun loadGames(id: String) {
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
            games = fetchByType(id, store)
            refreshGames()
        }
    }

    fun hasActiveFilter(filterType: FilterType? = null, identifier: String? = null): Boolean {
        return filterState.isFilterActive(filterType, identifier)
    }

    /**
     * Optionally clears the filters, merges the given manipulation into filterState, and fetches
     * the games from the store only when none are loaded yet. The list is then published once at
     * the end.
     */
    fun applyGameManipulation(
        gameManipulation: GameManipulation,
        replaceExisting: Boolean = false,
        resetFirst: Boolean = false
    ) {
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
            if (resetFirst) {
                // All flags are false: the sort order is kept, there is no pause, and there is no
                // extra refresh, because refreshGames runs below anyway.
                resetFiltersSuspend(false, false, false)
            }
            filterState.update(gameManipulation, replaceExisting)
            if (games.isEmpty()) {
                games = store.fetchGames()
            }
            refreshGames()
        }
    }

    /**
     * Each call starts its own coroutine on the Default dispatcher and snapshots the current state
     * when it runs. postToMainThread delivers the UI model to liveGames.
     */
    private fun refreshGames() {
        CoroutineScope(Dispatchers.Default).launch {
            postToMainThread(liveGames, GamesManipulationUi(filterState.getUIDesign(isRootList), computeFilteredGames()))
        }
    }

    fun reload() {
        refreshGames()
    }

    fun removeFilter(type: FilterType, identifier: String? = null) {
        // A null identifier removes every filter of the given type. Otherwise only the entry with
        // that exact identifier is removed.
        val removed = this.filterState.filters.removeIf { it.type == type && (identifier == null || it.identifier == identifier) }
        // For BET_AMOUNT the thumbs return to the full range even when no filter entry was
        // removed.
        if (type == FilterType.BET_AMOUNT) {
            this.filterState.minBetThumbPosition = 0f
            this.filterState.maxBetThumbPosition = this.maxBetLimit
        }
        // The list is republished only when an entry was actually removed.
        if (removed) {
            refreshGames()
        }
    }

    /**
     * Copies the snapshot so that later changes to filterState.filters do not alter savedFilters.
     * The thumbs are assigned here on the calling thread, while the merge runs in the coroutine
     * that applyGameManipulation launched.
     */
    fun restoreSavedFilters() {
        filterState.filters = savedFilters.toMutableList()
        applyGameManipulation(filterState)
        filterState.minBetThumbPosition = savedMinBetThumb
        filterState.maxBetThumbPosition = savedMaxBetThumb
    }

    fun setGames(games: List<GameEntity2>) {
        this.games = games
        refreshGames()
    }

    fun setSortOption(sortValue: SortOrder) {
        filterState.sortOption = sortValue
        refreshGames()
    }

    /**
     * A full range of 0 to maxBetLimit counts as no bet filter. With five steps, (0, 4) removes
     * BET_AMOUNT, and (1, 4) adds it with replaceExisting set to true.
     */
    fun setBetRange(minThumb: Float, maxThumb: Float) {
        filterState.minBetThumbPosition = minThumb
        filterState.maxBetThumbPosition = maxThumb
        if (minThumb == 0f && maxThumb == this.maxBetLimit) {
            removeFilter(FilterType.BET_AMOUNT)
        } else {
            applyGameManipulation(GameManipulation.single(Filter(FilterType.BET_AMOUNT)), true, false)
        }
    }

    /**
     * The synthetic CLEAR entry that getActiveFilters appends is dropped, so only real filters are
     * saved with the thumbs.
     */
    fun saveFilterState() {
        savedFilters = getActiveFilters().filter { it.type != FilterType.CLEAR }
        savedMinBetThumb = filterState.minBetThumbPosition
        savedMaxBetThumb = filterState.maxBetThumbPosition
    }

    /**
     * Acts only when the requested state differs from the current one, so repeated calls add
     * nothing and trigger no refresh.
     */
    fun setFilterActive(type: FilterType, isActive: Boolean) {
        if (isActive != hasActiveFilter(type)) {
            if (isActive) {
                applyGameManipulation(GameManipulation.single(Filter(type)), true, false)
            } else {
                removeFilter(type)
            }
        }
    }

    fun resetFiltersAsync(resetSort: Boolean = false, updateBetItem: Boolean = false, refreshNeeded: Boolean = true) {
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
            resetFiltersSuspend(resetSort, updateBetItem, refreshNeeded)
        }
    }

    /**
     * The bet thumbs are reset first. When updateBetItem is set, the coroutine pauses for 100 ms
     * before clearing the filters, and the sort order is cleared only on request.
     */
    private suspend fun resetFiltersSuspend(resetSort: Boolean = false, updateBetItem: Boolean = false, refreshNeeded: Boolean = true) {
        filterState.minBetThumbPosition = 0f
        filterState.maxBetThumbPosition = GameManipulation.getBetSteps().lastIndex.toFloat()
        if (updateBetItem) {
            delay(100L)
        }
        filterState.filters.clear()
        if (resetSort) {
            filterState.sortOption = null
        }
        if (refreshNeeded) {
            refreshGames()
        }
    }

    /**
     * Returns a copy of the filters. When the list is non-empty and does not already end in CLEAR,
     * a CLEAR entry with a decoded label is appended. So [CATEGORY] becomes [CATEGORY, CLEAR], and
     * an empty list stays empty.
     */
    fun getActiveFilters(): ArrayList<Filter> {
        val result = ArrayList(filterState.filters)
        if (result.size > 0) {
            val last = result.last()
            if (last.type != FilterType.CLEAR) {
                result.add(Filter(FilterType.CLEAR, uiValue = decodeText("filters.active.filters.clear")))
            }
        }
        return result
    }

    /**
     * Applies the jackpot, gamble, bet, category and provider filters, skipping the category or
     * provider step when it is the excluded type. Collection, search and sort are never applied
     * here.
     */
    fun getFilteredGamesExcluding(excludedFilter: FilterType): List<GameEntity2> {
        var filtered = ArrayList(games)
            .let(::filterByJackpot)
            .let(::filterByGamble)
            .let(::filterByBetAmount)

        if (excludedFilter != FilterType.CATEGORY) {
            val categoryIds = filterState.getIdentifiers(FilterType.CATEGORY)
            filtered = filtered.let { currentGames -> categoryIds.let { rememberedIds -> filterByCategoryIds(currentGames, rememberedIds) } }
        }

        if (excludedFilter != FilterType.PROVIDER) {
            val providerIds = filterState.getIdentifiers(FilterType.PROVIDER)
            filtered = filtered.let { currentGames -> providerIds.let { rememberedIds -> filterByProviderIds(currentGames, rememberedIds) } }
        }

        return filtered
    }

    fun getActiveFilterCount() = filterState.filters.size

    /**
     * Every step can only narrow the list or leave it unchanged, so their order does not change
     * which games remain. Sorting runs last on the survivors.
     */
    private fun computeFilteredGames(): List<GameEntity2> {
        val categoryIds = filterState.getIdentifiers(FilterType.CATEGORY)
        val collectionIds = filterState.getIdentifiers(FilterType.COLLECTION)
        val providerIds = filterState.getIdentifiers(FilterType.PROVIDER)
        var filtered = filterByCategoryIds(ArrayList(games), categoryIds)
        filtered = filterByCollectionIds(filtered, collectionIds)
        filtered = filterByProviderIds(filtered, providerIds)
        filtered = filterByJackpot(filtered)
        filtered = filterByGamble(filtered)
        filtered = filterBySearch(filtered)
        filtered = filterByBetAmount(filtered)
        return applySort(filtered, filterState.sortOption)
    }

    /**
     * An explicit sort order wins. Because getActiveFilters appends CLEAR, a single real filter
     * already gives size 2 and takes the selected-category ordering. Size 1 is reached only when
     * the filters list holds a lone CLEAR entry.
     */
    private fun applySort(games: List<GameEntity2>, sortOrder: SortOrder?): List<GameEntity2> {
        return when {
            sortOrder != null -> sortGames(games, sortOrder)
            getActiveFilters().size > 1 -> {
                val category = CategoryRepository.findSelectedCategory()
                val sortedIds = category?.gameIds ?: emptyList()
                sortByIds(games, sortedIds)
            }

            getActiveFilters().size == 1 -> sortByIds(games, resolveGameIds())
            else -> games
        }
    }

    /**
     * NEWEST and POPULAR swap the arguments to sort in descending order. compareValues ranks null
     * below any value, so null names come first for A_TO_Z, and null newGame or popular values
     * come last. sortedWith is stable, so ties keep their input order.
     */
    private fun sortGames(games: List<GameEntity2>, sortOrder: SortOrder?): List<GameEntity2> {
        return when (sortOrder) {
            SortOrder.A_TO_Z -> games.sortedWith(Comparator { a, b -> compareValues(a.name, b.name) })
            SortOrder.NEWEST -> games.sortedWith(Comparator { a, b -> compareValues(b.newGame, a.newGame) })
            SortOrder.POPULAR -> games.sortedWith(Comparator { a, b -> compareValues(b.popular, a.popular) })
            else -> games
        }
    }

    /**
     * The thumb positions are truncated to step indices. A game's missing or unparsable bet counts
     * as 0. A game is kept when its bet range overlaps the selected one: with minValue 1 and
     * maxValue 5, a game betting 2 to 10 passes because 2 <= 5 and 10 >= 1.
     */
    private fun filterByBetAmount(games: List<GameEntity2>): List<GameEntity2> {
        if (!hasActiveFilter(FilterType.BET_AMOUNT)) return games
        val minIdx = filterState.minBetThumbPosition.toInt()
        val maxIdx = filterState.maxBetThumbPosition.toInt()
        val minValue = GameManipulation.getBetSteps()[minIdx].toFloat()
        val maxValue = GameManipulation.getBetSteps()[maxIdx].toFloat()
        return games.filter { game ->
            val gameMinBet = game.minBet?.toFloatOrNull() ?: 0f
            val gameMaxBet = game.maxBet?.toFloatOrNull() ?: 0f
            // When the selected maximum is 0, the minimum bet must be strictly below it.
            if (maxValue == 0f) gameMinBet < maxValue && gameMaxBet >= minValue else gameMinBet <= maxValue && gameMaxBet >= minValue
        }
    }

    /**
     * Keeps games that share at least one category ID with the active filters. A null or empty
     * list disables this step.
     */
    private fun filterByCategoryIds(games: List<GameEntity2>, categoryIds: List<String>?): List<GameEntity2> {
        return if (categoryIds == null || categoryIds.isEmpty()) games
        else games.filter { game -> game.safeCategoryIds.any(categoryIds::contains) }
    }

    private fun filterByCollectionIds(games: List<GameEntity2>, collectionIds: List<String>?): List<GameEntity2> {
        return if (collectionIds == null || collectionIds.isEmpty()) games
        else games.filter { game -> game.safeCollectionIds.any(collectionIds::contains) }
    }

    private fun filterByGamble(games: List<GameEntity2>): List<GameEntity2> {
        return if (!hasActiveFilter(FilterType.GAMBLE)) games else games.filter { it.gamble == true }
    }

    private fun filterByJackpot(games: List<GameEntity2>): List<GameEntity2> {
        return if (!hasActiveFilter(FilterType.JACKPOT)) games
        else games.filter { !it.jackpotCode.isNullOrEmpty() }
    }

    private fun filterByProviderIds(games: List<GameEntity2>, providerIds: List<String>?): List<GameEntity2> {
        if (providerIds == null || providerIds.isEmpty()) return games
        // GameRepository.collectGameIds is called once per game, and each game's providerId is
        // checked against the returned list.
        return games.filter { GameRepository.collectGameIds(providerIds).contains(it.providerId) }
    }

    /**
     * Uses only the first SEARCH filter and matches it as a case-insensitive substring of the
     * name. Games with a null name are dropped.
     */
    private fun filterBySearch(games: List<GameEntity2>): List<GameEntity2> {
        val searchFilter = filterState.filters.firstOrNull { it.type == FilterType.SEARCH } ?: return games
        val query = searchFilter.uiValue.lowercase()
        return games.filter { it.name?.lowercase()?.contains(query) == true }
    }

    /**
     * The dependencies are injected through Koin and resolved on first access by the getters
     * below.
     */
    companion object : KoinComponent {
        private val dataPersistenceLazy: Lazy<DataPersistence> = inject()

        private val dataPersistence: DataPersistence
            get() = dataPersistenceLazy.value

        private val storeLazy: Lazy<GamesRepository> = inject()
        private val store: GamesRepository
            get() = storeLazy.value

        // one shared manager per cached index
        private var sharedInstances: MutableList<Pair<Int, GameFilterManager>> = ArrayList()

        /**
         * Looks up the manager registered for the persisted cachedIndex with a linear search. If
         * none exists, it creates a non-root manager and registers it, so later reads with the
         * same index share its state.
         */
        val instance: GameFilterManager
            get() {
                val index = dataPersistence.cachedIndex
                var sharedInstance: Pair<Int, GameFilterManager>? = sharedInstances.firstOrNull { it -> it.first == index }
                if (sharedInstance != null) {
                    return sharedInstance.second
                } else {
                    val newInstance = GameFilterManager()
                    sharedInstance = Pair(index, newInstance)
                    sharedInstances.add(sharedInstance)
                    return newInstance
                }
            }

        /**
         * Returns a new root-list manager on each call. It is not registered, so instance never
         * returns it.
         */
        fun createInstance(): GameFilterManager {
            return GameFilterManager(isRootList = true)
        }
    }
}
