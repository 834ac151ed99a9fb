/*
 * Fetches the server configuration through VegasApi and keeps the last copy that loaded, answering
 * every UserProfile question by reading one part of it. Callers that need the configuration first
 * can queue blocks with whenAvailable. A successful load stores the copy, persists hiddenProd and
 * then runs the queued blocks on the main thread. A failed reload leaves the earlier copy in
 * place, so answers never fall back to empty once a load has succeeded.
 */
package app.config

import android.content.Context
import app.account2.AccountSection
import app.config3.LobbySection
import app.navigation.ColorRes
import app.network3.VegasApi
import fortuna.vegas.android.data.local.sharedpreferences.DataPersistence
import fortuna.vegas.android.data.model.Avatar
import fortuna.vegas.android.data.model.Banner
import fortuna.vegas.android.data.model.DualCurrency
import fortuna.vegas.android.data.model.GooglePlayRules
import fortuna.vegas.android.data.model.GroupProvider
import fortuna.vegas.android.data.model.ScreenStructure
import fortuna.vegas.android.data.model.SearchConfig
import fortuna.vegas.android.data.model.Widget
import fortuna.vegas.android.data.model.entity.GdprEntity
import fortuna.vegas.android.data.model.retrofit.response.AppConfig
import fortuna.vegas.android.data.model.retrofit.response.BonusType
import fortuna.vegas.android.data.model.entity.MenuItem2
import fortuna.vegas.android.presentation.widget.welcomewizard.WelcomeWizardMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.cancellation.CancellationException

/**
 * Holds the app configuration the server sends ("app/configuration", see VegasApi) and answers
 * the [UserProfile] questions from it. Until loadSettings has loaded it, every answer is the
 * empty or false one.
 *
 * The map-valued parts of the configuration (helpDesk, webViews, endpoints, chat) are read under
 * the keys in the companion object.
 */
class AppConfigRepository(
    private val context: Context,
    private val api: VegasApi,
    private val dataPersistence: DataPersistence
) : UserProfile {

    /**
     * It is volatile so that a copy stored by loadSettings on one thread is seen by getters on
     * other threads; each write swaps in a whole configuration.
     */
    @Volatile
    private var config: AppConfig? = null

    /**
     * These shortcuts re-read config on every access. They follow a reload at once and are null
     * before the first load or when the server leaves the section out.
     */
    private val market get() = config?.market
    private val jackpotTickers get() = config?.jackpotTickers
    private val ymChat get() = config?.market?.ymChatConfig

    // ------------------------------------------------------------------
    //  Loading
    // ------------------------------------------------------------------

    /**
     * Fetches the configuration and keeps it; the hidden-production update info is persisted.
     * The callback and the result both get the new configuration, or null when the fetch failed,
     * in which case the configuration held before stays in use.
     */
    override suspend fun loadSettings(callback: Function1<*, *>?): Any? = fetchConfiguration(callback)

    private suspend fun fetchConfiguration(callback: Function1<*, *>?): AppConfig? {
        // Any exception from the call counts as a failed fetch and gives null. The exception is
        // CancellationException, which is rethrown first so that a cancelled caller stops instead
        // of carrying on with null.
        val loaded = try {
            api.getAppConfiguration()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        }
        // A null result changes nothing held. On success, config is set before runPending, so the
        // queued blocks already see the new values and isAvailable returns true.
        if (loaded != null) {
            config = loaded
            dataPersistence.setUpdateInfo(loaded.hiddenProd)
            runPending()
        }
        // The cast is unchecked because the parameter type is erased: a callback declared for
        // another type is not rejected here but fails with ClassCastException inside invoke. The
        // callback runs only after the queued blocks have finished.
        @Suppress("UNCHECKED_CAST")
        (callback as Function1<AppConfig?, Any?>?)?.invoke(loaded)
        return loaded
    }

    /** Hands the configuration held now to the callback. */
    override fun updatePreferences(callback: Function1<*, *>?) {
        // Runs the callback at once on the caller's thread with whatever is held, which is null
        // before the first successful load; unlike whenAvailable, it does not wait for loading.
        @Suppress("UNCHECKED_CAST")
        (callback as Function1<AppConfig?, Any?>?)?.invoke(config)
    }

    /**
     * Once true it stays true, since only a successful load writes config and nothing clears it.
     */
    override fun isAvailable(): Boolean = config != null

    /** Blocks handed to whenAvailable before the configuration was loaded. */
    private val pending = mutableListOf<() -> Unit>()

    /**
     * The check and the enqueue happen under the same lock that runPending empties the queue
     * under. A block is therefore either queued before the drain or sees the configuration and
     * runs at once, so no block is lost or run twice. A block that runs at once runs on the
     * caller's thread, outside the lock.
     */
    override fun whenAvailable(block: Function0<Unit>) {
        val runNow = synchronized(pending) {
            if (isAvailable()) true else { pending.add(block); false }
        }
        if (runNow) block()
    }

    /** The blocks touch views, so they run on the main thread. */
    private suspend fun runPending() {
        // The queue is copied and cleared under the lock and run outside it, because no lock can
        // be held across the switch to the main thread; blocks run in the order they were queued.
        val blocks = synchronized(pending) { pending.toList().also { pending.clear() } }
        if (blocks.isNotEmpty()) withContext(Dispatchers.Main) { blocks.forEach { it() } }
    }

    // ------------------------------------------------------------------
    //  Screens and widgets (appStructure, additionalScreens)
    // ------------------------------------------------------------------

    /** The tab screens in server order; pages are counted from 1, as the tabs' fragments load them. */
    private fun screenAt(index: Int): Map.Entry<String, ScreenStructure>? =
        config?.appStructure?.entries?.elementAtOrNull(index - 1)

    /**
     * Tab screens come before additional screens, so when titles or widget views repeat,
     * hasPermission and getBalanceFor answer from the tab screen.
     */
    private fun allScreens(): List<ScreenStructure> =
        config?.appStructure?.values.orEmpty() + config?.additionalScreens?.values.orEmpty()

    /**
     * Depth first, each parent before its children: a widget whose screen holds A, where A holds
     * B, gives [widget, A, B].
     */
    private fun Widget.withNested(): List<Widget> =
        listOf(this) + screen.orEmpty().flatMap { it.withNested() }

    /**
     * Page 1 is the first appStructure entry. Page 0, a negative page, or a page past the last
     * screen gives an empty list rather than an error.
     */
    override fun getItemsPage(page: Int): List<Widget> = screenAt(page)?.value?.widgets.orEmpty()

    /**
     * Returns that screen's key in appStructure, with the same 1-based counting and null outside
     * the range.
     */
    override fun getGroupName(index: Int): String? = screenAt(index)?.key

    /**
     * Here id is a 1-based page number, as in getItemsPage, and the answer is that screen's title.
     */
    override fun getLabelFor(id: Int): String? = screenAt(id)?.value?.title

    /** Whether the page at flag is a chat screen. */
    override fun hasFlag(flag: Int): Boolean = screenAt(flag)?.value?.isChat == true

    /** Whether the screen with this title is the live dealer screen. */
    override fun hasPermission(permission: String?): Boolean =
        allScreens().firstOrNull { it.title == permission }?.isLiveDealerScreen == true

    /**
     * appStructure is searched first, so a key present in both maps answers from the tab screen;
     * an unknown key gives an empty list.
     */
    override fun getGamesByCategory(categoryId: String?): List<Widget> =
        (config?.appStructure?.get(categoryId) ?: config?.additionalScreens?.get(categoryId))
            ?.widgets.orEmpty()

    /** The first widget of that section type on any screen, nested ones included. */
    override fun getBalanceFor(lobbySection: LobbySection?): Widget? =
        allScreens().flatMap { it.widgets }.flatMap { it.withNested() }
            .firstOrNull { it.view == lobbySection?.label }

    /**
     * Null, not an empty list, when myAccount or its sections are absent.
     */
    override fun getSessionTokens(): List<AccountSection>? = config?.myAccount?.sections

    override fun isFreeSpinsEnabled(): Boolean = config?.useNewAccount == true

    override fun getEmail(): String? = config?.allGamesCategoryId

    override fun getSearch(): SearchConfig? = config?.search

    /**
     * Never null: an absent groupProviders list answers with an empty one.
     */
    override fun getMessages(): List<GroupProvider> = config?.groupProviders.orEmpty()

    override fun getXpToken(): String? = config?.toolbarDepositType

    /** The account menu entries, hidden ones included. */
    override fun getAccountItems(): List<MenuItem2>? = config?.account?.menu

    // ------------------------------------------------------------------
    //  Market switches (market)
    // ------------------------------------------------------------------

    override fun getAlerts(): List<String> = market?.statusOverviewStates.orEmpty()

    /**
     * Each market switch is compared with true, so a missing configuration, a missing market
     * section, an absent field and false all answer false.
     */
    override fun isGuest(): Boolean = market?.display18PlusOnSplash == true

    override fun isSelfExcluded(): Boolean = market?.responsibleMessage == true

    override fun isYouthRestricted(): Boolean = market?.displayFooterLoginTimer == true

    override fun isLocked(): Boolean = market?.showPanicButton == true

    override fun getDepositMethods(): List<Banner>? = market?.banners

    /**
     * The callback runs synchronously and at most once, only while loggedTimeDialog is true;
     * otherwise nothing is called back.
     */
    override fun setAccount(actionCallback: Function0<*>?) {
        if (market?.loggedTimeDialog == true) actionCallback?.invoke()
    }

    /**
     * Same pattern as setAccount, gated on notificationsPermissionDialog.
     */
    override fun setAccountRecord(actionCallback: Function0<*>?) {
        if (market?.notificationsPermissionDialog == true) actionCallback?.invoke()
    }

    /**
     * Same pattern, gated on demoButton.
     */
    override fun setAccountRef(actionCallback: Function0<*>?) {
        if (market?.demoButton == true) actionCallback?.invoke()
    }

    /**
     * Checks no switch: the callback always runs at once, even before the configuration is loaded.
     */
    override fun setAccountState(actionCallback: Function0<*>?) {
        actionCallback?.invoke()
    }

    /**
     * Null, not empty, when the market or its welcome wizard is absent.
     */
    override fun getWelcomeMessages(): List<WelcomeWizardMessage>? = market?.welcomeWizard?.screens

    /**
     * Unlike the setAccount callbacks, the function is always called, with false when
     * quickDepositVisible is absent or nothing is loaded.
     */
    override fun setPreferences(function: Function1<in Boolean, Unit>?) {
        function?.invoke(market?.quickDepositVisible == true)
    }

    // ------------------------------------------------------------------
    //  Chat (market.ymChatConfig, chat)
    // ------------------------------------------------------------------

    override fun getWebUrl(): String? = ymChat?.botId

    /** YMChat's bot version; 1 when none is configured. */
    override fun getLoyaltyPoints(): Int = ymChat?.version ?: 1

    /**
     * The YMChat values here are read from market.ymChatConfig as sent, and each is null when that
     * block or the field is absent.
     */
    override fun getHash(): String? = ymChat?.customBaseUrl

    override fun getDeviceId(): String? = ymChat?.systemId

    override fun getGroupId(): String? = ymChat?.clientPlatform

    override fun getYearOfBirth(): String? = ymChat?.clientType

    /** The close-button colour resource named by the server, white when it names none. */
    override fun getAttemptCount(): Int =
        ymChat?.closeButtonColor
            ?.let { context.resources.getIdentifier(it, "color", context.packageName) }
            ?.takeIf { it != 0 }
            ?: ColorRes.white

    /**
     * The YMChat switch; false when the block is missing.
     */
    override fun isTestAccount(): Boolean = ymChat?.isEnabled == true

    /**
     * True when the chat map has any entry at all, so it can be true while getVipLevel is null
     * because the url key is missing.
     */
    override fun isConfirmed(): Boolean = !config?.chat.isNullOrEmpty()

    override fun getVipLevel(): String? = config?.chat?.get(CHAT_URL)

    override fun getSecurityQuestion(): String? = config?.chat?.get(CHAT_TEMPLATE)

    // ------------------------------------------------------------------
    //  Contact (helpDesk)
    // ------------------------------------------------------------------

    override fun getKey(): String? = config?.helpDesk?.get(HELP_PHONE)

    /** The call button is shown only when a phone number is configured. */
    override fun isIdentVerified(): Boolean = !getKey().isNullOrEmpty()

    /**
     * The help desk entries are read by the HELP_ keys, each null when helpDesk or that key is
     * absent.
     */
    override fun getJackpotCode(): String? = config?.helpDesk?.get(HELP_EMAIL)

    override fun getSessionId(): String? = config?.helpDesk?.get(HELP_HOURS)

    override fun getOrigin(): String? = config?.helpDesk?.get(HELP_FACEBOOK)

    override fun getQuota(): String? = config?.helpDesk?.get(HELP_INSTAGRAM)

    override fun getKeyword(): String? = config?.helpDesk?.get(HELP_YOUTUBE)

    override fun getQueueId(): String? = config?.helpDesk?.get(HELP_TWITTER)

    // ------------------------------------------------------------------
    //  Web pages and endpoints (webViews, webViewRedirects, endpoints, signalRUrl)
    // ------------------------------------------------------------------

    override fun getGender(): String? = config?.webViews?.get(WEB_LOTTO)

    /**
     * Web view pages come from the webViews map by the WEB_ keys, null when the map or the key is
     * missing.
     */
    override fun getStreet(): String? = config?.webViews?.get(WEB_LEADERBOARDS)

    override fun getUserName(): String? = config?.webViews?.get(WEB_FORGOT_PASSWORD)

    override fun registrationUrl(): String? = config?.webViews?.get(WEB_REGISTRATION)

    override fun getTags(): List<String> = config?.webViewRedirects?.backUrls.orEmpty()

    /**
     * Unlike the map lookups, both redirect lists answer empty rather than null when
     * webViewRedirects is absent.
     */
    override fun getRewards(): List<String> = config?.webViewRedirects?.lobbyUrls.orEmpty()

    /**
     * Endpoints are read from the endpoints map by the END_ keys, null when missing.
     */
    override fun getAddress(): String? = config?.endpoints?.get(END_PAS_LOGIN)

    override fun getHostName(): String? = config?.endpoints?.get(END_PAS_UPDATE)

    override fun getNationality(): String? = config?.endpoints?.get(END_PAS_URL_TEMPLATES)

    override fun getRefreshToken(): String? = config?.endpoints?.get(END_JACKPOTS)

    override fun getFullName(): String? = config?.endpoints?.get(END_REDIRECT)

    override fun getJurisdictionCode(): String? = config?.endpoints?.get(END_PROMOTION_URLS)

    /**
     * Read from the top-level signalRUrl field, not from the endpoints map.
     */
    override fun getPostCode(): String? = config?.signalRUrl

    /** The notification (STOMP) socket URL; empty when none is configured. */
    override fun getSocketUrl(): String = config?.stompSocketUrl.orEmpty()

    /**
     * Leaves the decision to the configuration's isLiveDealerSocketEnabled; false while nothing is
     * loaded.
     */
    override fun isRegistered(): Boolean = config?.isLiveDealerSocketEnabled() == true

    // ------------------------------------------------------------------
    //  Jackpot tickers (jackpotTickers)
    // ------------------------------------------------------------------

    override fun isSubscribed(): Boolean = jackpotTickers?.isNewJackpotApiEnabled == true

    /**
     * The Playtech ticker switch; like the other flags here, false unless the field is true.
     */
    override fun isUnderage(): Boolean = jackpotTickers?.playtechActivated == true

    override fun getRealName(): String? = jackpotTickers?.playtechUrl

    override fun isGdprAccepted(): Boolean = jackpotTickers?.thirdPartyActivated == true

    /** The third-party providers, comma-separated; null when none are configured. */
    override fun getAddressLine(): String? =
        jackpotTickers?.thirdPartyProviders?.takeIf { it.isNotEmpty() }?.joinToString(",")

    /** The step of a third-party ticker of this provider; 0 when none is configured. */
    override fun getConversionRate(currency: String?): Double =
        jackpotTickers?.thirdPartyStepValues?.get(currency) ?: 0.0

    /** Milliseconds between ticker steps; one second when none is configured. */
    override fun getPlayTime(): Long = jackpotTickers?.thirdPartyStepSpeedMilli ?: 1000L

    /** The highest amount a ticker may reach; no limit when none is configured. */
    override fun getLimitFor(key: String?): Double = jackpotTickers?.maxAmount ?: Double.MAX_VALUE

    /**
     * The new-CMS ticker values stay null when absent. Unlike the third-party values above, they
     * have no fallback, so callers get no default from here.
     */
    override fun getTimestamp(): Long? = jackpotTickers?.newCmsStepSpeedMilli

    override fun getCreditLimit(): Double? = jackpotTickers?.newCmsStartPercentage

    override fun getExpiryTime(): Long? = jackpotTickers?.newCmsDurationMins

    // ------------------------------------------------------------------
    //  Cross-selling (sportsbook, poker, googlePlayRules)
    // ------------------------------------------------------------------

    override fun getGooglePlayRules(): GooglePlayRules? = config?.googlePlayRules

    /**
     * The account status page opens in the app's own web view while the identity-check SDK is
     * on, since its document upload runs through that web view; otherwise in the browser.
     */
    override fun useInAppBrowser(): Boolean = config?.sylanoRegistration?.shouldShowSylanoSdk == true

    /**
     * The sportsbook app package comes from googlePlayRules, not from the sportsbook section that
     * the next getters read.
     */
    override fun getInitials(): String? = config?.googlePlayRules?.sportAppPackage

    override fun isZeroLimit(): Boolean = config?.sportsbook?.updateViaGooglePlay == true

    override fun getJurisdiction(): String? = config?.sportsbook?.apk

    override fun getEventId(): String? = config?.sportsbook?.crossellLogo

    override fun getFirstName(): String? = config?.sportsbook?.crossellImage

    /**
     * The poker cross-selling values are read from the poker section, each null or false when it
     * is absent.
     */
    override fun getNickname(): String? = config?.poker?.appPackage

    override fun isKycVerified(): Boolean = config?.poker?.launchPokerApp == true

    override fun getLastName(): String? = config?.poker?.authorizedDeeplink

    override fun getBankName(): String? = config?.poker?.unauthorizedDeeplink

    override fun getBirthDate(): String? = config?.poker?.crossellLogo

    override fun getHomeCurrency(): String? = config?.poker?.crossellImage

    // ------------------------------------------------------------------
    //  Other parts of the configuration
    // ------------------------------------------------------------------

    override fun getAvatar(): Avatar = config?.avatar ?: Avatar(isVisible = false, cdnUrl = "")

    /**
     * Returned as sent and null when absent; unlike getAvatar, these three have no fallback
     * object.
     */
    override fun getDualCurrency(): DualCurrency? = config?.dualCurrency

    override fun getGdprConsent(): GdprEntity? = config?.gdpr

    override fun getPreferencesMap(): Map<String, String>? = config?.footer

    /** The background image of an active bonus of this type. */
    override fun getTransactionLabel(bonusType: BonusType?): String? =
        bonusType?.let { config?.activeBonusBackground?.get(it.value) }

    /** The installed app's version name, used as cache key for CMS images. */
    override fun getVersionName(): String? =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName

    // ------------------------------------------------------------------
    //  Not in the server configuration: empty answers
    // ------------------------------------------------------------------

    override fun getAccountTypeCode(): String? = null

    /**
     * From here on the answers are constants that read no configuration, so they are the same
     * before and after loading.
     */
    override fun getBalanceFactor(): Float = 0f

    override fun isCashierEnabled(): Boolean = false

    override fun getDisplayName(): String? = null

    override fun getIban(): String? = null

    override fun getNotifications(): List<*> = emptyList<Any>()

    override fun getOccupation(): String? = null

    override fun getRegistrationDate(): String? = null

    override fun getTimezone(): String? = null

    override fun getTitle(): String? = null

    override fun isWalletEnabled(): Boolean = false

    override fun getBonuses(): List<*> = emptyList<Any>()

    override fun getBonusCode(): String? = null

    override fun getDevices(): List<*> = emptyList<Any>()

    override fun getExternalId(): String? = null

    override fun isFrozen(): Boolean = false

    override fun getKycStatus(): String? = null


    override fun getOffsetMillis(): Long = 0L

    override fun getPlayerLevel(): Int = 0

    override fun getPhoneNumber(): String? = null

    override fun isTermsAccepted(): Boolean = false

    /**
     * Keys into the configuration's string maps: HELP_ for helpDesk, WEB_ for webViews, END_ for
     * endpoints and CHAT_ for chat. A key the server's map lacks makes its getter answer null, so
     * renaming a key on one side only empties that answer without any error.
     */
    companion object {
        const val HELP_PHONE = "phone"
        const val HELP_EMAIL = "email"
        const val HELP_HOURS = "workingHours"
        const val HELP_FACEBOOK = "facebook"
        const val HELP_INSTAGRAM = "instagram"
        const val HELP_YOUTUBE = "youtube"
        const val HELP_TWITTER = "twitter"
        const val WEB_LOTTO = "lotto"
        const val WEB_LEADERBOARDS = "leaderboards"
        const val WEB_FORGOT_PASSWORD = "forgotPassword"
        const val WEB_REGISTRATION = "registration"
        const val END_PAS_LOGIN = "pasLogin"
        const val END_PAS_UPDATE = "pasUpdateClient"
        const val END_PAS_URL_TEMPLATES = "pasUrlTemplates"
        const val END_JACKPOTS = "newCmsJackpots"
        const val END_REDIRECT = "redirect"
        const val END_PROMOTION_URLS = "promotionUrls"
        const val CHAT_URL = "url"
        const val CHAT_TEMPLATE = "template"
    }
}
