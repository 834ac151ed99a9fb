/*
 * Answers MarketConfig for a single fixed region and currency. Most answers are constants, while
 * the server-driven ones read UserProfile on every call, so they reflect whatever configuration it
 * holds at that moment. The language list is built once and handed out unchanged by market,
 * getDefaultLanguage and updateLanguages.
 */
package app.market

import app.config.UserProfile
import app.config3.MarketRegion
import app.model.enums.Currency
import fortuna.vegas.android.data.model.Language
import market.MarketConfig
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The market of this build is the Czech one (MarketRegion.CZ, the theme's default): CZK, Czech
 * with English as the second language. The switches the server sends for the market (Google Play
 * rules, status-overview states) are read from the app configuration held by [UserProfile].
 */
class ConfigHolder : MarketConfig, KoinComponent {

    /**
     * With region fixed at CZ, isCzechBuild is always true and hasCustomStyle always false, which
     * in turn fixes applyBackground to the splash branch.
     */
    private val region = MarketRegion.CZ
    private val marketCurrency = Currency.CZK

    /**
     * Resolved on first use, not at construction: DataPersistence, which the profile needs, is
     * itself built with this holder.
     */
    private val userProfile: UserProfile by inject()

    /** One list for the app's lifetime, because the language switch marks its entries active. */
    override val market: List<Language> = listOf(
        Language("cs", default = true),
        Language("en", default = false)
    )

    /**
     * Returns the market list itself, so a change to an entry's state is seen through both
     * accessors.
     */
    override fun getDefaultLanguage(): List<Language> = market

    /**
     * name is the enum constant's name, "CZK", whereas currency() returns the symbol.
     */
    override fun getDefaultCurrency(): String = marketCurrency.name

    override fun currency(): String = marketCurrency.symbol

    override fun isCzechBuild(): Boolean = region == MarketRegion.CZ

    /** True once the server configuration for the market has been loaded. */
    override fun isMarketAvailable(): Boolean = userProfile.isAvailable

    // The status bar is the dark statusBarColor in this market, so its icons stay light.
    override fun isLightStatusBar(): Boolean = false

    override fun isLightStatusBarEnabled(): Boolean = false

    /** Account phases are checked only when the server lists the phases to report. */
    override fun isAccountPhaseEnabled(): Boolean = userProfile.alerts.isNotEmpty()

    override fun isGambleAvailable(): Boolean = true

    override fun isLaunchUrlAllowed(): Boolean = true

    override fun applyBackground(onDefaultBackground: () -> Unit, onSplashBackground: () -> Unit) {
        if (isCzechBuild()) onSplashBackground() else onDefaultBackground()
    }

    override fun runIfEnabled(block: () -> Unit) {
        // isEnabled is always true, so block always runs.
        if (isEnabled()) block()
    }

    override fun isEnabled(): Boolean = true

    /** The mobile-web button is offered only where the Google Play rules enable geolocation. */
    override fun hideGeoListener(): Boolean = userProfile.googlePlayRules?.geoLocationEnabled != true

    /** Same rule as the theme: only the PSK and CASA markets have their own palette. */
    override fun hasCustomStyle(): Boolean = region == MarketRegion.PSK || region == MarketRegion.CASA

    // The default style keeps the round close button on filter chips.
    override fun useFlatCloseButton(): Boolean = false

    /**
     * A null googlePlayRules, as before the configuration arrives, gives false rather than an
     * error.
     */
    override fun shouldOpenStore(): Boolean = userProfile.googlePlayRules?.updateApp == true

    /**
     * A fixed ten-step ladder repeating 1, 2 and 5 for each power of ten, from 1 up to 1000.
     */
    override fun betSteps(): List<Float> =
        listOf(1f, 2f, 5f, 10f, 20f, 50f, 100f, 200f, 500f, 1000f)

    override suspend fun updateLanguages(
        default: suspend (Language) -> Unit,
        other: suspend (List<Language>) -> Unit
    ) {
        // The list has two entries, so other always receives the whole list and default is never
        // reached; with a single language, default would get it.
        if (market.size > 1) other(market) else default(market.first())
    }
}
