/*
 * Adds singletons to a Koin module for market configuration, currency formats, game launching, the
 * provider registry, the platform and account screens, plus two named URL openers and a named
 * collections view. Constructor-based types use singleOf, so the container resolves their
 * arguments. The named entries call private helper functions instead. Both UrlOpener entries carry
 * a qualifier, so callers must ask for the Browser or WebView name to get one.
 */
package app.di2

import android.content.Context
import analytics.LogSink
import app.catalog.CollectionsView
import app.catalog.TickerManager
import app.catalog.TickerManager2
import app.config.UserProfile
import up.GameLauncher
import up.ConfigRepository
import app.market.ConfigHolder
import market.MarketConfig
import app.myaccount.AccountScreenFactory
import app.platform.PlatformProvider
import app.registry.ProviderRegistry
import app.registry.ProviderRegistryApi
import fortuna.vegas.android.data.local.sharedpreferences.DataPersistence
import gamefilter.CurrencyFormats
import org.koin.core.module.Module
import org.koin.core.module.dsl.singleOf
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import webbrowser.BrowserOpener
import webbrowser.UrlOpener
import webbrowser.WebViewOpener

internal object GameModule : (Module) -> Unit {

    private fun provideBrowser(context: Context, logger: LogSink, persistence: DataPersistence): UrlOpener {
        return BrowserOpener(context, logger, persistence)
    }

    // Subscribed profiles get the alternative ticker implementation.
    private fun provideMode(profile: UserProfile): CollectionsView {
        return if (profile.isSubscribed) TickerManager2 else TickerManager
    }

    private fun provideWebView(logger: LogSink): UrlOpener {
        return WebViewOpener(logger)
    }

    override operator fun invoke(module: Module) {
        module.singleOf(::ConfigHolder) bind MarketConfig::class

        // Resolves Context, LogSink and DataPersistence from the container in that order to build
        // the browser opener.
        module.single<UrlOpener>(named("Browser")) {
            provideBrowser(get(), get(), get())
        }

        module.single<UrlOpener>(named("WebView")) {
            provideWebView(get())
        }

        module.singleOf(::CurrencyFormats) bind CurrencyFormats::class

        // GameLauncher is exposed under the ConfigRepository type, so lookups by ConfigRepository
        // receive this singleton.
        module.singleOf(::GameLauncher) bind ConfigRepository::class

        module.singleOf(::ProviderRegistry) bind ProviderRegistryApi::class

        module.singleOf(::PlatformProvider) bind PlatformProvider::class

        module.singleOf(::AccountScreenFactory) bind AccountScreenFactory::class

        // Evaluated once, at first resolution: the profile's isSubscribed value at that moment
        // fixes the ticker for the container's lifetime, and later changes to the profile do not
        // switch it.
        module.single<CollectionsView>(named("JackpotDataHolder")) {
            provideMode(get())
        }
    }
}
