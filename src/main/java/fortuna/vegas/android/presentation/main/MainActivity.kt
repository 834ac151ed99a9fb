package fortuna.vegas.android.presentation.main

import android.content.ComponentCallbacks
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.view.Menu
import androidx.navigation.ui.setupWithNavController
import app.config.UserProfile
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import fortuna.vegas.android.presentation.widget.fragment.WidgetFragment
import app.ui.binding.MainActivityBinding
import logpopup.GameLayoutHelper
import fortuna.vegas.android.R
import app.auth.AuthRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.androidx.viewmodel.ext.android.viewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import analytics.bloomreach.CacheEntity
import app.config2.AvatarLauncher
import app.countdown.CountdownViewModel
import app.countdown.PanicButtonView
import fortuna.vegas.android.data.local.sharedpreferences.DataPersistence
import fortuna.vegas.android.data.local.sharedpreferences.LogPreferences
import fortuna.vegas.android.utils.ErrorDialog
import gamefilter.CurrencyFormats
import kotlinx.coroutines.delay
import androidx.core.view.isVisible
import androidx.lifecycle.asFlow
import app.gateway.ApiGateway
import hub.NotificationHubHandler
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import notifications5.NotificationsRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.loginstate.DefaultStore
import app.loginstate.decodeText
import app.config3.MenuSection
import app.myaccount.AccountScreenFactory
import app.navigation.ViewIds
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import repository.Repository
import accountaction.AccountViewModel
import app.callback2.ResourceManager
import app.catalog.CollectionsView
import app.chat.ChatViewModel
import app.client.ClientData
import app.config2.AvatarStylesHelper
import app.launcher.SportsbookLauncher
import avatar.AvatarTranslations
import avatar.translated
import entrypoint.AvatarEntryPoint
import fortuna.vegas.android.data.model.entity.ClientEntity
import org.koin.android.ext.android.inject
import org.koin.core.qualifier.named
import app.toolbar.ToolbarConfig
import base.BaseFragment
import base.ScreenConfig
import base.ScreenHost

/**
 * The main screen: the toolbar area with the notification badge, the navigation host that holds
 * every destination of the main graph, and the bottom tabs.
 */
class MainActivity : AppCompatActivity(), app.callback2.Callback, DefaultStore.ConnectivityListener, logpopup.PopupAnchor, ln.SportSwitchListener, ScreenHost {

    lateinit var binding: MainActivityBinding

    val viewModel: MainViewModel by viewModel()

    val navHost: NavHostFragment
        get() = supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment

    val navController: NavController
        get() = navHost.navController

    /** Bonuses offered after login and the logged-in client, for the bonus dialog and the balance. */
    val promotionsViewModel: ResourceManager by lazy {
        ProvideMainViewModel(this, null, null, null).invoke() as ResourceManager
    }

    /** The app-wide chat state: the chat requests this screen opens. */
    val sessionViewModel: ChatViewModel by lazy { provideChatViewModel() }

    /** The account screen's actions (logout, balance toggle, account pages, ...). */
    val rewardsController: AccountViewModel by inject()

    val persistence: DataPersistence by lazy(DataPersistenceProvider(this, null, null))

    /** Sends the analytics events of the games opened from this screen. */
    val navigationObserver: CacheEntity by lazy(CacheEntityProvider(this, null, null))

    val accountScreenFactory: AccountScreenFactory by lazy(AccountScreenFactoryProvider(this, null, null))

    private val avatarLauncher: AvatarLauncher by lazy(AvatarLauncherProvider(this, null, null))

    private val currencyFormats: CurrencyFormats by lazy(CurrencyFormatsProvider(this, null, null))

    /** The jackpot tickers, which poll only while this screen is resumed. */
    private val jackpotTickers: CollectionsView by lazy(
        ResolveFirstDependency(this, named("JackpotDataHolder"), null)
    )

    /** Set while a push notification's login is being completed; cleared after a short delay. */
    var isPushAuthRequested = false
        private set

    /** Hears the connectivity broadcasts while this screen is shown. */
    private val connectivityReceiver: DefaultStore by lazy(DefaultStoreProvider(this, null, null))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MainActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        if (savedInstanceState == null) {
            val host = NavHostFragment.create(R.navigation.main_graph)
            supportFragmentManager.beginTransaction()
                .replace(R.id.navHostFragment, host)
                .setPrimaryNavigationFragment(host)
                .commitNow()
        }
        setupTabs()
        lifecycleScope.launch { launchNavigationCollector(this@MainActivity, Navigator.navigationFlow) }
        lifecycleScope.launch { collectAccountActions() }
        lifecycleScope.launch { collectLoginState() }
        lifecycleScope.launch { collectGameTracking() }
        lifecycleScope.launch { collectViewEvents() }
        // The player's session: resumed at start and kept alive; when the server has ended it, the
        // app logs out and says so.
        viewModel.startLogin(object : AuthRepository.TimerListener {
            override suspend fun onTimer() = withContext(Dispatchers.Main) {
                viewModel.updateSession()
                showAutoLogout()
            }
        })
        promotionsViewModel.bonusListLiveData.observe(this, BonusObserver())
        // The footer's panic button, where the market shows it: held down, it asks to take a break.
        binding.footer.isVisible = viewModel.isLoggedIn()
        val panicCountdown = CountdownViewModel()
        binding.footer.setContent { PanicButtonView(panicCountdown, viewModel.hasPendingUpdate(), PanicButtonStartAction(this)) }
        // The avatar picker shows the app's texts.
        AvatarStylesHelper.applyStyles(AvatarStylesHelper.config().colors, AvatarTranslations.translated())
        // The toolbar's button logs in, or opens the account once logged in; logged out, no balance shows.
        binding.content.loginButton.text = decodeText("login")
        binding.content.loginButton.setOnClickListener { onLoginMenuClick() }
        // The chat button shows on the pages that offer the chat (WidgetFragment.canShow).
        binding.content.chatButton.text = decodeText("chat.message")
        binding.content.chatButton.setOnClickListener {
            sessionViewModel.openChat(viewModel.getMenuSections().firstOrNull { navController.currentDestination?.id == it.id }?.key.orEmpty())
        }
        supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
                if (f.parentFragment !is NavHostFragment || f is DialogFragment) return
                binding.content.chatButton.isVisible = (f as? WidgetFragment)?.canShow == true
                // A screen that asks nothing of the host shows the main toolbar and the tabs, without a header.
                if (f !is BaseFragment) showBars(toolbar = true, tabs = true, title = null, back = null)
            }
        }, true)
        // The header's back arrow leaves the screen, as the navigation's up.
        binding.screenBack.setOnClickListener { navController.navigateUp() }
        // The bell opens the player's notifications hub; its badge shows the hub's unread count,
        // asked again when the player, the loaded notifications or the hub's socket topic change.
        binding.content.notificationBadge.root.setOnClickListener { Navigator.navigate(MainNavigationEvent.Navigate(ViewIds.notificationsHub, null)) }
        val unread = merge(promotionsViewModel.clientState.asFlow(), getKoin().get<NotificationsRepository>().observeAll(), NotificationHubHandler.messages)
            .map { if (viewModel.hasSession()) runCatching { getKoin().get<ApiGateway>().fetchCount() }.getOrNull() else 0 }
        lifecycleScope.launch { launchNotificationBadge(this@MainActivity, unread) }
        promotionsViewModel.clientState.observe(this) { client ->
            // The tracker tells a login, a logout or another player from the last client it saw.
            navigationObserver.onUserChanged(client)
            binding.content.notificationBadge.root.isVisible = client != null
            binding.content.loginButton.text = decodeText(if (client != null) "account.title" else "login")
            if (client != null) lifecycleScope.launch { refreshClient(client) } else updateBalanceTextFor(binding, null)
        }
        // The notification socket's balance changes the client in place: it reaches the toolbar here.
        getKoin().get<AuthRepository>().balanceState.observe(this) { if (viewModel.getSessionLiveData().value != null) showBalance(binding, it) }
    }

    /** The bottom tabs: one per screen of the configuration's app structure, under its title. */
    private fun setupTabs() {
        val profile = getKoin().get<UserProfile>()
        viewModel.getMenuSections().forEachIndexed { index, tab ->
            binding.tabBar.menu.add(Menu.NONE, tab.id, index, profile.getLabelFor(index + 1) ?: tab.key)
        }
        binding.tabBar.setupWithNavController(navController)
    }

    /**
     * The shown screen's wishes: the main toolbar and the tabs as it asks, and a header with its
     * title and, where there is a screen to go back to (not from a tab's page), its back arrow.
     */
    override fun applyScreenConfig(config: ScreenConfig) {
        val toolbar = config.toolbar
        val title = config.title ?: when (toolbar) {
            is ToolbarConfig.DefaultConfig -> toolbar.label
            is ToolbarConfig.Default -> toolbar.title
            is ToolbarConfig.ScreenHeaderBuilder -> toolbar.title
            is ToolbarConfig.AccountConfig -> toolbar.title
            else -> null
        }
        val canGoBack = config.isBackButtonVisible && navController.previousBackStackEntry != null &&
            binding.tabBar.menu.findItem(navController.currentDestination?.id ?: 0) == null
        val backIcon = (toolbar as? ToolbarConfig.ScreenHeaderBuilder)?.backButtonRes ?: androidx.appcompat.R.drawable.abc_ic_ab_back_material
        showBars(config.isToolbarVisible, config.isBottomBarVisible, title, backIcon.takeIf { canGoBack })
    }

    private fun showBars(toolbar: Boolean, tabs: Boolean, title: String?, back: Int?) {
        setBannerVisibilityFor(if (toolbar) View.VISIBLE else View.GONE)
        binding.tabBar.isVisible = tabs
        binding.screenTitle.text = title
        binding.screenBack.isVisible = back != null
        back?.let { binding.screenBack.setImageResource(it) }
        binding.screenHeader.isVisible = back != null || !title.isNullOrBlank()
    }

    /** Each touch is the player's last action, which the keep-alive reports. */
    override fun onUserInteraction() {
        super.onUserInteraction()
        persistence.setMillisFromLastAction()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
    }

    override fun onStart() {
        super.onStart()
        attachLayoutListener(binding.root, logPreferences)
        DefaultStore.register(this)
        @Suppress("DEPRECATION")
        registerReceiver(connectivityReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        // A deep link that started the app (forwarded by the splash screen); handled here, once the
        // navigation collector listens.
        intent.data?.let { uri ->
            intent.data = null
            viewModel.handleDeepLink(uri)
            Navigator.navigate(MainNavigationEvent.Deeplink(uri.toString()))
        }
    }

    override fun onStop() {
        super.onStop()
        logPopup?.dismiss()
        unregisterReceiver(connectivityReceiver)
        DefaultStore.register(null)
    }

    // The sport switch dialog's "do not ask again" turns on the switch with the sportsbook's token;
    // its confirm opens the sportsbook with the link that the dialog was shown for.
    override fun onSwitchOn() = viewModel.enableFeature()

    override fun onSwitchOff() = viewModel.disableFeature()

    override fun onConfirm() = SportsbookLauncher.openSportsbook(navController.currentBackStackEntry?.arguments?.getString("url"))

    /** Losing the connection is told with the connection-unavailable message. */
    override fun onConnectivityChanged(isConnected: Boolean) {
        if (!isConnected) ErrorDialog.show(decodeText("main.connection.unavailable"))
    }

    override fun onResume() {
        super.onResume()
        jackpotTickers.onResume()
    }

    override fun onPause() {
        super.onPause()
        jackpotTickers.onPause()
    }

    /** A link tapped in a bonus message (BonusDialog) opens in the web view. */
    override fun onValue(value: String) = openUrlAction(value)

    override fun onDone() = Unit

    private val logPreferences: LogPreferences by lazy(SharedPreferencesProvider(this, null, null))

    /** A second finger on the screen opens the log popup (where logging is enabled). */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean =
        onTouchPointerDown(binding.root, ev, logPreferences) ?: super.dispatchTouchEvent(ev)

    /** The log popup shown over this screen, kept so the screen can move and close it. */
    var logPopup: GameLayoutHelper? = null
        private set

    fun setActiveSession(popup: GameLayoutHelper) {
        logPopup = popup
    }

    fun setPushAuthRequested(requested: Boolean) {
        isPushAuthRequested = requested
    }

    /** Shows or hides the toolbar area (a View visibility constant). */
    fun setBannerVisibilityFor(visibility: Int) {
        binding.content.root.visibility = visibility
    }

    /** Puts the toolbar area back to its default: shown, with the current balance. */
    fun resetMainToolbar() {
        setBannerVisibilityFor(View.VISIBLE)
        updateBalanceTextFor(binding, viewModel.getSessionLiveData().value as ClientEntity?)
    }

    /** Writes [client]'s balance into the toolbar; empty without a client. */
    fun updateBalanceTextFor(binding: MainActivityBinding, client: ClientEntity?) =
        showBalance(binding, client?.getBalance())

    /** Shows the refreshed balance of [client] in the toolbar. */
    fun refreshWalletBalance(client: ClientData) = showBalance(binding, client.getBalance())

    // While the balance is hidden the toolbar shows the hidden mark instead of the amount.
    private fun showBalance(binding: MainActivityBinding, balance: Double?) {
        binding.content.balanceText.text = when {
            balance == null -> ""
            persistence.isHideBalance() -> getString(R.string.account_hidden)
            else -> currencyFormats.format(balance)
        }
    }

    /** Sets the notification badge to [count]. */
    suspend fun updateBadgeCount(count: Int) = NotificationBadgeUpdater(this).emit(count)

    /** Opens the avatar picker from the account screen, with the styles it was last shown with. */
    fun openInfoDialog() {
        val config = AvatarStylesHelper.config()
        avatarLauncher.show(
            config.colors,
            config.translations,
            supportFragmentManager,
            AvatarEntryPoint.USER_PROFILE
        )
    }

    /** A game could not be opened. */
    fun showErrorDialogFor() = showGenericErrorDialog()

    /** No chat page is configured: the chatbot is opened instead. */
    suspend fun handleUnsetChat(activity: MainActivity) = activity.startChatbotIfAvailable()


    // Forwards a destination id and its arguments as a navigation event
    object ActionPoster : (Int, Bundle?) -> Unit {
        /**
         * The first argument is the destination id and the second its optional arguments; both
         * pass through unchanged.
         */
        override fun invoke(p1: Int, p2: Bundle?) {
            Navigator.navigate(MainNavigationEvent.Navigate(p1, p2))
        }
    }


    /**
     * Each provider resolves its type from Koin on every call, with the given qualifier and
     * parameters, rather than holding one instance.
     */
    class RepositoryProvider(
        private val componentCallbacks: ComponentCallbacks,
        private val qualifier: Qualifier?,
        private val parameters: (() -> ParametersHolder)?
    ) : () -> Repository {
        /**
         * Passing a null qualifier and null parameters resolves the default definition for the
         * type.
         */
        override fun invoke(): Repository =
            componentCallbacks.getKoin().get<Repository>(qualifier, parameters)
    }

    class AvatarLauncherProvider(
        private val componentCallbacks: ComponentCallbacks,
        private val qualifier: Qualifier?,
        private val parameters: (() -> ParametersHolder)?
    ) : () -> AvatarLauncher {
        override fun invoke(): AvatarLauncher =
            componentCallbacks.getKoin().get<AvatarLauncher>(qualifier, parameters)
    }

    class AccountScreenFactoryProvider(
        private val componentCallbacks: ComponentCallbacks,
        private val qualifier: Qualifier?,
        private val parameters: (() -> ParametersHolder)?
    ) : () -> AccountScreenFactory {
        override fun invoke(): AccountScreenFactory =
            componentCallbacks.getKoin().get<AccountScreenFactory>(qualifier, parameters)
    }

    class DefaultStoreProvider(
        private val componentCallbacks: ComponentCallbacks,
        private val qualifier: Qualifier?,
        private val parameters: (() -> ParametersHolder)?
    ) : () -> DefaultStore {
        override fun invoke(): DefaultStore =
            componentCallbacks.getKoin().get<DefaultStore>(qualifier, parameters)
    }

    class CurrencyFormatsProvider(
        private val componentCallbacks: ComponentCallbacks,
        private val qualifier: Qualifier?,
        private val parameters: (() -> ParametersHolder)?
    ) : () -> CurrencyFormats {
        override fun invoke(): CurrencyFormats =
            componentCallbacks.getKoin().get<CurrencyFormats>(qualifier, parameters)
    }

    class SharedPreferencesProvider(
        private val componentCallbacks: ComponentCallbacks,
        private val qualifier: Qualifier?,
        private val parameters: (() -> ParametersHolder)?
    ) : () -> LogPreferences {
        override fun invoke(): LogPreferences = componentCallbacks.getKoin()
            .get<LogPreferences>(qualifier, parameters)
    }

    class DataPersistenceProvider(
        private val componentCallbacks: ComponentCallbacks,
        private val qualifier: Qualifier?,
        private val parameters: (() -> ParametersHolder)?
    ) : () -> DataPersistence {
        override fun invoke(): DataPersistence = componentCallbacks.getKoin()
            .get<DataPersistence>(qualifier, parameters)
    }

    class CacheEntityProvider(
        private val componentCallbacks: ComponentCallbacks,
        private val qualifier: Qualifier?,
        private val parameters: (() -> ParametersHolder)?
    ) : () -> CacheEntity {
        override fun invoke(): CacheEntity = componentCallbacks.getKoin()
            .get<CacheEntity>(qualifier, parameters)
    }

    class NavigationEventHandler(private val activity: MainActivity) :
        FlowCollector<MainNavigationEvent> {

        override suspend fun emit(value: MainNavigationEvent) {
            when (value) {
                is MainNavigationEvent.PopBackStack -> {
                    // Pops only the top destination.
                    activity.navController.popBackStack()
                }

                is MainNavigationEvent.Navigate -> {
                    activity.navController.navigate(value.resId, value.bundle)
                }

                is MainNavigationEvent.PopBackLogin -> {
                    // Inclusive pop, so the login destination itself is removed along with
                    // everything above it; a dialog that the login brought up above it before
                    // this event (the bonus dialog) is shown again, as it stands (its own arguments).
                    val above = activity.navController.currentBackStackEntry?.takeIf { it.destination.navigatorName == "dialog" }
                    val shown = above?.let { activity.navHost.childFragmentManager.findFragmentByTag(it.id)?.arguments }
                    if (activity.navController.popBackStack(ViewIds.LOGIN, true) && above != null) {
                        activity.navController.navigate(above.destination.id, shown ?: above.arguments)
                    }
                }

                is MainNavigationEvent.PopBackMyAccount -> {
                    // Inclusive pop, so the account destination is removed along with everything
                    // above it.
                    activity.navController.popBackStack(ViewIds.MY_ACCOUNT, true)
                }

                is MainNavigationEvent.Dismiss -> {
                    // Opens the promotions menu section, if the menu has one
                    val promoSection = activity.viewModel.getMenuSections()
                        .find { section -> section.key == MenuSection.PROMO.key }
                    // With no matching section, the event is dropped and nothing navigates.
                    if (promoSection != null) {
                        activity.navController.navigate(promoSection.id)
                    }
                }

                else -> Unit
            }
        }
    }

    class NotificationBadgeUpdater(private val activity: MainActivity) : FlowCollector<Int?> {
        override suspend fun emit(value: Int?) {
            // A null count is treated as zero, which hides the badge.
            val count = value ?: 0
            val isVisible = count != 0
            with(activity.binding.content.notificationBadge.notificationCountImage) {
                // GONE rather than INVISIBLE, so the hidden badge takes no layout space.
                visibility = if (isVisible) View.VISIBLE else View.GONE
                // Text is set only while visible; a hidden badge keeps its last text until a
                // non-zero count arrives.
                if (isVisible) {
                    // Counts above 100 are capped in the badge text
                    text = if (count > 100) "+100" else count.toString()
                }
            }
        }
    }

    private suspend fun MainActivity.launchNavigationCollector(
        lifecycleOwner: LifecycleOwner,
        flow: Flow<MainNavigationEvent>
    ) {
        // Collection runs while the owner is at least CREATED and is cancelled when it drops below
        // that state, so navigation events are handled between creation and destruction.
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
            flow.collect(NavigationEventHandler(this@MainActivity))
        }
    }

    private suspend fun MainActivity.launchNotificationBadge(
        lifecycleOwner: LifecycleOwner,
        countFlow: Flow<Int?>
    ) {
        // Same lifecycle bound as the navigation collector; the badge only updates while the owner
        // is at least CREATED.
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
            countFlow.collect(NotificationBadgeUpdater(this@MainActivity))
        }
    }

    /**
     * The cast throws ClassCastException for a non-Int value and NullPointerException-style
     * failure for null, so callers must pass an Int.
     */
    private suspend fun continueWith(value: Any?) = setBannerVisibilityFor(value as Int)

    private suspend fun hideDelayedLoading() {
        // Waits 1.5 seconds before clearing the push auth flag; if the calling coroutine is
        // cancelled during the wait, the flag is left set.
        delay(1500)
        setPushAuthRequested(false)
    }


    /**
     * The dialog text is looked up by key through decodeText.
     */
    private fun showAutoLogout() = ErrorDialog.show(decodeText("client.autologout"))
}
