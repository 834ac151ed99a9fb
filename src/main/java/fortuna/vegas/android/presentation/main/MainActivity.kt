package fortuna.vegas.android.presentation.main

import android.content.ComponentCallbacks
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.ui.binding.MainActivityBinding
import logpopup.GameLayoutHelper
import fortuna.vegas.android.R
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import analytics.bloomreach.CacheEntity
import app.config2.AvatarLauncher
import fortuna.vegas.android.data.local.sharedpreferences.DataPersistence
import fortuna.vegas.android.data.local.sharedpreferences.LogPreferences
import fortuna.vegas.android.utils.ErrorDialog
import gamefilter.CurrencyFormats
import kotlinx.coroutines.delay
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

/**
 * The main screen: the toolbar area with the notification badge, the navigation host that holds
 * every destination of the main graph, and the bottom tabs.
 */
class MainActivity : AppCompatActivity() {

    lateinit var binding: MainActivityBinding

    val viewModel: MainViewModel by viewModel()

    val navController: NavController
        get() = (supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment).navController

    /** Set while a push notification's login is being completed; cleared after a short delay. */
    var isPushAuthRequested = false
        private set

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
        lifecycleScope.launch { launchNavigationCollector(this@MainActivity, Navigator.navigationFlow) }
    }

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
                    // everything above it.
                    activity.navController.popBackStack(ViewIds.LOGIN, true)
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
