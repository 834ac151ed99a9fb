/*
 * Keeps in-memory lists of categories, providers and collections and hands them to callers, going
 * to the repositories only when the list for the requested type is empty. load picks the list for
 * the type and falls back to fetch. fetch's callbacks store each result through the setters before
 * passing it on, so later loads are served from memory.
 */
package browse

import fortuna.vegas.android.data.model.GameCategoryItem
import app.catalog.CategoryRepository
import app.catalog.CollectionRepository
import app.catalog.GameRepository

object BrowseCache {
    /**
     * An empty list means "not loaded yet". A fetch that returns no items leaves it empty, so the
     * next load fetches again.
     */
    private var categories = emptyList<GameCategoryItem>()
    private var providers = emptyList<GameCategoryItem>()
    private var collections = emptyList<GameCategoryItem>()

    @JvmStatic
    fun setCategories(items: List<GameCategoryItem>) {
        categories = items
    }

    @JvmStatic
    fun setProviders(items: List<GameCategoryItem>) {
        providers = items
    }

    @JvmStatic
    fun setCollections(items: List<GameCategoryItem>) {
        collections = items
    }

    /**
     * onEnd runs synchronously when the list is cached, otherwise when the repository callback
     * fires. Any type other than the three listed never calls onEnd.
     */
    fun load(type: BrowseType, onEnd: (List<GameCategoryItem>) -> Unit) {
        fun dispatchOrFetch(cachedItems: List<GameCategoryItem>) {
            if (cachedItems.isNotEmpty()) onEnd(cachedItems) else fetch(type = type, onEnd = onEnd)
        }

        when (type) {
            BrowseType.Category -> dispatchOrFetch(categories)
            BrowseType.Provider -> dispatchOrFetch(providers)
            BrowseType.Collection -> dispatchOrFetch(collections)
            else -> {}
        }
    }

    /**
     * A null type or any unlisted type refreshes all three lists. In that case onEnd runs once per
     * repository callback, each time with only that source's items. The default onEnd lets callers
     * refresh without a callback.
     */
    fun fetch(type: BrowseType?, onEnd: (List<GameCategoryItem>) -> Unit = {}) {
        when (type) {
            BrowseType.Category -> {
                CategoryRepository.instance.loadCategoryCounts { items ->
                    setCategories(items)
                    onEnd(items)
                }
            }

            BrowseType.Provider -> {
                GameRepository.instance.launchWithCategories { items ->
                    setProviders(items)
                    onEnd(items)
                }
            }

            BrowseType.Collection -> {
                CollectionRepository.reload { items ->
                    setCollections(items)
                    onEnd(items)
                }
            }

            else -> {
                // The three requests are started without waiting for one another, so their
                // callbacks can arrive in any order.
                CategoryRepository.instance.loadCategoryCounts { items ->
                    setCategories(items)
                    onEnd(items)
                }
                GameRepository.instance.launchWithCategories { items ->
                    setProviders(items)
                    onEnd(items)
                }
                CollectionRepository.reload { items ->
                    setCollections(items)
                    onEnd(items)
                }
            }
        }
    }
}
