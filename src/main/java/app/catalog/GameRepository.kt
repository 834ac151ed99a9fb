/*
 * Keeps the provider list in memory and derives from it a parent/child provider hierarchy, game id
 * lists and per-category game counts. loadProviders replaces providers from the network, and
 * fillGameHierarchy then resolves game ids, merges child games into parents and marks children.
 * Only after that do topLevelProviders, providerName and both launch methods see the hierarchy.
 * Provider items are mutated in place and shared by every method. The two launch methods work on
 * an IO coroutine and deliver results on the Main dispatcher.
 */
package app.catalog

import app.config.UserProfile
import app.config3.FilterType
import gamefilter.GameFilterManager
import app.loginstate.handleResult
import app.localization.TranslationStore
import app.source.ConfigSource
import data.repository.GamesRepository
import fortuna.vegas.android.data.local.sharedpreferences.DataPersistence
import fortuna.vegas.android.data.model.GameCategoryItem
import fortuna.vegas.android.data.model.retrofit.response.ProviderResponseItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object GameRepository : KoinComponent, ConfigSource {
    val instance: GameRepository get() = this
    private val persistence: DataPersistence by inject()
    private val gameService: GamesRepository by inject()
    private val categoryStore: UserProfile by inject()
    private val apiService: app.network3.GameRepository by inject()
    var providers: List<ProviderResponseItem> = emptyList()
    
    override fun isEmpty(): Boolean = providers.isEmpty()

    fun providersById(ids: List<String>): List<ProviderResponseItem> {
        return providers.filter { provider ->
            provider.id in ids
        }
    }
    /**
     * A child provider reports its parent's name, so callers see only top-level names. An unknown
     * id, an unknown parent or a null name all yield an empty string.
     */
    fun providerName(id: String): String {
        val provider = providers.firstOrNull { it.id == id } ?: return ""
        if (provider.isChild) return findProvider(provider.isParent ?: "")?.name ?: ""
        return provider.name ?: ""
    }
    fun gameIdsOf(providerId: String): List<String> {
        return providers.firstOrNull { it.id == providerId }?.gameIds ?: emptyList()
    }
    /**
     * Runs in three passes, in this order: resolve ids, merge children into parents, then mark
     * children. The merge reads each child's gameIds after the first pass has replaced them, so
     * parents receive resolved ids.
     */
    suspend fun fillGameHierarchy() {
        for (item in providers) {
            item.gameIds = (item.gameIds ?: emptyList())
                .let { parentGameIds -> gameService.fetchGameIds(parentGameIds) }
        }
        val hierarchy = categoryStore.messages
        // Parents absorb the games of their child providers
        for (parent in providers) {
            // Only the first hierarchy entry naming this provider as parent is used; providers
            // with no entry are left unchanged.
            val relation = hierarchy.firstOrNull { it.parent == parent.id } ?: continue
            val parentGames = (parent.gameIds ?: emptyList()).toMutableList()
            val parentHidden = parent.selectedGames?.toMutableList() ?: mutableListOf()
            val parentJack = parent.topJackpotGames?.toMutableList() ?: mutableListOf()
            val childRefs = relation.children
            // Child ids with no matching provider add nothing, and games are appended without
            // removing duplicates.
            parentGames += childRefs.flatMap { findProvider(it)?.gameIds   ?: emptyList() }
            parentHidden += childRefs.flatMap { findProvider(it)?.selectedGames ?: emptyList() }
            parentJack += childRefs.flatMap { findProvider(it)?.topJackpotGames ?: emptyList() }
            parent.gameIds = parentGames
            parent.selectedGames = parentHidden
            parent.topJackpotGames = parentJack
            parent.childrenIds = childRefs
        }
        // Children are marked and linked to their parent
        for (item in providers) {
            // A provider listed as a child in any entry is marked, taking the parent of the first
            // such entry.
            val linkedParent = hierarchy.firstOrNull { it.children.contains(item.id) } ?: continue
            item.isChild = true
            item.isParent = linkedParent.parent
        }
    }
    /**
     * Every lookup prints the provider's name and game ids to standard output.
     */
    fun findProvider(id: String): ProviderResponseItem? {
        val providerById = providers.firstOrNull { it.id == id }
        val indicator = "NATIVE_LOGGER: ${providerById?.name}, games: ${providerById?.gameIds}"
        println(indicator)
        return providerById
    }
    /**
     * Keeps top-level providers that are referenced directly or through a child. For example, if a
     * filtered game has providerId "b" and parent "a" has childrenIds ["b"], then "a" is kept even
     * though "b" itself is not top-level.
     */
    fun launchWithProviders(block: (List<GameCategoryItem>) -> Unit) {
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
            val filtered = GameFilterManager.instance
                .getFilteredGamesExcluding(FilterType.PROVIDER)
            val providerFilters = filtered.mapNotNull { it.providerId }
            val admittedGames = filtered.map { it.id }
            val activeProviders = GameFilterManager.instance.getActiveFilters()
                .filter { it.type == FilterType.PROVIDER }
                .map { it.identifier }
            // Provider ids from the filtered games and from the active PROVIDER filters, with
            // repeats removed.
            val allIds = (providerFilters + activeProviders).distinct()
            // This local shadows the providers property inside the coroutine.
            val providers = topLevelProviders()
                .filter { item ->
                    item.id in allIds
                  || allIds.any { childId ->
                        (item.childrenIds   ?: emptyList()).contains(childId)
                    }
                }
            val result = providers.map { it.toGameCategoryItem() }
            for (category in result) {
                // A category's games are narrowed to those among the filtered games, and its count
                // is the number of games fetchGames returns for them.
                category.gameIds = category.gameIds.filter { it in admittedGames }
                val content = gameService.fetchGames(category.gameIds)
                category.count = content.size
            }
            withContext(Dispatchers.Main) {
                block(result)
            }
        }
    }
    /**
     * Lists every top-level provider and drops any game id for which fetchGames returns no game.
     */
    fun launchWithCategories(block: (List<GameCategoryItem>) -> Unit) {
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
            val result = topLevelProviders().map { it.toGameCategoryItem() }
            for (category in result) {
                val content = gameService.fetchGames(category.gameIds)
                val contentIds = content.map { it.id }
                category.gameIds = category.gameIds.filter {
                    it in contentIds
                }
                // Counts by fetching again on the narrowed id list.
                category.count  = gameService.fetchGames(category.gameIds).size
            }
            withContext(Dispatchers.Main) {
                block(result)
            }
        }
    }
    /**
     * Relies on fillGameHierarchy having set isChild; before that, every provider counts as
     * top-level.
     */
    fun topLevelProviders(): List<ProviderResponseItem> {
        return providers.filter { !it.isChild }
    }
    fun jackpotProviderIds(): List<String> {
        return topLevelProviders()
            .filter { it.jackpotAvailable }
            .map { it.id }
    }
    /**
     * After fillGameHierarchy, a parent's count includes its children's merged games. An unknown
     * id gives 0.
     */
    fun countGames(providerId: String): Int {
        return providers.firstOrNull { it.id == providerId }?.gameIds?.size ?: 0
    }
    fun hasProvider(s: String?): Boolean {
        return s != null 
        && providers.any { it.id == s }
    }
    /**
     * A null or unknown id is treated as hidden.
     */
    fun isHiddenProvider(s: String?): Boolean {
        if (s == null) return true
        return providers.firstOrNull { it.id == s }?.hiddenProd ?: true
    }
    /**
     * Returns provider ids rather than game ids. For example, ["a"] with hierarchy a→[b, c] gives
     * [b, c, a]. Repeats across different inputs are kept.
     */
    fun collectGameIds(providerIds: List<String>): List<String> {
        val hierarchy = categoryStore.messages
        val ids = mutableListOf<String>()
        for (id in providerIds) {
            val children = hierarchy.firstOrNull { it.parent == id }
            if (children != null) ids += children.children.union(listOf(id))
            else ids += listOf(id)
        }
        return ids
    }
    /**
     * The success path never calls block. The connection-unavailable path passes a translated
     * message, and the error path passes null.
     */
    suspend fun loadProviders(block: (String?) -> Unit) {
        val result = apiService.fetchProviders()
        result.handleResult(
            onSuccess = { raw ->
                var availables = raw
                if (!persistence.isHiddenProductionMode()) {
                    // Providers flagged hiddenProd are kept only in hidden-production mode.
                    availables = availables.filterNot { it.hiddenProd }
                }
                providers = availables.filterNot {
                    it.name.contains("iOS")
                }
            },
            onConnectionUnavailable = {
                block(TranslationStore.instance.translate("main.connection.unavailable"))
            },
            onError = {
                block(null)
            },
        )
    }
}
