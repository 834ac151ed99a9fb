package app.di2

import app.callback.BetSlipUseCase
import app.top10.Top10ViewModel
import bloomreach.BloomBlock
import cache.CachedItem
import data.repository.GamesRepository
import fortuna.vegas.android.data.local.sharedpreferences.DataPersistence
import fortuna.vegas.android.presentation.widget.category.CategoryViewModel
import games.GamesCollectionItem
import games.provider.view.ProviderSelectViewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import presentation.headercarousel.HeaderCarouselViewModel
import providers.AllProviderCollectionItem

/**
 * Registers keyed factories whose helpers return one shared instance per key, so two injections
 * with the same key get the same object while the lists in AppModules hold it.
 */
object ServiceDefinitions : Function1<Module, Unit> {

    override fun invoke(module: Module) {
        with(module) {

            // Factory here only means the lookup runs on every injection; the helper decides
            // reuse, so this behaves like a per-key singleton.
            factory { (key: String) -> findOrCreatePersistedItem(key, get()) }
            factory { (key: String) -> findOrCreateProviderCollectionItem(key) }
            factory { (key: String) -> findOrCreateCachedItem(key) }
            factory { (categoryId: String) -> findOrCreateCategoryItem(categoryId, get()) }
            factory { (key: String) -> findOrCreateGamesCollectionItem(key, get()) }
            factory { (categoryId: String) -> findOrCreateTop10ViewModel(categoryId, get()) }
            factory { (providerId: String) -> findOrCreateProviderSelectViewModel(providerId, get()) }
            factory { (key: String) -> findOrCreateBetSlipUseCase(key, get()) }
            // The BloomBlock list is bound once under this name so every keyed BloomBlock lookup
            // searches and grows the same collection.
            single(named("BloomReachInAppBlockViewModels")) { AppModules.lifecycleCallbacks }

            factory { (key: String) -> findOrCreateBlockIn(key, get(named("BloomReachInAppBlockViewModels"))) }
        }
    }

    // Each helper reuses the instance already kept for the key, or creates and keeps a new one.
    private fun findOrCreateBlockIn(
        key: String,
        collection: ArrayList<BloomBlock>,
    ): BloomBlock = collection.find { it.key == key } ?: BloomBlock(key).also(collection::add)

    /**
     * Lookup is a linear scan and a find followed by add is not atomic, so concurrent first
     * requests for one key can both create and store an instance.
     */
    private fun findOrCreateCachedItem(key: String): CachedItem =
        AppModules.sessionObservers.find { it.key == key } ?: CachedItem(key).also(AppModules.sessionObservers::add)

    private fun findOrCreateBetSlipUseCase(key: String, repo: GamesRepository): BetSlipUseCase =
        AppModules.subscriptions.find { it.key == key } ?: BetSlipUseCase(key, repo).also(AppModules.subscriptions::add)

    /**
     * CategoryViewModel instances match on identifier, not key; an equal categoryId returns the
     * stored model with its original repo.
     */
    private fun findOrCreateCategoryItem(categoryId: String, repo: GamesRepository): CategoryViewModel =
        AppModules.tickerHandlers.find { it.identifier == categoryId }
            ?: CategoryViewModel(categoryId, repo).also(AppModules.tickerHandlers::add)

    /**
     * An existing match is returned as is, so a different DataPersistence passed later is ignored
     * for that key.
     */
    private fun findOrCreatePersistedItem(key: String, persistence: DataPersistence): HeaderCarouselViewModel =
        AppModules.eventListeners.find { it.key == key }
            ?: HeaderCarouselViewModel(key, persistence).also(AppModules.eventListeners::add)

    private fun findOrCreateProviderCollectionItem(key: String): AllProviderCollectionItem =
        AppModules.errorLogs.find { it.key == key } ?: AllProviderCollectionItem(key).also(AppModules.errorLogs::add)

    private fun findOrCreateTop10ViewModel(categoryId: String, repo: GamesRepository): Top10ViewModel =
        AppModules.cachedResults.find { it.identifier == categoryId }
            ?: Top10ViewModel(categoryId, repo).also(AppModules.cachedResults::add)

    private fun findOrCreateProviderSelectViewModel(providerId: String, repo: GamesRepository): ProviderSelectViewModel =
        AppModules.retryQueue.find { it.identifier == providerId }
            ?: ProviderSelectViewModel(providerId, repo).also(AppModules.retryQueue::add)

    private fun findOrCreateGamesCollectionItem(key: String, repo: GamesRepository): GamesCollectionItem =
        AppModules.pendingRequests.find { it.key == key }
            ?: GamesCollectionItem(key, repo).also(AppModules.pendingRequests::add)
}
