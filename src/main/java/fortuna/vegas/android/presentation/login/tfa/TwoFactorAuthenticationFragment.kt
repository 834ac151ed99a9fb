/*
 * Screen that asks for a six-digit code, sends it to a login view model shared with the activity,
 * and moves on according to the status code that comes back. onViewCreated reads the arguments
 * first, then sets up views, listeners and the state observer; the listeners and the state
 * handling use the flags and credentials that readArguments stores. Submitting calls
 * verifyTwoFactor. Tapping the resend text re-runs performLogin, limited by a 20-second window
 * measured from lastSendTime. Each state event is consumed once: 200 continues the login, 409
 * shows an inline error and 401 opens another screen.
 */
package fortuna.vegas.android.presentation.login.tfa

import app.promo.AccountViewModel
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import base.BaseFragment
import app.config.UserProfile as AppConfig
import app.ui.binding.FormScreenBinding
import fortuna.vegas.android.R
import fortuna.vegas.android.data.local.sharedpreferences.DataPersistence
import fortuna.vegas.android.presentation.main.MainNavigationEvent
import fortuna.vegas.android.presentation.main.Navigator
import fortuna.vegas.android.utils.hideKeyboard
import fortuna.vegas.android.utils.textOf
import kotlin.math.min
import app.login.LoginViewModel
import app.loginstate.LoginState
import app.loginstate.decodeText
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.request.LoginBody
import app.toolbar.ToolbarConfig

class TwoFactorAuthenticationFragment : BaseFragment() {

    private var automaticLogin: Boolean = false
    private var binding: FormScreenBinding? = null
    private var fingerprintEnabled: Boolean = false
    private var showTrustedDevice: Boolean = false
    private var credentials: LoginBody = LoginBody("")

    private val tfaViewModel: LoginViewModel by activityViewModel()
    private val dataPersistence: DataPersistence by inject()
    private val accountViewModel: AccountViewModel by viewModel()
    private val componentService: AppConfig by inject()

    /**
     * Set when the fragment is built, so a resend only passes once 20 seconds have gone by since
     * then or since the last allowed resend.
     */
    private var lastSendTime = SystemClock.elapsedRealtime()

    // A resend is allowed at most once every 20 seconds; a successful check restarts the interval.
    private fun canResend(): Boolean {
        val now = SystemClock.elapsedRealtime()
        // Example: 25000 ms since lastSendTime gives true and moves lastSendTime to now; 12000 ms
        // gives false and leaves it unchanged.
        return (now - lastSendTime).also { if (it > 20000) lastSendTime = now } > 20000
    }

    // The id is cut to at most 35 characters.
    private fun buildCaId(): String {
        // The prefix is five characters, so at most 30 characters of the device id survive the
        // cut.
        val raw = "a.CA.${dataPersistence.getDeviceId()}"
        return raw.substring(0, min(raw.length, 35))
    }

    private fun readArguments() {
        // Missing arguments fall back to empty strings and false, so credentials can hold empty
        // fields.
        val password = arguments?.getString("password", "") ?: ""
        val username = arguments?.getString("username", "") ?: ""
        fingerprintEnabled = arguments?.getBoolean("fingerprint_enabled", false) ?: false
        showTrustedDevice = arguments?.getBoolean("show_trusted_device", false) ?: false
        automaticLogin = arguments?.getBoolean("automatic_login_two_factor", false) ?: false
        credentials = LoginBody(username, password, dataPersistence.isKeepMeLoggedIn())
    }

    private fun getResendSecondsLeft(): Int {
        // Integer division drops the fraction: 5500 ms elapsed gives 14500 / 1000 = 14. Right
        // after an allowed resend the result is 20.
        val remaining = (20000L - (SystemClock.elapsedRealtime() - lastSendTime)) / 1000
        // A window that has just run out would give 0, so the value never goes below 1.
        return if (remaining.toInt() < 1) 1 else remaining.toInt()
    }

    override fun getToolbarConfig(): ToolbarConfig {
        return ToolbarConfig.ScreenHeaderBuilder(
                name = decodeText("2FA.screen.title"),
                backButtonRes = R.drawable.nd_btn_close
        )
    }

    /**
     * Only 409 and 401 are handled. Any other code changes nothing apart from the progress bar,
     * which the observer has already hidden.
     */
    private fun handleError(code: Int, message: String?) {
        when (code) {
            409 -> {
                val errorView = binding?.descriptionText
                if (errorView != null) {
                    // The server message takes priority, and the localized text is used only when
                    // it is null.
                    errorView.text = message ?: decodeText("2FA.smsCode.fail")
                    errorView.visibility = View.VISIBLE
                }
                binding?.inputField?.requestFocus()
            }
            // The automatic-login flag is passed on so the next screen can take the same back
            // path.
            401 -> Navigator.navigate(MainNavigationEvent.Navigate(R.id.fragment_tfa_otp, Bundle().apply {
                putBoolean("automatic_login_two_factor", automaticLogin)
            }))
        }
    }

    private fun handleResponse(code: Int, message: String?) {
        if (code == SUCCESS_CODE) {
            sendVerification()
        } else {
            handleError(code, message)
        }
    }

    /**
     * Also runs when the view model reports ValidationsNeeded, not only on a back press.
     */
    private fun onBackClicked() {
        if (automaticLogin) {
            Navigator.navigateBack()
        } else {
            if (accountViewModel.isRgEnabled) {
                // The first callback opens the URL it receives. The second callback returns to
                // login, the same as when the popup is disabled.
                accountViewModel.showRgPopup({
                    Navigator.navigateToUrl(it)
                }, {
                    Navigator.navigate(MainNavigationEvent.PopBackLogin)
                })
            } else {
                Navigator.navigate(MainNavigationEvent.PopBackLogin)
            }
        }
    }

    private fun requestResend() {
        val canSend = canResend()
        if (canSend) {
            binding?.descriptionText?.visibility = View.GONE
            tfaViewModel.performLogin(credentials, fingerprintEnabled)
        }
        // The banner shows either way. canSend selects the success or fail text and colour.
        showInfoBanner(canSend)
    }

    private fun setupClickListeners() {
        binding?.let { b ->
            b.submitButton.setOnClickListener {
                b.summaryText.visibility = View.GONE
                // Only exactly six characters go on. Any other length shows the validation message
                // and nothing is sent.
                if (b.inputField.textOf().length != 6) {
                    binding?.descriptionText?.let { tv ->
                        tv.text = decodeText("2FA.smsCode.validation.fail")
                        tv.visibility = View.VISIBLE
                    }
                } else {
                    // A visible progress bar marks a request in flight, so a second tap is ignored
                    // until the observer hides it.
                    if (binding?.progressBar?.visibility == View.VISIBLE) return@setOnClickListener
                    it.hideKeyboard()
                    binding?.progressBar?.visibility = View.VISIBLE
                    binding?.descriptionText?.visibility = View.GONE
                    // The remember-device checkbox value and the truncated device id are sent
                    // together with the code.
                    tfaViewModel.verifyTwoFactor(b.inputField.textOf(), b.rememberCheckBox.isChecked, buildCaId())
                }
            }
            b.subtitleText.setOnClickListener { requestResend() }
            b.headerText.setOnClickListener {
                Navigator.navigate(MainNavigationEvent.Navigate(R.id.fragment_help_menu, null))
            }
        }
    }

    private fun observeState() {
        tfaViewModel.state.observe(viewLifecycleOwner) {
            // Events that were already handled come back as null and are skipped, so rotating the
            // screen does not repeat navigation.
            val state = it?.getContentIfNotHandled() ?: return@observe
            // Hidden for every new state, including the ones the when below ignores, which
            // re-enables submit.
            binding?.progressBar?.visibility = View.GONE
            when (state) {
                is LoginState.ValidationsNeeded -> onBackClicked()
                is LoginState.TwoFactorResponse -> handleResponse(state.code, state.errorMessage)
                else -> {}
            }
        }
    }

    private fun setupTrustDevice() {
        if (showTrustedDevice) {
            binding?.optionsLayout?.visibility = View.VISIBLE
            // The checkbox starts from the config value. The options block stays hidden unless the
            // argument asked for it.
            binding?.rememberCheckBox?.setChecked(componentService.isFrozen)
        }
        binding?.detailsLayout?.visibility = if (!componentService.isAvailable) View.GONE else View.VISIBLE
    }

    private fun adjustSmsPadding() {
        binding?.inputField?.apply {
            // setPadding works in pixels. The left padding is cleared and the bottom is reduced by
            // PADDING_ADJUST.
            setPadding(0, paddingTop, paddingRight, paddingBottom - PADDING_ADJUST)
        }
    }

    private fun showInfoBanner(canSend: Boolean) {
        binding?.summaryText?.let { banner ->
            banner.setBackgroundColor(banner.resources.getColor(if (canSend) R.color.success_background else R.color.error_background, null))
            val key = if (canSend) "2FA.info.success" else "2FA.info.fail"
            // The %d placeholder gets a leading space plus the remaining seconds, worked out after
            // canResend may have reset the window.
            banner.text = decodeText(key).replace("%d", " ${getResendSecondsLeft()}")
            banner.visibility = View.VISIBLE
        }
    }

    private fun bindStrings() {
        binding?.let { b ->
            b.inputLayout.hint = decodeText("2FA.smsCode.title")
            b.submitButton.text = decodeText("2FA.auth.button")
            b.errorText.text = decodeText("2FA.title")
            b.hintText.text = decodeText("2FA.desc")
            b.noteText.text = decodeText("2FA.resend.title")
            b.subtitleText.text = decodeText("2FA.resend.button")
            b.headerText.text = decodeText("2FA.contact.support")
            b.statusText.text = decodeText("2FA.wait.resend")
            b.footerText.text = decodeText("2FA.trust.device.text")
        }
    }

    private fun sendVerification() {
        if (automaticLogin) {
            // Automatic login restarts with the stored username and fingerprint setting instead of
            // the credentials from the arguments.
            tfaViewModel.startLogin(LoginBody(dataPersistence.getUsername()), dataPersistence.isFingerprintEnabled())
        } else {
            tfaViewModel.clearValidations()
            // clearValidations runs first, so this check sees only what remains afterwards. If
            // anything is left, the flow is marked pending and this screen is popped.
            if (tfaViewModel.validations.isEmpty()) {
                tfaViewModel.startLogin(credentials, fingerprintEnabled)
            } else {
                tfaViewModel.twoFactorPending = true
                Navigator.navigate(MainNavigationEvent.PopBackStack)
            }
        }
    }

    override fun hasBottomBar() = false

    override fun hasTopBar() = false

    companion object {
        private const val PADDING_ADJUST = 8
        private const val SUCCESS_CODE = 200
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FormScreenBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // After this, every binding?. call in the handlers above does nothing.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must come first, because setupTrustDevice reads showTrustedDevice and the handlers use
        // credentials and automaticLogin.
        readArguments()
        setupTrustDevice()
        bindStrings()
        adjustSmsPadding()
        setupClickListeners()
        observeState()
    }
}
