/*
 * Sends Firebase Analytics events for user interactions such as casino filters, banners, menus,
 * game launches and account screens, and also sets screen views and the user id. Each track method
 * names an event and adds its own parameters, then calls logEvent. logEvent adds the userId,
 * username and application fields and passes the work to sendEvent, which reads the stored user on
 * a background thread before logging. currentScreen is shared mutable state that banner and
 * quick-navigation events send as "origin", so callers must update it before those calls.
 * trackPortalEvent turns matching deep-link URIs into events.
 */
package app.analytics

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.net.UrlQuerySanitizer
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.ParametersBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.loginstate.isHtcmdScheme
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import el.ResourceProvider

object AnalyticsTracker : KoinComponent {
    val instance: AnalyticsTracker get() = this

    /**
     * Stays empty until a caller assigns it, so an "origin" sent before then is an empty string.
     */
    var currentScreen  = ""

    val sessionStore: ResourceProvider by inject()

    private val context: Context by inject()

    fun initialize(context: Context, isDevelopment: Boolean) {
        // Nothing to set up.
    }

    fun trackCasinoFilters(
        categories: String,
        providers: String,
        collections: String,
        jackpot: String,
        gamble: String,
        betAmount: String
    ) {
        logEvent("casino_filters_click") {
            param("categories", categories)
            param("providers", providers)
            param("collections", collections)
            param("jackpot", jackpot)
            param("gamble", gamble)
            param("bet_amount", betAmount)
        }
    }

    fun trackGameGroupInteraction(groupType: String, subGroupName: String) {
        logEvent("game_groups__inner_interaction") {
            param("group_type", groupType)
            param("sub_group_name", subGroupName)
        }
    }

    /**
     * A null argument is left out of the event entirely rather than sent as an empty value.
     */
    fun trackGameThumbnail(widget: String?, widgetSubtype: String?, gameName: String?) {
        logEvent("game_thumbnail") {
            widget?.let { param("widget", it) }
            widgetSubtype?.let { param("widget_subtype", it) }
            gameName?.let { param("game_name", it) }
        }
    }

    fun trackBannerClick(type: String, item: String?) {
        logEvent("banner_click") {
            param("origin", currentScreen)
            param("type", type)
            item?.let { param("item", it) }
        }
    }

    fun trackHomepageInteraction(name: String) {
        logEvent("homepage_interaction") {
            param("name", name)
        }
    }

    fun trackMenuInteraction(widget: String, item: String?) {
        logEvent("menu_interaction") {
            param("widget", widget)
            item?.let { param("item", it) }
        }
    }

    fun trackPlayGame(gameName: String?, providerName: String?) {
        logEvent("play_game") {
            gameName?.let { param("game_name", it) }
            providerName?.let { param("provider_name", it) }
        }
    }

    /**
     * Logs only for URIs that pass isHtcmdScheme, contain "portalEvent" anywhere in the full
     * string, and have an "event" query parameter. For example, a query of event=promo&id=5 logs
     * event "promo" with id=5 plus the common fields. A URI without a query is parsed as an empty
     * string, so nothing is logged.
     */
    fun trackPortalEvent(uri: Uri)  {
        if (uri.isHtcmdScheme()) {
            val intentUri = uri.toString()
            if (intentUri.contains("portalEvent")) {
                val sanitizer = UrlQuerySanitizer().apply {
                    // Without this flag the sanitizer drops parameter names it has no registered
                    // rule for, and the extra parameters would never reach the event.
                    allowUnregisteredParamaters = true
                    parseQuery(uri.query ?: "")
                }
                if (sanitizer.hasParameter("event")) {
                    val eventName = sanitizer.getValue("event")
                    logEvent(eventName) {
                        // Every query parameter except the event name itself is sent along.
                        sanitizer.parameterList.forEach {
                            if (it.mParameter != "event") {
                                param(it.mParameter, it.mValue)
                            }
                        }
                    }
                }
            }
        }
    }

    fun trackQuickNavigation(widget: String?, item: String?) {
        logEvent("quick_navigation_interaction") {
            param("origin", currentScreen)
            widget?.let { param("widget", it) }
            item?.let { param("item", it) }
        }
    }

    /**
     * Converts a screen name into an account or password event. Leaderboard, DepositScan,
     * GamingHistory and any name not listed log nothing.
     */
    fun trackScreen(name: String) {
        when (name) {
            "Settings" -> logEvent("account_interaction_personal_data")
            "Bonuses" -> logEvent("account_interaction_bonuses")
            "Deposit" -> logEvent("account_interaction_deposit_list")
            "refresh" -> logEvent("account_interaction_refresh")
            "Pending" -> logEvent("account_interaction_waiting_transactions")
            "PasswordChange" -> logEvent("restore_password_step_1_start")
            "Leaderboard" -> {}
            "DepositScan" -> {}
            "DepositButton" -> logEvent("account_interaction_deposit_button")
            "Withdrawal" -> logEvent("account_interaction_withdrawal")
            "ResponsibleGaming" -> logEvent("account_interaction_limits")
            "NotificationSettings" -> logEvent("account_interaction_marketing_settings")
            "TransactionsHistory" -> logEvent("account_interaction_transactions_history")
            "GamingHistory" -> {}
        }
    }

    fun trackScreenView(activity: Activity?, screenName: String, arg: String? = null) {
        activity?.let {
            // screenName is used as a format string, so a "%s" in it is replaced by arg, and a
            // null arg fills it as "null". The same formatted text is used for both the screen
            // name and the screen class.
            FirebaseAnalytics.getInstance(it).setCurrentScreen(it, screenName.format(arg), screenName.format(arg))
        }
    }

    fun trackSeeAllClick(widget: String?, widgetSubtype: String?) {
        logEvent("see_all_click") {
            widget?.let { param("widget", it) }
            widgetSubtype?.let { param("widget_subtype", it) }
        }
    }

    /**
     * Runs at once on the calling thread, unlike events, which wait for the stored user. A null
     * userId is passed straight to Firebase.
     */
    fun setUserId(userId: String?) {
        FirebaseAnalytics.getInstance(context).setUserId(userId)
    }

    /** An event with only the common parameters. */
    fun trackEvent(eventName: String) = logEvent(eventName)

    /**
     * The common fields are added before the caller's block, so a caller parameter with the same
     * key replaces them in the bundle. The function returns before the event is logged.
     */
    fun logEvent(eventName: String, params: ParametersBuilder.() -> Unit = {}) = sendEvent { clientId, username ->
        val analytics = FirebaseAnalytics.getInstance(context)
        val builder = ParametersBuilder().apply {
            param("userId", clientId)
            param("username", username)
            param("application", "storeCz")
            params()
        }
        analytics.logEvent(eventName, builder.bundle)
    }

    // Reads the logged-in user off the main thread; nothing is sent when no user is stored.
    private fun sendEvent(p: (Long, String) -> Unit) {
        // Each call starts a new scope that nothing keeps a reference to, so a pending send cannot
        // be cancelled from here.
        CoroutineScope(Dispatchers.IO).launch { sessionStore.getUser()?.let { p(it.clientID, it.username) } }
    }
}
