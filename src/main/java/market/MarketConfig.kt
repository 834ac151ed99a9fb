/*
 * Answers that vary by market and brand, read at runtime. Most members are plain queries, but
 * applyBackground, runIfEnabled and updateLanguages take the caller's branches as callbacks and
 * decide inside the implementation which of them runs. market and getDefaultLanguage are two
 * separate lists, so the languages offered and the languages the default is picked from may
 * differ. The callbacks of updateLanguages are suspend functions, so they may suspend in turn.
 */
package market

import fortuna.vegas.android.data.model.Language

/**
 * Market and brand settings of this build: its languages and currency, and the switches that
 * differ between markets. Bound in GameModule to app.market.ConfigHolder.
 */
interface MarketConfig {

    /** The market's languages; exactly one of them is the default. */
    val market: List<Language>

    /** The languages the default one is picked from (see getDefault in LanguageListKt). */
    fun getDefaultLanguage(): List<Language>

    /** ISO code of the market currency, e.g. "CZK". */
    fun getDefaultCurrency(): String

    /** Display symbol of the market currency, e.g. "Kč". */
    fun currency(): String

    fun isCzechBuild(): Boolean

    fun isMarketAvailable(): Boolean

    /** Light status bar (dark icons) on the game screen. */
    fun isLightStatusBar(): Boolean

    /** Light status bar (dark icons) on the splash screen. */
    fun isLightStatusBarEnabled(): Boolean

    fun isAccountPhaseEnabled(): Boolean

    fun isGambleAvailable(): Boolean

    /** Whether the sportsbook may be launched with the login token in its URL. */
    fun isLaunchUrlAllowed(): Boolean

    /** Calls exactly one of the two: the market's splash background or the default one. */
    fun applyBackground(onDefaultBackground: () -> Unit, onSplashBackground: () -> Unit)

    /** Runs block only when isEnabled is true. */
    fun runIfEnabled(block: () -> Unit)

    /**
     * The same switch runIfEnabled tests, for callers that need the value itself rather than a
     * guarded block.
     */
    fun isEnabled(): Boolean

    /** Hides the geolocation dialog's button that leads to the mobile web. */
    fun hideGeoListener(): Boolean

    fun useFlatCloseButton(): Boolean

    fun hasCustomStyle(): Boolean

    /** Whether an app update opens the store (true) or downloads the package (false). */
    fun shouldOpenStore(): Boolean

    /** Stake values of the bet-amount filter, in the market currency, ascending. */
    fun betSteps(): List<Float>

    /**
     * Calls default with the single language of a one-language market, or other with all
     * languages when the market has more than one.
     */
    suspend fun updateLanguages(
        default: suspend (Language) -> Unit,
        other: suspend (List<Language>) -> Unit
    )
}
