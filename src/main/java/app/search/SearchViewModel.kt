package app.search

import app.catalog.CategoryRepository
import app.catalog.CollectionRepository
import app.catalog.GameRepository
import app.source.SearchResultComparator as SearchComparator
import app.config.UserProfile
import app.config3.FilterType2
import fortuna.vegas.android.data.model.SearchConfig
import fortuna.vegas.android.data.model.entity.GameEntity as GameEntity2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import app.loginstate.decodeText
import app.loginstate.sortSafely
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import data.repository.GamesRepository
import app.search.SearchState.DefaultState
import app.search.SearchState.EmptyState
import app.search.SearchState.SearchingState
import search.model.SearchGameItem

/**
 * Loads content for the search screen.
 *
 * Handles fetching and filtering game data, updating state, and content loading for both
 * empty and active search modes.
 *
 * @property updateSearchText Callback to update the UI with the search text.
 * @property updateScreenState Callback to update the UI with a new [SearchState].
 */
class SearchViewModel(
    private val updateSearchText: (String) -> Unit,
    private val updateScreenState: (SearchState) -> Unit,
) : KoinComponent {

    /**
     * Profile whose search config drives every load; when its search is null, loadPopularGames and
     * loadSearchResults return without publishing a state, and searchItems returns null.
     */
    private val repository: UserProfile by inject()

    companion object {
        const val MAX_ITEMS = 8
    }

    /**
     * Local game cache that the init coroutine assigns once. Until that fetch finishes,
     * cachedGames matches against an empty list, so name searches find no local games.
     */
    private var items = emptyList<GameEntity2>()

    init {
        // The fetch runs on the IO dispatcher in its own scope, so construction returns at once
        // without waiting for the games.
        CoroutineScope(Dispatchers.IO).launch {
            val gamesRepository: GamesRepository = get()
            items = gamesRepository.fetchGames()
        }
    }

    /** Recommended games shown when a search finds nothing. */
    private suspend fun searchItems(text: String): EmptyState? {
        val search = repository.search ?: return null

        // Takes at most five games from the configured category, and itemsCount equals the list
        // size, so all of them show at once; a category of 12 games gives 5 items with a count of
        // 5.
        val recommendedGames = CategoryRepository
            .getCategoryGames(search.category)
            .take(5)
            .map { it.toSearchItemUI(text) }

        val state = EmptyState(
            search = updateSearchText,
            items = recommendedGames,
            itemsCount = recommendedGames.size,
            itemsTitle = decodeText("screen.search.recommended.games"),
            emptyTitle = decodeText("screen.search.no.result.title"),
            emptyDescription = decodeText("screen.search.no.result.description")
        )
        return state
    }

    /**
     * Orders matching games with the comparator, passing the configured category along with the
     * typed text so that category can affect the order.
     */
    private fun sortByCategory(list: List<GameEntity2>, text: String) : List<GameEntity2> {
        val search = repository.search
        val category = search?.category ?: ""

        return list.sortSafely(text) { lhGame, rhGame ->
                SearchComparator.compareGames(lhGame, rhGame, text, category)
        }
    }

    /**
     * Orders provider, collection and category items against the typed text through the same
     * sortSafely wrapper as the games.
     */
    private fun sortByName(list: List<SearchGameItem>, text: String) : List<SearchGameItem> {
        return list.sortSafely(text) { lhGame, rhGame ->
            SearchComparator.compareItems(lhGame, rhGame, text)
        }
    }

    /**
     * Case-insensitive substring match on game names; empty text matches every cached game.
     * Matches are sorted before they are mapped to UI items.
     */
    private fun cachedGames(text: String) = sortByCategory(items.filter { game ->
        game.name.orEmpty().contains(text, ignoreCase = true)
    }, text).map { it.toSearchItemUI(text) }


    suspend fun loadPopularGames() {
        val search = repository.search ?: return

        val games = CategoryRepository
            .getCategoryGames(search.category)
            .map { it.toSearchItemUI("") }
        // Starts as null so the load-more lambda, built before the state exists, can refer to it.
        // It is assigned before the state is published, so the first click sees the initial state.
        var state: DefaultState? = null
        val defaultState = DefaultState(
            search = updateSearchText,
            items = games,
            itemsCount = 5.coerceAtMost(games.size),
            itemsTitle = decodeText("screen.search.popular.games"),
            loadMoreTitle = decodeText("load.more").uppercase(),
            // Each click reveals five more games.
            loadMoreAction = { state?.let {
                // Raises the visible count by five, capped at the list size. With twelve games it
                // goes 5, 10, 12, and later clicks stay at 12. The new state is stored so the next
                // click builds on it.
                val newState = it.copy(
                    itemsCount = (it.itemsCount + 5).coerceAtMost(games.size)
                )
                state = newState
                updateScreenState(newState)
            } },
            keywords = search.keywords,
            providersTitle = decodeText("screen.search.popular.providers"),
            providers = search.providers.mapNotNull {
                // Providers that GameRepository cannot find are dropped.
                GameRepository.findProvider(it)?.toSearchProviderUI()
            }
        )
        state = defaultState

        updateScreenState(defaultState)
    }

    suspend fun loadSearchResults(scope: CoroutineScope,text: String) {
        val search = repository.search ?: return
        // Local matching starts at once in the caller's scope and runs alongside the other
        // lookups.
        val localGamesDeffered = scope.async {
            cachedGames(text)
        }
        // The provider, collection and category lookups run only for text longer than two
        // characters and when the config includes that filter type. Otherwise their deferred is
        // null and they add an empty list.
        val providersDeffered = if (text.length > 2 && SearchConfig.includes(search, FilterType2.PROVIDER)) {
            scope.async {
                sortByName(
                    GameRepository.providers
                        .mapNotNull { if (it.name.contains(text, ignoreCase = true)) it.toSearchGameUI(text) else null },
                    text
                )
            }
        } else null

        val collectionsDeffered = if (text.length > 2 && SearchConfig.includes(search, FilterType2.COLLECTION)) {
            scope.async {
                sortByName(
                    CollectionRepository.getCollections()
                        .mapNotNull { if (it.name.contains(text, ignoreCase = true)) it.toSearchGameUI(text) else null },
                    text
                )
            }
        } else null

        val categoriesDeffered = if (text.length > 2 && SearchConfig.includes(search, FilterType2.CATEGORY)) {
            scope.async {
                sortByName(
                    CategoryRepository.categories
                        .mapNotNull { if (it.name.contains(text, ignoreCase = true)) it.toSearchGameUI(text) else null },
                    text
                )
            }
        } else null

        // All lookups are started before the first await so they can overlap; an exception from
        // any of them is rethrown here.
        val localGames: List<SearchGameItem> = localGamesDeffered.await()
        val providers: List<SearchGameItem> = providersDeffered?.await() ?: emptyList()
        val categories: List<SearchGameItem> = categoriesDeffered?.await() ?: emptyList()
        val collections: List<SearchGameItem> = collectionsDeffered?.await() ?: emptyList()
        // Result order: providers first, then collections, categories and local games.
        val list = providers + collections + categories + localGames
        // When the combined list is empty, the screen falls back to recommended games. If that
        // returns null, nothing is published.
        val state = if (list.isNotEmpty()) {
            SearchingState(
                search = updateSearchText,
                list,
                itemsCount = list.size,
            )
        } else {
            searchItems(text)
        }
        state?.let {
            updateScreenState(it)
        }
    }
}
