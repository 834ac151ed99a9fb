package app.di2

import app.callback.BetSlipUseCase
import bloom.BloomBlock
import cache.CachedItem
import categorylist.CategoryListViewModel
import fortuna.vegas.android.data.local.sharedpreferences.DataPersistence
import fortuna.vegas.android.presentation.widget.category.CategoryViewModel
import headercarousel.HeaderCarouselViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import games.provider.view.ProviderSelectViewModel
import data.repository.GamesRepository
import session.Session
import app.top10.Top10ViewModel

/**
 * Factories that read a String key from the first injection parameter and hand it to a
 * findOrCreate helper, so callers must supply that parameter or the lookup fails.
 */
object ServiceDefinitions {
    object CategoryViewModelFactory : (Scope, ParametersHolder) -> BloomBlock {
        override fun invoke(scope: Scope, params: ParametersHolder): BloomBlock {
            // The key comes from parameter index 0 and is passed along with the lifecycle
            // callbacks from AppModules; no scoped dependency is read.
            return findOrCreateBloomBlock((params.get<String>(0)), AppModules.getLifecycleCallbacks())
        }
    }

    object PersistenceViewModelFactory : (Scope, ParametersHolder) -> HeaderCarouselViewModel {
        override fun invoke(scope: Scope, params: ParametersHolder): HeaderCarouselViewModel {
            // DataPersistence is resolved from the calling scope with no qualifier, so exactly one
            // unqualified definition of it must be reachable.
            return findOrCreatePersistedItem((params.get<String>(0)), (scope.get<DataPersistence>(DataPersistence::class, null, null)))
        }

    }

    object StringViewModelFactory : (Scope, ParametersHolder) -> Session {
        override fun invoke(scope: Scope, params: ParametersHolder): Session {
            // Only the key is used here; the scope is ignored.
            return findOrCreateSession((params.get<String>(0)))
        }

    }

    object BoundViewModelFactory : (Scope, ParametersHolder) -> CachedItem {
        override fun invoke(scope: Scope, params: ParametersHolder): CachedItem {
            return findOrCreateCachedItem((params.get<String>(0)))
        }

    }

    object CategoryWidgetViewModelFactory : (Scope, ParametersHolder) -> CategoryViewModel {
        override fun invoke(scope: Scope, params: ParametersHolder): CategoryViewModel {
            // The repository is resolved per call from the scope, while the key is passed through
            // unchanged to the helper.
            return findOrCreateCategory((params.get<String>(0)), (scope.get<GamesRepository>(GamesRepository::class, null, null)))
        }

    }

    object CategoryListViewModelFactory : (Scope, ParametersHolder) -> CategoryListViewModel {
        override fun invoke(scope: Scope, params: ParametersHolder): CategoryListViewModel {
            return findOrCreateCategoryList((params.get<String>(0)), (scope.get<GamesRepository>(GamesRepository::class, null, null)))
        }

    }

    object CategoryDetailViewModelFactory : (Scope, ParametersHolder) -> Top10ViewModel {
        override fun invoke(scope: Scope, params: ParametersHolder): Top10ViewModel {
            return findOrCreateTop10((params.get<String>(0)), (scope.get<GamesRepository>(GamesRepository::class, null, null)))
        }

    }

    object ProviderSelectViewModelFactory : (Scope, ParametersHolder) -> ProviderSelectViewModel {
        override fun invoke(scope: Scope, params: ParametersHolder): ProviderSelectViewModel {
            return findOrCreateProviderSelect((params.get<String>(0)), (scope.get<GamesRepository>(GamesRepository::class, null, null)))
        }

    }

    object ServiceViewModelFactory : (Scope, ParametersHolder) -> BetSlipUseCase {
        override fun invoke(scope: Scope, params: ParametersHolder): BetSlipUseCase {
            // The return type is BetSlipUseCase despite the object name; it is built from the key
            // and GamesRepository like the category factories.
            return findOrCreateBetSlip((params.get<String>(0)), (scope.get<GamesRepository>(GamesRepository::class, null, null)))
        }

    }
}
