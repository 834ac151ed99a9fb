/*
 * Adds keyed definitions to a Koin module. Each one takes a String from the injection parameters
 * and returns the object already kept for that key in one of the AppModules collections, or
 * builds, stores and returns a new one. Lookup is a linear find on key or identifier. Only the
 * first creation's constructor arguments count, because later calls return the stored object. The
 * BloomBlock list is also exposed as a named single for the keyed BloomBlock factory, and the
 * standalone factory objects repeat each lambda as a (Scope, ParametersHolder) function.
 */
package app.di2

import app.callback.BetSlipUseCase
import bloomreach.BloomBlock
import app.categories.CategoriesViewModel
import fortuna.vegas.android.data.local.sharedpreferences.DataPersistence
import fortuna.vegas.android.presentation.widget.category.CategoryViewModel
import presentation.headercarousel.HeaderCarouselViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import games.provider.view.ProviderSelectViewModel
import data.repository.GamesRepository
import app.top10.Top10ViewModel
import app.telvirel.TelviRelViewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import carousel.CarouselViewModel

/**
 * Factories that read a String key from the first injection parameter and hand it to a
 * findOrCreate helper, so callers must supply that parameter or the lookup fails.
 *
 * Registers keyed factories whose helpers return one shared instance per key, so two injections
 * with the same key get the same object while the lists in AppModules hold it.
 */
object ServiceDefinitions : Function1<Module, Unit> {

    override fun invoke(module: Module) {
        // with(module) sends every factory and single call below to the module passed in. Each
        // lambda's return type is the type its definition is registered under.
        with(module) {

            // The destructured (key: String) is the first injection parameter, and get() resolves
            // the DataPersistence that the constructor needs from the scope.
            factory { (key: String) -> findOrCreatePersistedItem(key, get()) }
            factory { (key: String) -> findOrCreateProviderCollectionItem(key) }
            factory { (key: String) -> findOrCreateCachedItem(key) }
            factory { (categoryId: String) -> findOrCreateCategoryItem(categoryId, get()) }
            factory { (key: String) -> findOrCreateGamesCollectionItem(key, get()) }
            factory { (categoryId: String) -> findOrCreateTop10ViewModel(categoryId, get()) }
            factory { (providerId: String) -> findOrCreateProviderSelectViewModel(providerId, get()) }
            factory { (key: String) -> findOrCreateBetSlipUseCase(key, get()) }
            // The qualifier separates this definition from any unqualified definition of the same
            // list type. Being a single, it hands out the reference Koin obtained on its first
            // request.
            single(named("BloomReachInAppBlockViewModels")) { AppModules.lifecycleCallbacks }

            // get(named(...)) must use the same qualifier as the single above; without it, Koin
            // would look for an unqualified list definition.
            factory { (key: String) -> findOrCreateBlockIn(key, get(named("BloomReachInAppBlockViewModels"))) }
        }
    }

    /**
     * Passes AppModules.lifecycleCallbacks directly instead of going through the named single, so
     * it does not depend on that definition being registered.
     */
    object CategoryViewModelFactory : (Scope, ParametersHolder) -> BloomBlock {
        override fun invoke(scope: Scope, params: ParametersHolder): BloomBlock {
            return findOrCreateBlockIn((params.get<String>(0)), AppModules.lifecycleCallbacks)
        }
    }

    object PersistenceViewModelFactory : (Scope, ParametersHolder) -> HeaderCarouselViewModel {
        override fun invoke(scope: Scope, params: ParametersHolder): HeaderCarouselViewModel {
            // scope.get with the class and two nulls is the explicit form of an unqualified
            // get<DataPersistence>() with no parameters.
            return findOrCreatePersistedItem((params.get<String>(0)), (scope.get<DataPersistence>(DataPersistence::class, null, null)))
        }

    }

    object StringViewModelFactory : (Scope, ParametersHolder) -> CarouselViewModel {
        override fun invoke(scope: Scope, params: ParametersHolder): CarouselViewModel {
            return findOrCreateProviderCollectionItem((params.get<String>(0)))
        }

    }

    object BoundViewModelFactory : (Scope, ParametersHolder) -> CategoriesViewModel {
        override fun invoke(scope: Scope, params: ParametersHolder): CategoriesViewModel {
            return findOrCreateCachedItem((params.get<String>(0)))
        }

    }

    object CategoryWidgetViewModelFactory : (Scope, ParametersHolder) -> CategoryViewModel {
        override fun invoke(scope: Scope, params: ParametersHolder): CategoryViewModel {
            return findOrCreateCategoryItem((params.get<String>(0)), (scope.get<GamesRepository>(GamesRepository::class, null, null)))
        }

    }

    object CategoryListViewModelFactory : (Scope, ParametersHolder) -> TelviRelViewModel {
        override fun invoke(scope: Scope, params: ParametersHolder): TelviRelViewModel {
            return findOrCreateGamesCollectionItem((params.get<String>(0)), (scope.get<GamesRepository>(GamesRepository::class, null, null)))
        }

    }

    /**
     * internal limits this factory to the same compilation module, unlike the other factory
     * objects here.
     */
    internal object CategoryDetailViewModelFactory : (Scope, ParametersHolder) -> Top10ViewModel {
        override fun invoke(scope: Scope, params: ParametersHolder): Top10ViewModel {
            return findOrCreateTop10ViewModel((params.get<String>(0)), (scope.get<GamesRepository>(GamesRepository::class, null, null)))
        }

    }

    object ProviderSelectViewModelFactory : (Scope, ParametersHolder) -> ProviderSelectViewModel {
        override fun invoke(scope: Scope, params: ParametersHolder): ProviderSelectViewModel {
            return findOrCreateProviderSelectViewModel((params.get<String>(0)), (scope.get<GamesRepository>(GamesRepository::class, null, null)))
        }

    }

    object ServiceViewModelFactory : (Scope, ParametersHolder) -> BetSlipUseCase {
        override fun invoke(scope: Scope, params: ParametersHolder): BetSlipUseCase {
            return findOrCreateBetSlipUseCase((params.get<String>(0)), (scope.get<GamesRepository>(GamesRepository::class, null, null)))
        }

    }

    // Each helper reuses the instance already kept for the key, or creates and keeps a new one.
    private fun findOrCreateBlockIn(
        key: String,
        collection: ArrayList<BloomBlock>,
    ): BloomBlock = collection.find { it.key == key } ?: BloomBlock(key).also(collection::add)

    /**
     * Example: a first call with "slots" finds nothing, so it builds CategoriesViewModel("slots"),
     * appends it to sessionObservers and returns it. A second call with "slots" returns that same
     * object.
     */
    private fun findOrCreateCachedItem(key: String): CategoriesViewModel =
        AppModules.sessionObservers.find { it.identifier == key } ?: CategoriesViewModel(key).also(AppModules.sessionObservers::add)

    /**
     * The repo argument is used only when the key is new; for a key already in subscriptions, the
     * repository passed in is ignored.
     */
    private fun findOrCreateBetSlipUseCase(key: String, repo: GamesRepository): BetSlipUseCase =
        AppModules.subscriptions.find { it.identifier == key } ?: BetSlipUseCase(key, repo).also(AppModules.subscriptions::add)

    /**
     * Nothing in these helpers removes entries, so each collection keeps every key ever requested
     * and the linear scan covers all of them.
     */
    private fun findOrCreateCategoryItem(categoryId: String, repo: GamesRepository): CategoryViewModel =
        AppModules.tickerHandlers.find { it.identifier == categoryId }
            ?: CategoryViewModel(categoryId, repo).also(AppModules.tickerHandlers::add)

    private fun findOrCreatePersistedItem(key: String, persistence: DataPersistence): HeaderCarouselViewModel =
        AppModules.eventListeners.find { it.identifier == key }
            ?: HeaderCarouselViewModel(key, persistence).also(AppModules.eventListeners::add)

    /**
     * Keys compare with ==, so "Slots" and "slots" produce two separate instances.
     */
    private fun findOrCreateProviderCollectionItem(key: String): CarouselViewModel =
        AppModules.errorLogs.find { it.identifier == key } ?: CarouselViewModel(key).also(AppModules.errorLogs::add)

    private fun findOrCreateTop10ViewModel(categoryId: String, repo: GamesRepository): Top10ViewModel =
        AppModules.cachedResults.find { it.identifier == categoryId }
            ?: Top10ViewModel(categoryId, repo).also(AppModules.cachedResults::add)

    /**
     * A match is returned even if it was created with a different repository from the one passed
     * now.
     */
    private fun findOrCreateProviderSelectViewModel(providerId: String, repo: GamesRepository): ProviderSelectViewModel =
        AppModules.retryQueue.find { it.identifier == providerId }
            ?: ProviderSelectViewModel(providerId, repo).also(AppModules.retryQueue::add)

    private fun findOrCreateGamesCollectionItem(key: String, repo: GamesRepository): TelviRelViewModel =
        AppModules.pendingRequests.find { it.identifier == key }
            ?: TelviRelViewModel(key, repo).also(AppModules.pendingRequests::add)
}
