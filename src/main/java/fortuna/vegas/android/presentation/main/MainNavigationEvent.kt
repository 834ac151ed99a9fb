/*
 * Defines the closed set of navigation requests a screen can emit, each case carrying only what
 * its destination needs; because the class is sealed, a when over it can be exhaustive without an
 * else branch.
 */
package fortuna.vegas.android.presentation.main

import android.os.Bundle
import app.analytics2.OpenSource
import app.config3.FilterType2 as FilterType
import fortuna.vegas.android.data.model.FilterData as GameFilter
import fortuna.vegas.android.data.model.GameCodesParcel

sealed class MainNavigationEvent {
    /**
     * The bundle may be null when the destination needs no arguments.
     */
    data class Navigate(val resId: Int, val bundle: Bundle?) : MainNavigationEvent()
    data class Deeplink(val url: String) : MainNavigationEvent()
    data class GameDetail(val gameCode: String) : MainNavigationEvent()
    /**
     * Only categoryId and openedFrom are required; the title, filters and game codes default to
     * null.
     */
    data class CategoryGames(
        val categoryId: String?,
        val openedFrom: OpenSource,
        val personalizedCategoryTitle: String? = null,
        val filters: ArrayList<GameFilter>? = null,
        val gameCodes: GameCodesParcel? = null
    ) :
        MainNavigationEvent()

    data class ProviderGames(val providerId: String?) : MainNavigationEvent()
    data class CollectionGames(val collectionId: String?) : MainNavigationEvent()
    data object PopBackStack : MainNavigationEvent()
    data object PopBackLogin : MainNavigationEvent()
    data object PopBackMyAccount : MainNavigationEvent()
    data class WebView2(val url: String, val accountType: String?) : MainNavigationEvent()
    data class AccountWebView(val url: String, val type: String) : MainNavigationEvent()
    data class UrlTemplate(val type: String) : MainNavigationEvent()
    /**
     * A caller can pass only a title: the bonus code defaults to null and showAllFreeSpins to
     * false.
     */
    data class BonusDetails(val bonusInstanceCode: String? = null, val title: String, val showAllFreeSpins: Boolean = false) : MainNavigationEvent()
    data class InfoDialog2(
        val title: String,
        val message: String,
        val buttontext: String,
        val tag: String,
        val isLoggedTimeDialog: Boolean
    ) : MainNavigationEvent()
    data class BottomFilterDialog(val type: FilterType): MainNavigationEvent()
    /**
     * Idle and Dismiss are plain objects, so they compare by identity, while the data classes
     * compare by their fields.
     */
    object Idle: MainNavigationEvent()
    object Dismiss: MainNavigationEvent()
}
