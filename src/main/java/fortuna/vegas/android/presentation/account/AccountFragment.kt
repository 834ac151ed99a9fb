/*
 * Shows the signed-in client's account screen: name, balance, bonus and currency labels, a menu
 * list, an avatar, and buttons for deposit, refresh and logout. Once the view exists,
 * onViewCreated fills the texts and the menu, then subscribes to view-model LiveData whose client,
 * scan and completion values update labels or navigate elsewhere. The current client and the
 * refreshing flag live in the companion object, so every instance of this fragment shares them. A
 * refresh tap starts the button animation and sets refreshing; the next non-null client stops it
 * and shows a toast.
 */
package fortuna.vegas.android.presentation.account

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Toast
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import account.RegisterUseCase as AccountViewModel
import account.AccountAdapter as AvatarAdapter
import account.AccountItemListener as SelectItemListener
import app.analytics.AnalyticsTracker
import app.animation.Animations
import app.auth.AuthRepository
import avatar.components.avatarImage as AvatarContent
import accountaction.AccountViewModel as AvatarRepository
import app.config2.AvatarLauncher
import entrypoint.AvatarEntryPoint as AvatarPickerSource
import base.BaseFragment
import app.loginstate.openUrl as openExternalLink
import app.loginstate.translated
import app.config.UserProfile
import gamefilter.CurrencyFormats
import databinding.AccountBinding
import app.events.RefreshBus
import fortuna.vegas.android.R
import fortuna.vegas.android.data.local.sharedpreferences.DataPersistence
import fortuna.vegas.android.data.model.entity.ClientEntity
import fortuna.vegas.android.data.model.entity.MenuItem2
import fortuna.vegas.android.presentation.main.MainNavigationEvent
import fortuna.vegas.android.presentation.main.Navigator
import fortuna.vegas.android.utils.ErrorDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.language.LanguageViewModel
import app.localization.TranslationStore
import market.MarketConfig
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import settings.SettingsStore
import app.toolbar.ToolbarConfig

class AccountFragment : BaseFragment() {
    /**
     * Set in onCreateView and cleared in onDestroy; binding_ dereferences it with !!, so reading
     * binding_ outside that window throws NullPointerException.
     */
    private var binding: AccountBinding? = null
    private val binding_: AccountBinding get() = binding!!

    private val accountViewModel: AccountViewModel by viewModel()
    private val dataPersistence: DataPersistence by inject()
    /**
     * Scoped to the activity, so this language LiveData is shared with the activity's other
     * fragments that use the same view model.
     */
    private val eventViewModel: LanguageViewModel by activityViewModel()
    private val walletService: MarketConfig by inject()
    private val sessionManager: UserProfile by inject()
    private val contentHost: AvatarRepository by inject()
    private val currencyFormatter: CurrencyFormats by inject()
    private val settingsStore: SettingsStore by inject()
    private val logoutHandler: AvatarLauncher by inject()
    private val depositHandler: RefreshBus by inject()

    /**
     * Replaced each time filterVisibleAccounts calls back with a new item list.
     */
    private var adapter: AvatarAdapter? = null

    override fun getToolbarConfig(): ToolbarConfig = ToolbarConfig.Default(
        TranslationStore.translate("account.title") // localized title
    )

    override fun shouldShowTopBar(): Boolean = false
    override fun shouldShowBottomNav(): Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false: the container only supplies layout params, and the fragment
        // manager attaches the returned root itself.
        binding = AccountBinding.inflate(inflater, container, false)
        return binding_.root
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
        stopRefreshAnimation()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Labels, avatar and menu are first built from current values; the observers set up
        // afterwards keep them in step with later changes.
        AnalyticsTracker.trackScreenView(activity, "account")

        setAvatarImageIfNeeded()
        updateTexts()
        loadAdapterItems()

        observeViewModels()

        setupClickListeners()
        observeAvatarUpdates()
    }

    private fun observeAvatarUpdates() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED, is cancelled when it stops,
            // and restarts on the next start; every emission from reloads reloads the avatar,
            // whatever value it carries.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                depositHandler.reloads.collect {
                    setAvatarImageIfNeeded()
                }
            }
        }
    }

    private fun setupClickListeners() {
        // setBalanceHidden also writes isChecked; setting the value the switch already has does
        // not call this listener again, so there is no loop.
        binding_.hideBalanceSwitch.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                setBalanceHidden(true)
                AnalyticsTracker.trackEvent("account_balance_hidden")
            } else {
                setBalanceHidden(false)
                AnalyticsTracker.trackEvent("account_balance_visible")
            }
        }

        binding_.logoutButton.setOnClickListener {
            accountViewModel.logoutUser(true)

            AnalyticsTracker.trackEvent("account_interaction_logout")
        }

        binding_.avatarView.setOnClickListener {
            triggerActionClick()
        }

        binding_.depositButton.setOnClickListener {
            accountViewModel.onAccountInteraction("DepositButton")
        }

        binding_.refreshButton.setOnClickListener {
            // submitRegistration gets no listener here, unlike in observeViewModels; the stored
            // "refresh" key is removed before the animation starts, and the animation only stops
            // when loginState next delivers a non-null client.
            accountViewModel.submitRegistration(null)
            accountViewModel.removeStoredKey("refresh")
            startRefreshAnimation()
        }
    }

    private fun observeViewModels() {
        // Observe language changes
        eventViewModel.currentLanguage().observe(viewLifecycleOwner) {
            it?.let { updateTexts() }
        }

        // onTimer switches to Dispatchers.Main before touching UI, and isAdded skips the dialog
        // when the fragment is no longer attached; confirming the dialog logs the user out.
        accountViewModel.submitRegistration(object : AuthRepository.TimerListener {
            override suspend fun onTimer() {
                withContext(Dispatchers.Main) {
                    if (isAdded) {
                        ErrorDialog.show(translated("client.autologout")) {
                            accountViewModel.logoutUser(true)
                        }
                    }
                }
            }
        })

        accountViewModel.loginState.observe(viewLifecycleOwner) { clientEntity ->
            if (clientEntity != null) {
                // The account_name format string receives first name, then last name, as its two
                // arguments.
                binding_.nameText.text = String.format(resources.getString(R.string.account_name), clientEntity.firstname, clientEntity.lastname)
                // The username is written only when runIfEnabled runs its block; otherwise
                // usernameText keeps its previous text.
                walletService.runIfEnabled {
                    binding_.usernameText.text = clientEntity.username
                }

                // Stores the new account, then reapplies the saved hidden-balance choice, so the
                // labels are built from this account.
                setAccount(clientEntity)
                setBalanceHidden(dataPersistence.isHideBalance())
                // Any non-null client ends a pending refresh; stopRefreshAnimation does nothing
                // unless refreshing was set.
                stopRefreshAnimation()
            } else {
                // A null client is treated as a lost session: the account closes and the login opens
                // in its place.
                Navigator.navigate(MainNavigationEvent.PopBackStack)
                Navigator.navigateToLogin()
            }
        }

        accountViewModel.scanEvent.observe(viewLifecycleOwner) {
            it?.let { event ->
                val item = event.getContentIfNotHandled()
                // A null from getContentIfNotHandled skips all navigation.
                if (item != null) {
                    // Types are checked in order: "DepositScan" opens the scan destination,
                    // "vegas_status" picks the in-app web view or an external link by
                    // useInAppBrowser, and any other type opens the web view only when its url is
                    // non-empty, so an empty url does nothing.
                    if (item.accountType == "DepositScan") {
                        Navigator.navigate(
                            MainNavigationEvent.Navigate(
                                R.id.depositScan,
                                null
                            )
                        )
                    } else if (item.accountType == "vegas_status") {
                        if (sessionManager.useInAppBrowser()) {
                            Navigator.navigate(
                                MainNavigationEvent.AccountWebView(
                                    item.url,
                                    item.accountType
                                )
                            )
                        } else {
                            val ctx = context
                            // With no context the link is not opened and nothing else happens.
                            if (ctx != null) {
                                openExternalLink(
                                    ctx,
                                    item.url,
                                    AccountFragment::class.java.name
                                )
                            }
                        }
                    } else if (item.url.length > 0) {
                        Navigator.navigate(
                            MainNavigationEvent.AccountWebView(
                                item.url,
                                item.accountType
                            )
                        )
                    }
                }
            }
        }

        accountViewModel.completedEvent.observe(viewLifecycleOwner) {
            // Any non-null value navigates back; its content is never read.
            it?.let {
                Navigator.navigateBack()
            }
        }
    }

    private fun setAvatarImageIfNeeded() {
        // Also called from the reloads collector, so it returns early when no binding exists.
        if (binding == null) return
        // When the avatar is not visible, nothing is hidden or reset here; the view keeps its
        // layout visibility and padding.
        if (sessionManager.avatar.isVisible) {
            binding_.avatarView.visibility = View.VISIBLE
            applyPadding()
            contentHost.loadAvatarIcon { avatarImage ->
                binding_.avatarView.setContent {
                    // Draws the image at 58 dp; tapping it calls the same triggerActionClick as
                    // tapping avatarView.
                    AvatarContent(58.dp, avatarImage, null, { triggerActionClick() })
                }
            }
        }
    }

    // Opens the avatar picker
    private fun triggerActionClick() {
        logoutHandler.show(
            settingsStore.avatarOptions(),
            settingsStore.avatarStyle(),
            parentFragmentManager,
            AvatarPickerSource.OTHER
        )
    }

    private fun applyPadding() {
        // Converts 10 dp to pixels: at density 2.0 that is 20 px, and at 2.75 it is 27.5,
        // truncated by toInt to 27.
        val scale = resources.displayMetrics.density
        binding!!.nameText.setPadding(
            (scale * 10).toInt(),
            binding_.nameText.paddingTop,
            binding_.nameText.paddingRight,
            binding_.nameText.paddingBottom
        )
        binding!!.usernameText.setPadding(
            (scale * 10).toInt(),
            binding_.nameText.paddingTop,
            binding_.nameText.paddingRight,
            binding_.nameText.paddingBottom
        )
    }

    private fun updateTexts() {
        binding!!.accountTitle.text = TranslationStore.translate("account.account")
        binding!!.hideBalanceSwitch.text = TranslationStore.translate("account.hideBalance.switch")
        binding!!.depositButton.text = TranslationStore.translate("account.deposit")
        binding!!.logoutButton.text = TranslationStore.translate("account.logout")
    }

    private fun setBalanceHidden(hidden: Boolean) {
        val binding = binding_
        // The choice is saved before the labels are rebuilt, and the switch is set last so it
        // matches the value being applied.
        dataPersistence.setHideBalance(hidden)
        updateBalanceText(binding, hidden)
        updateBonusLabel(binding, hidden)
        updateCurrencyLabel(binding, hidden)
        binding.hideBalanceSwitch.isChecked = hidden
    }

    private fun updateBalanceText(binding: AccountBinding, hideBalance: Boolean) {
        val text = if (hideBalance) {
            getString(R.string.account_hidden)
        } else {
            // With no stored account, format is given null.
            currentAccount.let {
                currencyFormatter.format(it?.getBalance())
            }
        }
        binding.balanceText.text = text
    }

    private fun updateCurrencyLabel(binding: AccountBinding, hideBalance: Boolean) {
        // Hidden state clears the currency rather than showing the hidden placeholder used for
        // balance and bonus.
        binding.currencyText.text = if (hideBalance) "" else {
            currencyFormatter.currencyCode()
        }
    }

    private fun updateBonusLabel(binding: AccountBinding, hideBonus: Boolean) {
        binding.bonusText.text = if (hideBonus) {
            getString(R.string.account_hidden)
        } else {
            // Joins the translated label, a space and the formatted bonus; a label "Bonus" and a
            // formatted "10.00" give "Bonus 10.00".
            translated("account.bonus.label") + " " + currencyFormatter.format(
                currentAccount?.getBonus(),
            )
        }
    }

    private fun loadAdapterItems() {
        // Each callback builds a new adapter whose item clicks pass the item's name to
        // onAccountInteraction, the same call the deposit button makes with "DepositButton".
        accountViewModel.filterVisibleAccounts {
            adapter = AvatarAdapter(
                it,
                object : SelectItemListener {
                    override fun onItemClick(item: MenuItem2) {
                        accountViewModel.onAccountInteraction(item.name)
                    }
                }
            )
            binding_.menuList.adapter = adapter
            // The slide-from-bottom layout animation plays when the list next lays out its
            // children.
            binding_.menuList.layoutAnimation =
                AnimationUtils.loadLayoutAnimation(
                    binding_.menuList.context,
                    R.anim.layout_slide_from_bottom
                )
        }
    }

    private fun showRefreshedToast() {
        // Without a context there is nowhere to show the toast, so it is skipped.
        if (context == null) return
        Toast.makeText(
            context,
            TranslationStore.translate("client.balance.refreshed"),
            Toast.LENGTH_SHORT
        ).show()
    }

    private fun startRefreshAnimation() {
        Animations.showAnimatedVector(
            view,
            binding_.refreshButton,
            R.drawable.refresh_animation
        )
        // Set after the animation starts; because it lives in the companion object, a later
        // instance of this fragment sees the same value.
        refreshing = true
    }

    private fun stopRefreshAnimation() {
        try {
            if (refreshing) {
                val drawable = binding_.refreshButton.drawable
                // refreshing is cleared, and the toast shown, only when the drawable is an
                // AnimatedVectorDrawableCompat; otherwise the flag stays true.
                if (drawable is AnimatedVectorDrawableCompat) {
                    drawable.stop()
                    showRefreshedToast()
                    refreshing = false
                }
            }
        } catch (e: Exception) {
            // Any exception is logged and not rethrown, so callers continue.
            Log.e("EXCEPTION", "Stop refresh animation - ${e.message}")
        }
    }

    override fun onBackPressed(fromUser: Boolean): Boolean {
        // A scrolled screen goes back to the top first; at the top, back leaves the screen.
        val scrolled = binding!!.scrollView.scrollY != 0
        // Runs whether or not the view was scrolled; at the top it changes nothing.
        binding!!.scrollView.smoothScrollTo(0, 0)
        return scrolled
    }

    companion object {
        /**
         * Shared by all instances; setAccount writes it, and the balance and bonus labels read it.
         */
        private var currentAccount: ClientEntity? = null
        private var refreshing = false

        /**
         * A null argument clears the stored account, after which the labels format a null balance
         * and bonus.
         */
        fun setAccount(account: ClientEntity?) {
            currentAccount = account
        }
    }
}
