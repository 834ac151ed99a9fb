/*
 * Drives a login screen: it shows a username/password form, checks both fields, sends the
 * credentials to the activity-scoped LoginViewModel, and reacts to each LoginState that model
 * publishes by updating the form, opening a dialog or navigating. onCreateView creates the view
 * binding, and onViewCreated then wires listeners, starts observing state and tries a biometric
 * auto-login, in that order. A ClientSuccess state leads to closeLogin, which sets a flag so that
 * onDestroy resets the shared state to Idle. When the model reports ValidationsNeeded,
 * handleNavigation looks only at the first pending validation and opens the matching screen or
 * dialog. onTermsAccepted and onResume also call handleNavigation.
 */
package fortuna.vegas.android.presentation.login

import app.promo.AccountViewModel
import app.analytics.AnalyticsTracker
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import base.BaseFragment
import com.google.android.material.snackbar.Snackbar
import com.suke.widget.SwitchButton
import app.config.UserProfile
import app.ui.binding.FormBinding
import app.config3.EntryPoint as OpenLoginEnum
import fortuna.vegas.android.data.local.sharedpreferences.DataPersistence
import fortuna.vegas.android.data.model.retrofit.response.error.LoginErrorResponse
import fortuna.vegas.android.presentation.dialogs.InfoDialog
import fortuna.vegas.android.presentation.dialogs.LoginErrorDialog
import fortuna.vegas.android.presentation.main.MainNavigationEvent
import fortuna.vegas.android.presentation.main.Navigator
import fortuna.vegas.android.presentation.notifications.NotificationsPermissionDialog
import fortuna.vegas.android.presentation.termsandconditions.TermsAndConditionsDialog
import fortuna.vegas.android.utils.hideKeyboard
import fortuna.vegas.android.utils.textOf
import fortuna.vegas.android.utils.validateNotEmpty
import java.util.concurrent.Executors
import app.localization.TranslationStore
import app.login.LoginViewModel
import app.loginstate.LoginState
import loginstate.StateEvent
import app.loginstate.ValidationItem as TileSpec
import app.loginstate.decodeText
import app.loginstate.isGooglePlayAvailable
import app.navigation.StyleIds
import app.navigation.ViewIds
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import mn.TermsListener as ParcelableScreen
import app.toolbar.ToolbarConfig

/**
 * Implements the terms callback: showTermsDialog passes this fragment to the dialog, which later
 * calls onTermsAccepted.
 */
class LoginFragment : BaseFragment(), ParcelableScreen {

    companion object {
        /**
         * Subtracted from the bottom padding of both input fields, so a bottom padding of 24
         * becomes 16.
         */
        private const val PADDING_OFFSET = 8
    }

    /**
     * Set in onCreateView and cleared in onDestroy; getBinding uses !!, so any call outside that
     * window throws a NullPointerException.
     */
    private var binding: FormBinding? = null

    /**
     * Nullable because arguments?.getBoolean yields null when the fragment has no arguments; every
     * reader falls back to false with ?: false.
     */
    private var fingerprintEnabled: Boolean? = false
    /**
     * Set only by closeLogin. onDestroy resets the shared login state only when this is true.
     */
    private var shouldCloseOnDestroy = false
    /**
     * Shared with the activity through Koin's activityViewModel, so its state outlives this
     * fragment. The AccountViewModel below is scoped to this fragment only.
     */
    private val loginViewModel: LoginViewModel by activityViewModel()
    private val viewModel: AccountViewModel by viewModel()
    private val configRepository: UserProfile by inject()
    private val dataPersistence: DataPersistence by inject()

    private fun getBinding(): FormBinding = binding!!

    private fun adjustButtonPadding() {
        getBinding().loginUsername.apply {
            // Left padding is forced to 0 and bottom padding is reduced; top and right padding are
            // kept.
            setPadding(0, paddingTop, paddingRight, paddingBottom - PADDING_OFFSET)
        }

        getBinding().loginPassword.apply {
            setPadding(0, paddingTop, paddingRight, paddingBottom - PADDING_OFFSET)
        }
    }

    private fun bindLocalizedStrings() {
        getBinding().apply {

            loginUsernameTextInputLayout.hint = TranslationStore.translate("username")

            loginPasswordTextInputLayout.hint = TranslationStore.translate("password")

            textFooter.text = TranslationStore.translate("login.keep.logged")

            buttonSubmit.text = TranslationStore.translate("login")

            buttonCancel.text = TranslationStore.translate("register")

            textError.text = TranslationStore.translate("login.forgot.password")

            textLeft.text = TranslationStore.translate("biometric.button.title")

            textHint.text = TranslationStore.translate("biometric.button.body")
        }
    }

    /**
     * Runs only while the fragment has a context and isGooglePlayAvailable returns true. Whatever
     * checkAutoLogin publishes reaches handleState through the observer.
     */
    private fun autoLoginIfBiometric() {
        context?.let {
            if (isGooglePlayAvailable(it)) {
                loginViewModel.checkAutoLogin()
            }
        }
    }

    private fun showInfoText(text: String) {
        getBinding().textInfo.apply {
            visibility = View.VISIBLE
            setText(text)
        }
    }

    private fun showLoading() {
        getBinding().progressBar.visibility = View.VISIBLE
        getBinding().textRight.visibility = View.GONE
    }

    /**
     * Both checks are stored in separate vals before the if, so both run on every attempt. If both
     * fields are empty, both layouts show their messages at once. If only the username is empty,
     * only its layout shows a message and login is not called.
     */
    private fun attemptLogin(fingerprint: Boolean) {
        getBinding().apply {

            val userOk = loginUsername.validateNotEmpty(
                loginUsernameTextInputLayout,
                TranslationStore.translate("login.empty.username")
            )

            val passwordOk = loginPassword.validateNotEmpty(
                loginPasswordTextInputLayout,
                TranslationStore.translate("login.empty.password")
            )

            if (userOk && passwordOk) {
                loginViewModel.login(
                    fingerprint,
                    loginUsername.text.toString(),
                    loginPassword.text.toString(),
                    getBinding().switchEnabled.isChecked
                )
            }
        }
    }

    /**
     * Carries the typed credentials and flags to the trusted-device screen. A null show is stored
     * as false.
     */
    private fun navigateToTrustedDevice(show: Boolean?) {

        Bundle().apply {

            putString("password", getBinding().loginPassword.textOf())

            putString("username", getBinding().loginUsername.textOf())

            putBoolean("fingerprint_enabled", fingerprintEnabled ?: false)

            putBoolean("show_trusted_device", show ?: false)

        }.also {

            Navigator.navigate(
                MainNavigationEvent.Navigate(
                    ViewIds.trustedDeviceFragment,
                    it
                )
            )
        }
    }

    /**
     * Hides the spinner before the dialog opens. Passing this lets the dialog call back into
     * onTermsAccepted.
     */
    private fun showTermsDialog(text: String, version: String) {

        getBinding().progressBar.visibility = View.GONE

        TermsAndConditionsDialog.show(
            text,
            version,
            this
        )
    }

    /**
     * Writes the same keys that onViewCreated reads. A null openFlow is stored as null, so
     * getSerializable returns null and no info text is shown.
     */
    fun createArguments(
        fingerprintEnabled: Boolean,
        openFlow: OpenLoginEnum? = null
    ) = Bundle().apply {

        putBoolean(
            "fingerprint_enabled",
            fingerprintEnabled
        )

        putSerializable(
            "login_open_flow",
            openFlow
        )
    }

    /**
     * Always hides the spinner. A null error stops there. A redirect error opens LoginErrorDialog
     * with its redirect URL; any other error shows its message inline in textRight.
     */
    private fun showError(error: LoginErrorResponse?) {

        getBinding().progressBar.visibility = View.GONE

        error?.let {

            if (it.isShowRedirect) {

                LoginErrorDialog.show(
                    it.errorMessages,
                    it.getRedirectUrl()
                )

            } else {

                getBinding().textRight.apply {
                    setText(it.errorMessages)
                    visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * The snackbar is anchored to the password layout. The spinner is hidden afterwards so the
     * form can be used again.
     */
    private fun showNetworkError() {

        Snackbar.make(
            getBinding().loginPasswordTextInputLayout,
            TranslationStore.translate("login.network.error"),
            Snackbar.LENGTH_LONG
        ).show()

        getBinding().progressBar.visibility = View.GONE
    }

    /**
     * Runs on ClientSuccess. With isRgEnabled set, the popup receives a URL-opening callback and a
     * close callback; otherwise the login closes at once. setAccountRecord is registered in both
     * branches, and its callback opens the notification permission dialog.
     */
    private fun startFingerprintFlow() {

        if (viewModel.isRgEnabled) {

            viewModel.showRgPopup(
                { url -> Navigator.navigateToUrl(url) },
                { closeLogin() }
            )

        } else {

            closeLogin()
        }

        configRepository.setAccountRecord { onAccountRecordUpdated() }
    }

    /**
     * canAuthenticate returns 0 only when authentication is available. When there is no context,
     * the manager is null, null != 0 holds, and the disabled dialog is shown instead.
     */
    private fun startBiometricAuth() {

        val biometricManager = context?.let { BiometricManager.from(it) }
        // strong biometrics or device credential
        if (biometricManager?.canAuthenticate(32783) != 0) {

            FingerprintDisabledDialog.show()
            return
        }

        // The prompt calls the callbacks below on this background thread, so each view change goes
        // through runOnUiThread.
        val executor = Executors.newSingleThreadExecutor()

        val biometricPrompt = BiometricPrompt(
            this,
            executor,
            object : BiometricPrompt.AuthenticationCallback() {

                // Shows the biometric row again so the user can retry through it.
                override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {

                    super.onAuthenticationError(errorCode, errString)

                    Log.d("BIOMETRIC_LOG", "An unrecoverable error occurred")

                    activity?.runOnUiThread {
                        getBinding().includedRow.root.visibility = View.VISIBLE
                    }
                }

                // Called for a single rejected attempt while the prompt stays open; it is only
                // logged.
                override fun onAuthenticationFailed() {

                    super.onAuthenticationFailed()

                    Log.d("BIOMETRIC_LOG", "Fingerprint not recognised")
                }

                // Hides the biometric row and logs in with the stored user name and the view
                // model's decrypted password (useStored = true). The log line and analytics event
                // run on the executor thread, not the UI thread.
                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {

                    super.onAuthenticationSucceeded(result)

                    activity?.runOnUiThread {

                        getBinding().includedRow.root.visibility = View.GONE

                        loginViewModel.login(
                            biometric = true,
                            username = dataPersistence.getLoggedInUserName().toString(),
                            password = loginViewModel.getDecryptedPassword(),
                            rememberMe = getBinding().switchEnabled.isChecked,
                            useStored = true
                        )
                    }

                    Log.d("BIOMETRIC_LOG", "Fingerprint recognised successfully")

                    AnalyticsTracker.logEvent("login_biometrics")
                }
            }
        )

        // The title falls back to a string resource when the translation comes back empty;
        // description and cancel text have no fallback.
        val promptInfo = BiometricPrompt.PromptInfo.Builder()

            .setTitle(
                TranslationStore.translate("biometric.login.title")
                    .ifEmpty {
                        requireContext().getString(StyleIds.biometricLoginTitle)
                    }
            )

            .setDescription(
                TranslationStore.translate("biometric.login.description")
            )

            .setNegativeButtonText(
                TranslationStore.translate("biometric.login.cancel")
            )

            .build()

        biometricPrompt.authenticate(promptInfo)
    }

    /**
     * Passes the typed username to the registration screen; the value is null when the field has
     * no text.
     */
    private fun navigateToRegistration() {
        Bundle().apply {
            putString(
                "username",
                getBinding().loginUsername.text?.toString()
            )
        }.also {
            Navigator.navigate(
                MainNavigationEvent.Navigate(
                    ViewIds.registrationFragment,
                    it
                )
            )
        }
    }

    /**
     * Hands the URL over as a deeplink event.
     */
    private fun navigateToUrl(url: String) =
        Navigator.navigate(MainNavigationEvent.Deeplink(url))

    /**
     * startOtp is passed through as start_mobile_phone_verification, together with both typed
     * credentials.
     */
    private fun navigateToMobileVerification(startOtp: Boolean) {
        Bundle().apply {

            putString(
                "username",
                getBinding().loginUsername.text.toString()
            )

            putString(
                "password",
                getBinding().loginPassword.text.toString()
            )

            putBoolean(
                "start_mobile_phone_verification",
                startOtp
            )

        }.also {

            Navigator.navigate(
                MainNavigationEvent.Navigate(
                    ViewIds.mobileVerificationFragment,
                    it
                )
            )
        }
    }

    /**
     * Hides the spinner first. A null message is shown as empty text.
     */
    private fun showInfoDialog(message: String?) {

        getBinding().progressBar.visibility = View.GONE

        InfoDialog.show(
            TranslationStore.translate("player.message.dialog.title"),
            message ?: "",
            TranslationStore.translate("player.message.dialog.ok.button")
        )
    }

    /**
     * Pops the login back stack, then marks that onDestroy must reset the shared state.
     */
    private fun closeLogin() {

        Navigator.navigate(MainNavigationEvent.PopBackLogin)

        shouldCloseOnDestroy = true
    }

    /**
     * Shown from the setAccountRecord callback registered in startFingerprintFlow.
     */
    private fun onAccountRecordUpdated() {
        NotificationsPermissionDialog().show(parentFragmentManager, null)
    }

    private fun onLoginClosed() {
        // The login view model is shared with the activity, so its last state would otherwise be
        // handled again by the next login screen.
        loginViewModel.state.value = StateEvent(LoginState.Idle)
    }

    /**
     * Takes only the first pending validation. An empty list means nothing is pending, so the
     * model connects. Each later branch handles exactly one validation per call.
     */
    private fun handleNavigation() {

        val navigation = loginViewModel.validations.firstOrNull()

        when (navigation) {

            null -> loginViewModel.connect()

            is TileSpec.TrustedDevice -> navigateToTrustedDevice(navigation.value)

            is TileSpec.Registration -> navigateToRegistration()

            is TileSpec.MobileVerification -> {
                navigateToMobileVerification(navigation.value)
            }

            is TileSpec.Terms -> {
                showTermsDialog(navigation.first, navigation.second)
            }

            // A validation the server asks for beyond these is the forced password change.
            is TileSpec.Invalid -> Navigator.navigate(
                MainNavigationEvent.Navigate(
                    ViewIds.changePasswordFragment,
                    Bundle().apply { putString("username", getBinding().loginUsername.text.toString()) }
                )
            )

            else -> Unit
        }
    }

    /**
     * Fills the included biometric row through decodeText, and makes a tap repeat the same
     * auto-login check that onViewCreated runs.
     */
    private fun setupBiometricButton() {

        getBinding().includedRow.textTitle.text =
            decodeText("biometric.button.title")

        getBinding().includedRow.textBody.text =
            decodeText("biometric.button.body")

        getBinding().includedRow.root.setOnClickListener {
            onBiometricClick(it)
        }
    }

    private fun onBiometricClick(view: View) {
        autoLoginIfBiometric()
    }

    /**
     * Only the favorites and games flows show info text; any other value leaves textInfo
     * unchanged.
     */
    private fun showOpenFlowText(openFlow: OpenLoginEnum) {

        when (openFlow) {

            OpenLoginEnum.FROMFAVORITES ->
                showInfoText(
                    TranslationStore.translate("login.infotext.favorites")
                )

            OpenLoginEnum.FROMGAMES ->
                showInfoText(
                    TranslationStore.translate("login.infotext.games")
                )

            else -> Unit
        }
    }

    /**
     * The switch starts checked every time the view is created, regardless of an earlier choice.
     */
    private fun setRememberMeChecked() {

        getBinding().switchEnabled.isChecked = true
    }

    /**
     * Pre-fills the username with the value the view model returns.
     */
    private fun fillSavedUsername() {

        getBinding().loginUsername.setText(loginViewModel.getSavedUsername())
    }

    /**
     * Wires the submit, register, remember-me and footer text views.
     */
    private fun bindListeners() {

        getBinding().apply {

            buttonSubmit.setOnClickListener { onLoginClick(it) }

            buttonCancel.setOnClickListener { onRegisterClick(it) }

            switchEnabled.setOnCheckedChangeListener { button, checked ->
                onRememberMeToggled(button, checked)
            }

            textError.setOnClickListener { onForgotPasswordClick(it) }
        }
    }

    /**
     * Hides the keyboard before validating. A missing fingerprint argument counts as false.
     */
    private fun onLoginClick(view: View) {

        getBinding().loginPassword.hideKeyboard()

        attemptLogin(fingerprintEnabled ?: false)
    }

    /**
     * Opens the registration URL from configRepository. navigateToRegistration is used only for
     * the Registration validation.
     */
    private fun onRegisterClick(view: View) {

        AnalyticsTracker.logEvent("registration_button_click")

        navigateToUrl(configRepository.registrationUrl())
    }

    /**
     * Forwards each switch change to the view model; the button argument is not used.
     */
    private fun onRememberMeToggled(
        button: SwitchButton,
        isChecked: Boolean
    ) {

        loginViewModel.setClientEnabled(isChecked)
    }

    private fun onForgotPasswordClick(view: View) {

        navigateToUrl(configRepository.userName)
    }

    /**
     * Bound to viewLifecycleOwner, so updates stop once the view is destroyed.
     */
    private fun observeState() {

        loginViewModel.state.observe(viewLifecycleOwner) {
            handleState(it)
        }
    }

    /**
     * A null event or value is ignored. Idle does nothing here, so the reset posted by
     * onLoginClosed causes no UI change.
     */
    private fun handleState(event: StateEvent?) {

        val state = event?.value

        if (state != null) {

            if (state is LoginState.LoginFailure) {

                showNetworkError()

            } else if (state is LoginState.ResponseError) {

                showError(state.errorBody)

            } else if (state is LoginState.BiometricDialog) {

                startBiometricAuth()

            } else if (state is LoginState.ClientSuccess) {

                startFingerprintFlow()

            } else if (state is LoginState.Loading) {

                showLoading()

            } else if (state is LoginState.PlayerMessageReceived) {

                showInfoDialog(state.message)

            } else if (state is LoginState.Idle) {

            } else if (state is LoginState.ValidationsNeeded) {

                handleNavigation()
            }
        }
    }

    /**
     * Logs in again with the typed credentials and rememberMe fixed to false, whatever the switch
     * shows, then reads the first pending validation.
     */
    override fun onTermsAccepted() {

        loginViewModel.loginAndConnect(
            username = getBinding().loginUsername.text.toString(),
            password = getBinding().loginPassword.text.toString(),
            rememberMe = false
        )

        handleNavigation()
    }

    /**
     * Both bars are hidden while this screen is shown.
     */
    override val shouldShowToolbar: Boolean
        get() = false

    override val shouldShowBottomBar: Boolean
        get() = false

    override fun getToolbarConfig(): ToolbarConfig
        = ToolbarConfig.ScreenHeaderBuilder(
            TranslationStore.translate("login")
        )

    /**
     * Creates the binding that getBinding relies on; it must run before any other view access.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = FormBinding.inflate(
            inflater,
            container,
            false
        )

        return getBinding().root
    }

    /**
     * Clears the binding first, then resets the shared state only if closeLogin ran.
     */
    override fun onDestroy() {

        super.onDestroy()

        binding = null

        if (shouldCloseOnDestroy) {

            onLoginClosed()
        }
    }

    /**
     * Strings are bound again on every resume. twoFactorPending is cleared before
     * handleNavigation, so each set flag triggers one navigation.
     */
    override fun onResume() {

        super.onResume()

        bindLocalizedStrings()

        if (loginViewModel.twoFactorPending) {

            loginViewModel.twoFactorPending = false

            handleNavigation()
        }
    }

    /**
     * Listeners and the state observer are set up before autoLoginIfBiometric runs last, so the
     * form is ready by the time a biometric or login state is handled.
     */
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {

        super.onViewCreated(
            view,
            savedInstanceState
        )

        AnalyticsTracker.trackScreenView(
            activity,
            "login"
        )

        // Reads the key written by createArguments; this is null when there are no arguments.
        fingerprintEnabled =
            arguments?.getBoolean("fingerprint_enabled")

        adjustButtonPadding()

        bindListeners()

        observeState()

        setRememberMeChecked()

        fillSavedUsername()

        setupBiometricButton()

        // The cast assumes the value was written by createArguments as an EntryPoint.
        arguments?.getSerializable("login_open_flow")
            ?.let {
                showOpenFlowText(it as OpenLoginEnum)
            }

        autoLoginIfBiometric()
    }
}
