/*
 * Keeps one shared category list and answers lookups against it. fetchCategories fills the list
 * from the remote source, and every lookup reads it, so before a successful fetch lookups return
 * null, empty or default values. loadCategories and loadCategoryCounts turn the list into
 * GameCategoryItem copies on a background coroutine. They trim each copy's game ids to games that
 * are still available, set counts, and pass the result to a callback on the main dispatcher.
 */
package app.catalog

import app.config3.FilterType
import app.localization.TranslationStore
import app.loginstate.handleResult
import app.network3.GameRepository
import app.source.ConfigSource
import data.repository.GamesRepository
import app.config.UserProfile
import fortuna.vegas.android.data.local.sharedpreferences.DataPersistence
import fortuna.vegas.android.data.model.CategoryItem
import fortuna.vegas.android.data.model.GameCategoryItem
import fortuna.vegas.android.data.model.entity.GameEntity
import gamefilter.GameFilterManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object CategoryRepository : KoinComponent, ConfigSource {
    val instance: CategoryRepository get() = this

    private val categoriesSource by inject<GameRepository>()
    private val dataPersistence by inject<DataPersistence>()
    private val gameCountRepository by inject<GamesRepository>()
    private val selectionStore by inject<UserProfile>()

    /**
     * Replaced as a whole on each successful fetch, and the loaders read it when they start
     * mapping.
     */
    var categories: List<CategoryItem> = emptyList()

    /**
     * Busca una categoría por id; devuelve null si no está en la lista cargada.
     */
    fun findCategory(categoryId: String): CategoryItem? =
        categories.firstOrNull { it.id == categoryId }

    /** Categoría cuyo id coincide con el valor guardado en [UserProfile]. */
    fun findSelectedCategory(): CategoryItem? =
        categories.firstOrNull { it.id == selectionStore.email }

    /** Bulk find por IDs. Ignora los que no estén en el bundle. */
    fun findCategoriesByIds(ids: List<String>): List<CategoryItem> =
        ids.mapNotNull { findCategory(it) }

    /**
     * Reconstruye la lista de categorías que quedan con los juegos filtrados
     * (sin el filtro de categoría) y con los filtros de categoría activos.
     */
    fun loadCategories(block: (List<GameCategoryItem>) -> Unit) {
        // A new scope is made on each call and not kept, so each call runs its own coroutine and
        // invokes block once when that coroutine finishes.
        val manager = CoroutineScope(SupervisorJob() + Dispatchers.Default)

        manager.launch {
            // Games pass every active filter except the category one, so the categories offered
            // reflect the other filters.
            val preFilteredGames = GameFilterManager.instance.getFilteredGamesExcluding(FilterType.CATEGORY)

            val categoriesFromGames = preFilteredGames.flatMap { it.categoriesIds.orEmpty() }
            val categoriesFromFilters = GameFilterManager.instance.getActiveFilters().filter { it.type == FilterType.CATEGORY }.map { it.identifier }
            // A category stays if a remaining game lists it or it is an active category filter, so
            // a selected category stays visible with no games. Example: games tagged a and b, with
            // filter c active, keep a, b and c in the order of categories.
            val filteredCategories = categories.filter { category ->
                (categoriesFromGames + categoriesFromFilters).toList().contains(category.id)
            }.map { it.toGameCategoryItem() }

            val gameByCategory = preFilteredGames.map { it.id }

            for (category in filteredCategories) {
                // Only ids of pre-filtered games are kept. The count is what loadGames returns for
                // them, which may be fewer if some ids have no stored game.
                val filterGamesByCategory = category.gameIds.filter { gameByCategory.contains(it) }

                category.gameIds = filterGamesByCategory
                category.count = gameCountRepository.loadGames(filterGamesByCategory).count()
            }

            withContext(Dispatchers.Main) {
                block(filteredCategories)
            }
        }
    }

    /**
     * Carga el contador de juegos por categoría, quitando de cada una los
     * ids de juegos que el repository no devuelve.
     */
    fun loadCategoryCounts(block: (List<GameCategoryItem>) -> Unit) {
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

        scope.launch {
            val sortedCategories = categories.map { it.toGameCategoryItem() }

            for (category in sortedCategories) {
                // Example: gameIds g1, g2, g3 where the repository returns g1 and g3 give gameIds
                // g1, g3. The count comes from a second load of those ids.
                val entityIds = gameCountRepository.loadGames(category.gameIds).map { it.id }
                val filtered = category.gameIds.filter { entityIds.contains(it) }

                val count = gameCountRepository.loadGames(filtered).count()
                category.gameIds = filtered
                category.count = count
            }

            withContext(Dispatchers.Main) {
                block(sortedCategories)
            }
        }
    }

    fun getCategoryName(id: String): String = categories.find { it.id == id }?.name.orEmpty()

    /**
     * An unknown id gives an empty list, and the default count keeps every id.
     */
    fun getCategoryGameIds(categoryId: String, count: Int = Int.MAX_VALUE): List<String> =
        categories.find { it.id == categoryId }?.gameIds?.take(count).orEmpty()

    suspend fun getCategoryGames(categoryId: String, count: Int = Int.MAX_VALUE): List<GameEntity> {
        val gameIds = findCategory(categoryId)?.gameIds.orEmpty()
            .take(count)

        return gameCountRepository.loadGames(gameIds)
    }

    fun containsCategory(id: String?) = id?.let { categories.map { it.id }.contains(it) } ?: false
    /**
     * A null or unknown id counts as hidden.
     */
    fun isCategoryHidden(id: String?): Boolean = categories.find { it.id == id }?.hiddenProd ?: true

    override fun isEmpty(): Boolean = categories.isEmpty()

    suspend fun fetchCategories(block: (String?) -> Unit) {
        // On success only the list is replaced and block is not called. A missing connection
        // passes a translated message, and any other error passes null.
        categoriesSource.fetchCategories().handleResult(
            onSuccess = { response ->
                var fetchCategories = response

                if (!dataPersistence.isHiddenProductionMode()) {
                    // Hidden-production categories are dropped unless persistence reports hidden
                    // production mode.
                    fetchCategories = fetchCategories.filterNot { it.hiddenProd }
                }

                categories = fetchCategories.filterNot { it.name.contains("iOS") }
            },
            onConnectionUnavailable = { block(TranslationStore.instance.translate("main.connection.unavailable")) },
            onError = { block(null) }
        )
    }
}
