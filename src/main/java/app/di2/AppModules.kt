package app.di2

import android.accounts.AccountManager
import android.app.Application
import androidx.room.Room
import auth.SessionHandler
import app.cdn.CdnUrlProvider
import avatar2.CdnUrlSource
import app.config.AppConfigRepository
import controller.SessionController
import app.events.RefreshBus
import fortuna.vegas.android.data.local.database.AppDatabase
import fortuna.vegas.android.data.local.sharedpreferences.DataPersistence
import fortuna.vegas.android.data.local.sharedpreferences.LogPreferences
import app.config.UserProfile
import app.config2.AvatarLauncher
import org.koin.core.module.Module
import org.koin.core.module.dsl.singleOf
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module
import profile.UserProfileApi
import profile.UserProfileDetailsApi
import repository.Repository
import retrofit2.Retrofit
import app.session.AccountSessionStore
import app.session.SessionStore
import app.callback.BetSlipUseCase
import app.top10.Top10ViewModel
import bloomreach.BloomBlock
import app.categories.CategoriesViewModel
import fortuna.vegas.android.presentation.widget.category.CategoryViewModel
import app.telvirel.TelviRelViewModel
import games.provider.view.ProviderSelectViewModel
import presentation.headercarousel.HeaderCarouselViewModel
import carousel.CarouselViewModel
import analytics.AnalyticsController
import app.avatar2.CdnAvatarIcons
import app.avatar2.InfluencerAvatarSource
import app.avatar2.AvatarIconLoader
import app.avatar2.AvatarIconSelector
import app.avatar2.AvatarListUseCase
import app.avatar2.AvatarStateFactory
import app.avatar2.HeadAvatarSource
import app.avatar2.Holder
import app.avatar2.LoadAvatarIcon
import avatar3.AvatarViewModel
import game.sync.GameSyncClient
import org.koin.core.module.dsl.factoryOf
import avatar2.AvatarIconProvider
import avatar2.AvatarRepository
import avatar2.AvatarRepository2
import avatar2.Cache

val settingsModule = module {
}

val networkModule = module {
}

val databaseModule = module {
    // The file name is fixed, so renaming it makes Room open a new, empty database file instead of
    // the existing one.
    fun provideDatabase(application: Application): AppDatabase {
        return Room.databaseBuilder(application, AppDatabase::class.java, "vegasRoomDatabase.dbo").fallbackToDestructiveMigrationOnDowngrade().fallbackToDestructiveMigration().build()
    }

    // singleOf keeps one database instance per Koin container, so every consumer shares the same
    // connection pool.
    singleOf(::provideDatabase)
    // The stored client that AnalyticsTracker reads before sending an event.
    single { get<AppDatabase>().clientDao() }
}

val repositoryModule = module {
}

val viewModelModule = module {
}

val preferencesModule = module {
    singleOf(::DataPersistence)
    singleOf(::LogPreferences)
}

val workerModule = module {
}

val accountModule = module {
    // AccountManager.get needs a Context, which get() resolves from the container at first use.
    single { AccountManager.get(get()) }
    // Consumers that ask for SessionStore receive this same AccountSessionStore singleton.
    singleOf(::AccountSessionStore) bind SessionStore::class
}

val analyticsModule = module {
    singleOf(::AnalyticsController)
}

val paymentModule = module {
}

val cacheModule = module {
}

val featureModules = ArrayList<Module>()
val networkModules = ArrayList<Module>()
val coreModules = ArrayList<Module>()
val domainModules = ArrayList<Module>()
val storageModules = ArrayList<Module>()
val presentationModules = ArrayList<Module>()
val serviceModules = ArrayList<Module>()
val dataModules = ArrayList<Module>()
val commonModules = ArrayList<Module>()

val loggingModule = module {
}

val servicesModule = module {
    // The AppConfigRepository singleton is also served wherever a UserProfile is requested.
    singleOf(::AppConfigRepository) bind UserProfile::class
    singleOf(::SessionHandler) bind SessionController::class
    singleOf(::Repository)
    singleOf(::CdnUrlProvider) bind CdnUrlSource::class
    singleOf(::RefreshBus)
    singleOf(::AvatarLauncher)
    single { CdnAvatarIcons(get()) } binds arrayOf(AvatarIconProvider::class, Cache::class)
    singleOf(::AvatarRepository2) bind AvatarRepository::class
    singleOf(::InfluencerAvatarSource)
    // The avatar editor's view model (AvatarFragment) and the use cases it is built from.
    factoryOf(::LoadAvatarIcon)
    factoryOf(::AvatarListUseCase)
    factoryOf(::AvatarStateFactory)
    factoryOf(::AvatarIconSelector)
    factoryOf(::Holder)
    factoryOf(::HeadAvatarSource)
    factoryOf(::AvatarIconLoader)
    factoryOf(::AvatarViewModel)
    // The live tables' hub connection (GamesRecyclerView), one for the app.
    singleOf(::GameSyncClient)
    single<CdnUrlSource> { CdnUrlProvider(get()) }
    // Both profile APIs are created from the Retrofit instance registered for the user profile service
    single<UserProfileApi> { get<Retrofit>(named("UserProfileService")).create(UserProfileApi::class.java) }
    // The qualifier string must match the Retrofit registration exactly, and a mismatch fails only
    // when this definition is first resolved.
    single<UserProfileDetailsApi> { get<Retrofit>(named("UserProfileService")).create(UserProfileDetailsApi::class.java) }
}

/**
 * The instances that the keyed ServiceDefinitions factories keep, one list per type; each helper
 * there looks an instance up by its key and adds it here when it is new.
 */
object AppModules {
    val sessionObservers = ArrayList<CategoriesViewModel>()
    val subscriptions = ArrayList<BetSlipUseCase>()
    val tickerHandlers = ArrayList<CategoryViewModel>()
    val eventListeners = ArrayList<HeaderCarouselViewModel>()
    val errorLogs = ArrayList<CarouselViewModel>()
    internal val cachedResults = ArrayList<Top10ViewModel>()
    val retryQueue = ArrayList<ProviderSelectViewModel>()
    val pendingRequests = ArrayList<TelviRelViewModel>()
    val lifecycleCallbacks = ArrayList<BloomBlock>()
}
