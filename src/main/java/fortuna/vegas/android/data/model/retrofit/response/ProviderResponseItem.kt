/*
 * Holds one provider record as parsed from JSON, where SerializedName maps the provider-prefixed
 * keys onto shorter property names, and converts it into the models used by provider lists,
 * category filters, jackpot widgets and search results. Besides the parsed fields it carries
 * mutable UI state: the active flag, parent and child markers, and the replaceable selectedGames
 * and gameIds lists. Each converter reads the current values when it is called, so state changes
 * made afterwards are not reflected in models already built. Both search converters attach a click
 * lambda that sends a provider-games navigation event through Navigator.
 */
package fortuna.vegas.android.data.model.retrofit.response

import androidx.compose.ui.layout.ContentScale
import app.catalog.TickerManager
import app.config3.FilterType2
import app.config3.SourceKind
import app.source.ImageSource
import app.color.LabelColor
import app.logging.Label
import app.loginstate.decodeText
import app.loginstate.formatWithNumber
import app.loginstate.pictureUrl
import app.navigation.ColorRes
import search.model.ProviderItem
import search.model.SearchGameItem
import app.ui.JackpotProviderUI
import com.google.gson.annotations.SerializedName
import fortuna.vegas.android.data.model.AllProvidersCollectionsItem
import fortuna.vegas.android.data.model.GameCategoryItem
import fortuna.vegas.android.data.model.GamesAdapterInfo
import fortuna.vegas.android.data.model.JackpotUI
import fortuna.vegas.android.presentation.main.MainNavigationEvent
import fortuna.vegas.android.presentation.main.Navigator

data class ProviderResponseItem(
    val id: String,
    val name: String,
    val urlType: String?,
    val demoUrl: String?,
    val freeSpins: Boolean?,
    val hiddenProd: Boolean,
    val jackpotAvailable: Boolean,
    val jackpotBackgroundId: String?,
    val jackpotTickerUrl: String?,
    @SerializedName("providerBackgroundId") val background: String?,
    @SerializedName("providerBannerId") val banner: String?,
    @SerializedName("providerLogoId") val logo: String?,
    @SerializedName("providerLightLogo") val logoLight: String?,
    @SerializedName("providerIcon") val icon: String?,
    @SerializedName("providerLightIcon") val iconLight: String?,
    @SerializedName("selectedProvider") val selectedProvider: Boolean,
    @SerializedName("selectedProviderGames") var selectedGames: List<String>?,
    val targetedPlatforms: List<String>,
    val topJackpotIcon: String?,
    val midJackpotIcon: String?,
    val lowJackpotIcon: String?,
    var topJackpotGames: List<String>?,
    var gameIds: List<String>?,
) {
    /**
     * The current value is passed into JackpotProviderUI each time toProviderJackpotsItem runs. It
     * is flipped by activate and deactivate.
     */
    var active = false
    var isChild = false
    var isParent: String? = null
    var showActiveItemBackground = true

    /**
     * Starts as an empty list rather than null, even though the type allows null.
     */
    var childrenIds: List<String>? = listOf<String>()

    private fun getGamesTranslation(): String {
        // Builds the label as the number of game ids followed by the translated widget.games.count
        // text formatted with that same number, so 12 ids give "12 " plus the formatted text.
        return "${gameIds?.size} ${decodeText("widget.games.count").formatWithNumber(gameIds?.size)}"
    }

    // With at least four selected games, up to ten of them are used instead of all game ids
    fun getGames(selectedOnly: Boolean = false) =
        (if (selectedOnly && (selectedGames?.size
                ?: 0) >= 4
        ) selectedGames?.take(10)
        else gameIds)
            ?: listOf<String>()


    /**
     * A missing banner becomes an empty image string, and the item is tagged as a provider rather
     * than a collection.
     */
    fun toAllProviderCollectionItem(): AllProvidersCollectionsItem = AllProvidersCollectionsItem(
        id = id,
        name = name,
        image = banner ?: "",
        providerOrCollection = SourceKind.PROVIDER
    )

    /**
     * A null gameIds becomes an empty list, so the category item always has a list of game ids.
     */
    fun toGameCategoryItem(): GameCategoryItem = GameCategoryItem(
        id,
        name,
        icon,
        hiddenProd,
        gameIds = gameIds ?: emptyList(),
        type = FilterType2.PROVIDER
    )

    fun toProviderJackpotsItem(): JackpotProviderUI {
        // A null ticker URL is passed as an empty string.
        val tickerCodes = TickerManager.getTickerCodes(jackpotTickerUrl ?: "")
        // Ticker codes are paired with tiers by position: code 0 with top, code 1 with mid and
        // code 2 with low. getOrNull gives a null code when fewer codes exist. Tiers without an
        // icon are removed only after this pairing, so with a null mid icon and three codes, the
        // list holds top with code 0 and low with code 2.
        return JackpotProviderUI(
            id,
            name,
            logoLight,
            listOf(
                JackpotUI(
                    icon = topJackpotIcon,
                    code = tickerCodes.getOrNull(0)
                ),
                JackpotUI(
                    icon = midJackpotIcon,
                    code = tickerCodes.getOrNull(1)
                ),
                JackpotUI(
                    icon = lowJackpotIcon,
                    code = tickerCodes.getOrNull(2)
                )
            ).filter { it.icon != null },
            active,
            GamesAdapterInfo(),
            ArrayList()
        )
    }

    /**
     * The label shows the games count from getGamesTranslation. The logo is drawn with FillBounds
     * scaling.
     */
    fun toSearchGameUI(searchValue: String): SearchGameItem = SearchGameItem(
        id = id,
        title = name,
        subtitle = null,
        searchValue = searchValue,
        imageType = ImageSource.CmsUrl(logo, ContentScale.FillBounds),
        label = Label.CustomLabel(
            translation = getGamesTranslation(),
            backgroundColorRes = LabelColor.TextSource(
                ColorRes.LABEL_ICON
            ),
            textColorRes = LabelColor.TextSource(ColorRes.LABEL_TEXT)
        )
    ) {
        // Opens the games of this provider
        Navigator.navigate(
            MainNavigationEvent.ProviderGames(
                id
            )
        )
    }

    /**
     * A null logo yields an empty picture URL.
     */
    fun toSearchProviderUI(): ProviderItem = ProviderItem(
        id,
        logo?.pictureUrl() ?: ""
    ) {
        // Opens the games of this provider
        Navigator.navigate(
            MainNavigationEvent.ProviderGames(
                id
            )
        )
    }

    fun activate() {
        active = true
    }

    fun deactivate() {
        active = false
    }
}
