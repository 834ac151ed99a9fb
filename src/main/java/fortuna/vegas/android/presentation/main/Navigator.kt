/*
 * Turns MainNavigationEvent values into app navigation. Some events are handled here directly:
 * dialogs, the web view, the browser, the sportsbook and deep links. Every other event is emitted
 * on a shared flow for a collector to carry out. Every event passes through navigate, which
 * launches it on a scope limited to one task at a time. The helpers build a Bundle and call
 * navigate again with a Navigate event, so that event is queued behind the one in progress. Deep
 * links are routed first by scheme and then, in Uri.handleUri, by host, and the stored login flag
 * often decides between the target screen and the login screen.
 */
package fortuna.vegas.android.presentation.main

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable

import androidx.lifecycle.DefaultLifecycleObserver

import app.analytics.CrashReporter
import app.config.UserProfile
import gamefilter.GameFilterManager
import app.launcher.PokerLauncher
import app.launcher.SportsbookLauncher
import app.loginstate.decodeText
import app.loginstate.handleResult
import app.config3.EntryPoint
import app.config3.LobbySection
import app.config3.MenuSection
import app.myaccount.AccountScreenFactory
import app.navigation.ViewIds
import app.network3.AuthRepository2
import app.analytics2.OpenSource

import kotlinx.coroutines.flow.MutableSharedFlow

import fortuna.vegas.android.R
import fortuna.vegas.android.data.local.sharedpreferences.DataPersistence
import fortuna.vegas.android.data.model.GameCodesParcel
import fortuna.vegas.android.presentation.dialogs.InfoDialog
import fortuna.vegas.android.presentation.filter.bottomsheet.BottomCategoriesFilterDialog
import fortuna.vegas.android.presentation.filter.bottomsheet.BottomCategoriesSelectDialog
import fortuna.vegas.android.presentation.gamedescription.GameBottomDescriptionSheetDialog
import fortuna.vegas.android.presentation.games.PlayGameActivity
import fortuna.vegas.android.presentation.login.LoginFragment

import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject

import org.koin.core.qualifier.named

import up.ConfigRepository

import webbrowser.UrlOpener

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object Navigator : DefaultLifecycleObserver, KoinComponent {
    /**
     * isOwnPage accepts this host and any subdomain of it.
     */
    private const val OWN_DOMAIN = "operator.example"
    /**
     * Koin resolves each injected dependency lazily, on its first use.
     */
    private val urlRepository: AuthRepository2 by inject()
    private val dataPersistence: DataPersistence by inject()
    private val gamePlayService: ConfigRepository by inject()
    private val gamesRepository: UserProfile by inject()
    private val dialogArgs: AccountScreenFactory by inject()
    /**
     * Two UrlOpener bindings are told apart by Koin qualifiers; openWebView uses this one and
     * openBrowser uses the next.
     */
    private val webViewNavigator: UrlOpener by inject(named("WebView"))
    private val browserNavigator: UrlOpener by inject(named("Browser"))

    var job: Job = Job()
        private set
    // One event at a time, so that they arrive in the order they are sent (a web page's
    // "close, then open the deposit" came as "open, then close").
    private var scope = CoroutineScope(Dispatchers.IO.limitedParallelism(1))

    /**
     * No replay or buffer is configured, so emit waits until every current collector has taken the
     * event, and an event emitted with no collector is lost.
     */
    private val navigationChannel = MutableSharedFlow<MainNavigationEvent>()

    /**
     * Collectors get a read-only view; only navigate emits.
     */
    val navigationFlow: kotlinx.coroutines.flow.SharedFlow<MainNavigationEvent> = navigationChannel

    /**
     * Returns at once, because the work runs in a new coroutine on the serial scope. With
     * parallelism 1, that coroutine starts only after the running one finishes or suspends.
     */
    fun navigate(navigate: MainNavigationEvent) {
        scope.launch {
            // Events not matched below, including the Navigate events that the helpers build,
            // reach the flow through the else branch.
            when (navigate) {
                is MainNavigationEvent.CategoryGames -> navigateToCategory(
                    navigate.categoryId,
                    navigate.openedFrom,
                    navigate.personalizedCategoryTitle,
                    navigate.filters,
                    navigate.gameCodes
                )

                is MainNavigationEvent.ProviderGames -> navigateToProvider(navigate.providerId)
                is MainNavigationEvent.CollectionGames -> navigateToCollection(navigate.collectionId)
                is MainNavigationEvent.Deeplink -> handleDeepLink(navigate.url)
                is MainNavigationEvent.UrlTemplate -> lookupAndNavigate(navigate.type)
                is MainNavigationEvent.WebView2 -> openWebView(navigate.url, navigate.accountType)
                is MainNavigationEvent.AccountWebView -> openWebView(navigate.url, navigate.type)
                is MainNavigationEvent.GameDetail -> GameBottomDescriptionSheetDialog.show(navigate.gameCode)
                is MainNavigationEvent.BottomFilterDialog -> BottomCategoriesFilterDialog.show(navigate.type)
                is MainNavigationEvent.Idle -> BottomCategoriesSelectDialog.openAll()
                is MainNavigationEvent.InfoDialog2 -> InfoDialog.show(
                    navigate.title, navigate.message, navigate.buttontext, navigate.isLoggedTimeDialog
                )

                is MainNavigationEvent.BonusDetails -> navigateToBonusDetails(
                    navigate.bonusInstanceCode, navigate.title, navigate.showAllFreeSpins
                )

                else -> navigationChannel.emit(navigate)
            }
        }
    }

    /**
     * Resets the game filters, including the sort, before the category opens; null arguments are
     * stored as null entries in the bundle.
     */
    private fun navigateToCategory(categoryId: String?, openedFrom: OpenSource?, personalizedCategoryTitle: String?, filters: ArrayList<out Parcelable>?, gameCodes: GameCodesParcel?) {
        GameFilterManager.instance.resetFiltersAsync(resetSort = true, updateBetItem = false)

        val bundle = Bundle()
        bundle.putString("category_id", categoryId)
        bundle.putString("personalized_category_title", personalizedCategoryTitle)
        bundle.putParcelableArrayList("filters", filters)
        bundle.putSerializable("Opened_From_Enum", openedFrom)
        bundle.putParcelable("game_codes", gameCodes)
        // Re-enters navigate, so this Navigate event is queued behind the current one and then
        // emitted on the flow.
        navigate(MainNavigationEvent.Navigate(ViewIds.CATEGORY_GAMES, bundle))
    }

    private fun navigateToProvider(providerId: String?) {
        if (providerId != null) {
            val bundle = Bundle()
            bundle.putString("providerId", providerId)
            navigate(MainNavigationEvent.Navigate(ViewIds.PROVIDER_GAMES, bundle))
        } else {
            navigate(MainNavigationEvent.Navigate(ViewIds.PROVIDERS, Bundle()))
        }
    }

    /**
     * Same pattern as navigateToProvider: an id opens that collection, and null opens all
     * collections.
     */
    private fun navigateToCollection(collectionId: String?) {
        if (collectionId != null) {
            val bundle = Bundle()
            bundle.putString("collectionId", collectionId)
            navigate(MainNavigationEvent.Navigate(ViewIds.COLLECTION_GAMES, bundle))
        } else {
            navigate(MainNavigationEvent.Navigate(ViewIds.COLLECTIONS, Bundle()))
        }
    }

    /**
     * Reached only for the "vegas_panic_rvo" type in lookupAndNavigate.
     */
    private fun navigateToAccountType(url: String, accountType: String?) {
        val bundle = Bundle()
        bundle.putString("Uri", url)
        bundle.putString("accountType", accountType)
        navigate(MainNavigationEvent.Navigate(ViewIds.ACCOUNT_TYPE, bundle))
    }

    fun navigateToScreen(screenIdentifier: String, requiresLogin: Boolean) {
        // The fallback sees the user as logged out and therefore opens the login screen.
        if (requiresLogin && !dataPersistence.isLogged()) {
            navigateToLoginOrAccount()
            return
        }

        // An identifier with no MenuSection match gives an empty title, but the games are still
        // looked up by that identifier.
        val screen = MenuSection.entries.find { it.identifier == screenIdentifier }
        val title = screen?.title ?: ""
        val gamesList = gamesRepository.getGamesByCategory(screenIdentifier)
        val bundle = Bundle()
        bundle.putString("title", title)
        // putParcelableArrayList needs an ArrayList, hence the copy.
        bundle.putParcelableArrayList("widgets", ArrayList(gamesList))
        navigate(MainNavigationEvent.Navigate(ViewIds.GAMES_LIST, bundle))
    }

    // Routes an in-app link by its host; unknown hosts are opened in the browser.
    fun Uri.handleUri(block: (Int, Bundle?) -> Unit) {
        // block receives a view id and optional arguments, and the caller decides how to show
        // them. Some hosts bypass block and call the navigate helpers or open pages directly. Host
        // matching is exact, and any unlisted host opens the whole link in the browser.
        when (host) {
            "about" -> Unit

            "sports" -> path?.removePrefix("/")?.let {
                SportsbookLauncher.openSportsbook(it)
            }

            "crossSelling" -> path?.removePrefix("/")?.let {
                // The switch dialog asks first, until its "do not ask again" is checked.
                if (dataPersistence.isSsoEnabled()) SportsbookLauncher.openSportsbook(it)
                else block(R.id.sportSwitch, Bundle().apply { putString("url", it) })
            }

            "games" -> lastPathSegment(this)?.let {
                GameBottomDescriptionSheetDialog.show(it)
            }

            "play" -> lastPathSegment(this)?.let {
                // openGame decides between playing the game and opening login.
                openGame(it)
            }

            "bonus_details" -> {
                if (dataPersistence.isLogged()) {
                    val bundle = Bundle()
                    // An empty instance code together with showAllFreeSpins set to true asks for
                    // every free spin rather than one bonus.
                    bundle.putString("bonusInstanceCode", "")
                    bundle.putBoolean("showAllFreeSpins", true)
                    block(ViewIds.BONUS_DETAILS, bundle)
                } else {
                    // A new LoginFragment is created only to build its arguments, which carry the
                    // fingerprint flag.
                    block(ViewIds.LOGIN, LoginFragment().createArguments(dataPersistence.isFingerprintEnabled()))
                }
            }

            "categories" -> {
                val pathSegments = this.pathSegments
                // The size check guarantees that lastPathSegment is not null; unlike providers and
                // collections, a bare categories link does nothing.
                if (pathSegments.size >= 1) {
                    navigateToCategory(lastPathSegment(this), OpenSource.OPENED_FROM_CATEGORY, null, null, null)
                }
            }

            // Without an id these open all providers or all collections, as the two helpers do.
            "providers" -> navigateToProvider(lastPathSegment(this))

            "collections" -> navigateToCollection(lastPathSegment(this))

            // Only the operator's own pages open in the app's web view, which holds the session;
            // any other address, as an outside link may carry, goes to the browser.
            "webview" -> getQueryParameter("url")?.let {
                if (isOwnPage(Uri.parse(it))) openWebView(it) else openBrowser(it)
            }

            "browser" -> getQueryParameter("url")?.let {
                // Any address given here opens in the browser, without a host check.
                openBrowser(it)
            }

            "poker" -> PokerLauncher.launchPoker(dataPersistence.isLogged())

            "lotto" -> openWebView(gamesRepository.getGender())

            "rgl" -> lastPathSegment(this)?.let {
                // The segment itself is passed on as the url argument of the RGL screen.
                val bundle = Bundle()
                bundle.putString("url", it)
                block(ViewIds.RGL, bundle)
            }

            "rgl_timer" -> lastPathSegment(this)?.let {
                val bundle = Bundle()
                // Uses the same "Uri" key as navigateToUrl, which also targets WEB_VIEW.
                bundle.putString("Uri", it)
                block(ViewIds.WEB_VIEW, bundle)
            }

            "leaderboards" -> openWebView(gamesRepository.getStreet())

            "ims" -> lastPathSegment(this)?.let {
                // The segment is used as the url type that lookupAndNavigate fetches a link for.
                lookupAndNavigate(it)
            }

            "account" -> {
                if (dataPersistence.isLogged()) {
                    // Logged-in users go to the same account screen choice as
                    // navigateToLoginOrAccount.
                    navigateWithArgsOrAccount()
                } else {
                    val bundle = LoginFragment().createArguments(dataPersistence.isFingerprintEnabled())
                    block(ViewIds.LOGIN, bundle)
                }
            }

            "contactus" -> block(ViewIds.CONTACT_US, null)

            "promo" -> navigate(MainNavigationEvent.Dismiss)

            "favourites" -> {
                if (dataPersistence.isLogged()) {
                    // UserProfile is resolved from Koin here at call time, rather than through the
                    // gamesRepository field.
                    val gamesList = get<UserProfile>().getGamesByCategory(MenuSection.MY_GAMES.identifier)
                    // Keeps only the widgets whose view matches the favourites section label.
                    val favorites = gamesList.filter { it.view == LobbySection.FAVORITE_GAMES.label }
                    val bundle = Bundle()
                    // The title is the text stored under this key, as decoded by decodeText.
                    bundle.putString("title", decodeText("navigation.favorites"))
                    bundle.putParcelableArrayList("widgets", ArrayList(favorites))
                    block(ViewIds.GAMES_LIST, bundle)
                } else {
                    val bundle = LoginFragment().createArguments(dataPersistence.isFingerprintEnabled())
                    block(ViewIds.LOGIN, bundle)
                }
            }

            "home" -> block(ViewIds.HOME, null)

            "search" -> block(ViewIds.SEARCH, null)

            "login" -> {
                // A login link opens home when the user is already logged in.
                if (dataPersistence.isLogged()) {
                    block(ViewIds.HOME, null)
                } else {
                    val bundle = LoginFragment().createArguments(dataPersistence.isFingerprintEnabled())
                    block(ViewIds.LOGIN, bundle)
                }
            }

            "applink.casino.example" -> getQueryParameter("deeplink")?.let {
                handleDeepLink(it)
            }

            "notification" -> Unit
            else -> openBrowser(this.toString())
        }
    }

    /**
     * ftncz links go whole to the sportsbook. ftnvegascz links go through handleUri, whose block
     * wraps the view id and arguments in a Navigate event. Any other scheme opens in the browser.
     */
    private fun handleDeepLink(url: String) {
        val uri = Uri.parse(url)
        when (uri.scheme) {
            "ftncz" -> handleFtncUri(uri)
            "ftnvegascz" -> uri.handleUri { action, args ->
                navigate(MainNavigationEvent.Navigate(action, args))
            }
            else -> openBrowser(url)
        }
    }

    /**
     * Only http and https count. A missing host becomes an empty string, so that link is not an
     * own page.
     */
    private fun isOwnPage(page: Uri): Boolean = page.scheme in setOf("http", "https") &&
        page.host.orEmpty().let { it == OWN_DOMAIN || it.endsWith(".$OWN_DOMAIN") }

    /**
     * The full link, scheme included, is passed to the sportsbook.
     */
    private fun handleFtncUri(uri: Uri) = SportsbookLauncher.openSportsbook(uri.toString())

    private fun lookupAndNavigate(urlType: String) {
        // Runs as a separate coroutine on the same serial scope, so the fetched page opens after
        // the current event has been handled.
        scope.launch {
            urlRepository.fetchToken(urlType).handleResult(
                onSuccess = { map ->
                    map.urls?.url?.let { url ->
                        if (urlType == "vegas_panic_rvo") {
                            // "vegas_panic_rvo" opens the account-type screen instead of a plain
                            // web view.
                            navigateToAccountType(url, urlType)
                        } else {
                            openWebView(url, urlType)
                        }
                    }
                }
            )
        }
    }

    private fun openGame(gameCode: String) {
        if (dataPersistence.isLogged()) {
            // Logged-in users start the game through the config repository; everyone else gets the
            // login screen.
            gamePlayService.playGame(gameCode)
        } else {
            val bundle = Bundle()
            // This login bundle is built by hand, with the fingerprint flag only.
            bundle.putBoolean("fingerprint_enabled", dataPersistence.isFingerprintEnabled())
            navigate(MainNavigationEvent.Navigate(ViewIds.LOGIN, bundle))
        }
    }

    fun navigateBack() {
        // Emitted on the flow for the collector to pop the back stack.
        navigate(MainNavigationEvent.PopBackStack)
    }

    fun navigateToUrl(url: String) {
        val bundle = Bundle()
        bundle.putString("Uri", url)
        // Opens the in-app web view screen at the given address.
        navigate(MainNavigationEvent.Navigate(ViewIds.WEB_VIEW, bundle))
    }

    fun navigateToLoginOrAccount(entryPoint: EntryPoint? = null, firebaseEvents: () -> Unit = { }) {
        if (!dataPersistence.isLogged()) {
            val bundle = LoginFragment().createArguments(dataPersistence.isFingerprintEnabled(), entryPoint)
            navigate(MainNavigationEvent.Navigate(ViewIds.LOGIN, bundle))
            // firebaseEvents runs only on the login branch, right after the login event is queued
            // and before it is handled.
            firebaseEvents()
        } else {
            navigateWithArgsOrAccount()
        }
    }

    private fun navigateWithArgsOrAccount() {
        // With free spins enabled, the account screen opens with arguments from
        // AccountScreenFactory; otherwise the plain ACCOUNT screen opens without arguments.
        if (gamesRepository.isFreeSpinsEnabled()) {
            navigateWithArgs()
        } else {
            navigate(MainNavigationEvent.Navigate(ViewIds.ACCOUNT, null))
        }
    }

    private fun navigateWithArgs() {
        val bundle = dialogArgs.buildArguments()
        navigate(MainNavigationEvent.Navigate(ViewIds.ACCOUNT_SCREEN, bundle))
    }

    /** Opens the login screen whatever the stored login flag says, e.g. after the session was lost. */
    fun navigateToLogin() {
        val bundle = LoginFragment().createArguments(dataPersistence.isFingerprintEnabled())
        navigate(MainNavigationEvent.Navigate(ViewIds.LOGIN, bundle))
    }

    fun navigateToRegister() {
        // Registration opens without arguments, whatever the login state.
        navigate(MainNavigationEvent.Navigate(ViewIds.REGISTER, null))
    }

    // Opens the store app, falling back to the store web page when no store app is installed.
    fun openGooglePlay(context: Context?, appId: String?) {
        // A null context makes this a no-op.
        if (context != null) {
            try {
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appId")))
            } catch (exception: ActivityNotFoundException) {
                context.startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$appId"))
                )
            } catch (exception: Exception) {
                // Failures other than a missing store app are reported and not rethrown.
                CrashReporter.recordActivityStartFailure(
                    caller = "Navigation navigateToGooglePlay",
                    action = Intent.ACTION_VIEW,
                )
            }
        }
    }

    fun navigateToPlayActivity(context: Context?, url: String, gameCode: String) {
        // A null context makes this a no-op; otherwise the address and game code travel as intent
        // extras.
        if (context == null) return
        val intent = Intent(context, PlayGameActivity::class.java)
        val bundle = Bundle()
        bundle.putString("url_param", url)
        bundle.putString("game_code", gameCode)
        intent.putExtras(bundle)

        try {
            context.startActivity(intent)
        } catch (exception: Exception) {
            // A failed start is reported rather than rethrown.
            CrashReporter.recordActivityStartFailure(
                caller = "Navigate navigateToPlayActivity",
                action = intent.action.toString(),
            )
        }
    }

    private fun navigateToBonusDetails(bonusInstanceCode: String?, toolbarTitle: String?, showAllFreeSpins: Boolean) {
        // The bonus screen needs a login; logged-out users get the login screen without arguments.
        if (dataPersistence.isLogged()) {
            val bundle = Bundle()
            bundle.putString("bonusInstanceCode", bonusInstanceCode)
            bundle.putString("toolbarTitle", toolbarTitle)
            bundle.putBoolean("showAllFreeSpins", showAllFreeSpins)
            navigate(MainNavigationEvent.Navigate(ViewIds.BONUS_DETAILS, bundle))
        } else {
            navigate(MainNavigationEvent.Navigate(ViewIds.LOGIN, null))
        }
    }

    fun openBrowser(url: String) {
        browserNavigator.openUrl(url)
    }

    fun openWebView(url: String, accountType: String? = null, title: String? = null, showToolbar: Boolean = false) {
        // The toolbar is hidden by default; note that showToolbar comes before title in the
        // openUrl call.
        webViewNavigator.openUrl(url, accountType, showToolbar, title)
    }

    /**
     * Returns the final path segment, for example "b" for /a/b, or null when the path has no
     * segments.
     */
    private fun lastPathSegment(uri: Uri): String? {
        return if (uri.pathSegments.size > 0) {
            val pathSegments = uri.pathSegments
            pathSegments.last()
        } else {
            null
        }
    }
}
