/*
 * Registers screen view models, plus a few use cases, a mapper and a repository, as Koin factories
 * on a module supplied by the caller. Each factoryOf call takes a constructor reference, and Koin
 * resolves every constructor argument from the container only when an instance is requested, so
 * nothing is built during registration. Every injection gets a fresh object, so these objects
 * share state only through the dependencies Koin passes into them.
 */
package app.di2

import app.promo.AccountViewModel
import ralriro.RalriRoViewModel
import app.providers.viewmodel.AllProvidersViewModel
import ui.animation.ActionUseCase
import app.callback.BetSlipUseCase
import bonuses.BonusesViewModel
import app.bonuses.BonusLoaderViewModel
import app.categories.CategoriesViewModel
import promo.carousel.CarouselViewModel
import app.password.CheckoutUseCase
import `in`.CollectionGamesViewModel
import viewmodel2.CategoriesViewModel as DetailViewModel
import feed.FeedViewModel
import fortuna.vegas.android.presentation.contact.ContactViewModel
import fortuna.vegas.android.presentation.main.MainViewModel
import fortuna.vegas.android.presentation.splash.SplashViewModel
import app.games.GameViewModel
import app.games.category.GamesCategoryViewModel
import app.analytics2.GameListViewModel
import app.games.viewmodel.GamesViewModel
import app.home.widget.HomeViewModel
import ui.jackpot.JackpotTickerViewModel
import app.language.LanguageViewModel
import app.login.LoginViewModel
import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import overview.OverviewViewModel
import settings.SettingsViewModel as PanelViewModel
import app.payment.ResponseRepository
import profile.ProfileMapper
import app.providers.ProvidersViewModel
import games.provider.view.ProviderSelectViewModel
import app.recent.RecentGamesViewModel
import recommendations.RecommendationsViewModel
import account.RegisterUseCase
import search.SearchViewModel
import app.banners.QuickNavigationViewModel as SectionViewModel
import app.shuffle.GameImageCarousel
import app.shuffle.ShuffleGamesViewModel

/**
 * Implementing (Module) -> Unit lets the object be called like a lambda, as AppModule(module),
 * wherever a module-configuring function is expected.
 */
object AppModule : (Module) -> Unit {
    // Each type is registered as a factory that builds a new instance from its constructor.
    override fun invoke(module: Module) {
        // The order of these calls does not matter, because Koin looks up a constructor's
        // arguments only when it builds that type; a missing dependency shows up at injection
        // time, not here.
        module.factoryOf(::SplashViewModel)
        module.factoryOf(::CarouselViewModel)
        // CategoriesViewModel also has a parameterised builder in ServiceDefinitions; the two definitions
        // produce instances by different routes.
        module.factoryOf(::CategoriesViewModel)
        module.factoryOf(::LoginViewModel)
        module.factoryOf(::ProfileMapper)
        module.factoryOf(::RegisterUseCase)

        // PanelViewModel is the import alias for settings.SettingsViewModel, so the definition is
        // registered under that class.
        module.factoryOf(::PanelViewModel)

        module.factoryOf(::CheckoutUseCase)

        module.factoryOf(::ContactViewModel)

        module.factoryOf(::ResponseRepository)
        module.factoryOf(::LanguageViewModel)
        module.factoryOf(::MainViewModel)
        module.factoryOf(::HomeViewModel)
        module.factoryOf(::GameViewModel)
        // BetSlipUseCase, like ProviderSelectViewModel below, also has a keyed builder in
        // ServiceDefinitions that reuses one instance per key, unlike this plain factory.
        module.factoryOf(::BetSlipUseCase)
        module.factoryOf(::ActionUseCase)
        module.factoryOf(::JackpotTickerViewModel)
        module.factoryOf(::ProviderSelectViewModel)
        // DetailViewModel aliases viewmodel2.CategoriesViewModel, which is a different class from
        // the app.categories one registered above; the alias avoids the name clash in this file.
        module.factoryOf(::DetailViewModel)
        module.factoryOf(::GameListViewModel)
        module.factoryOf(::ShuffleGamesViewModel)
        module.factoryOf(::RecentGamesViewModel)
        module.factoryOf(::GamesCategoryViewModel)
        module.factoryOf(::FeedViewModel)
        module.factoryOf(::RecommendationsViewModel)
        module.factoryOf(::AllProvidersViewModel)
        module.factoryOf(::GamesViewModel)
        module.factoryOf(::CollectionGamesViewModel)
        module.factoryOf(::OverviewViewModel)
        module.factoryOf(::SearchViewModel)
        // SectionViewModel is the alias for app.banners.QuickNavigationViewModel.
        module.factoryOf(::SectionViewModel)
        module.factoryOf(::ProvidersViewModel)
        module.factoryOf(::AccountViewModel)
        module.factoryOf(::RalriRoViewModel)
        module.factoryOf(::BonusLoaderViewModel)
        module.factoryOf(::BonusesViewModel)
        module.factoryOf(::GameImageCarousel)
    }
}
