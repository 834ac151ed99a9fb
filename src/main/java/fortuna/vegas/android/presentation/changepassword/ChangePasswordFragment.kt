/*
 * A change-password form. The first input takes the new password and the second
 * (emailInput/emailLayout) takes its confirmation. Submitting shows the progress bar and sends
 * both values to CheckoutUseCase, along with the validation flag from the activity-scoped
 * LoginViewModel. The use case's state LiveData feeds handleState, which clears old errors and
 * then either marks one field or, on SUCCESS or FAILURE, opens ChangePasswordDialog. On a
 * confirmed success, the dialog callback clears validations, saves the credentials and pops the
 * back stack. The binding lives from onCreateView to onDestroy.
 */
package fortuna.vegas.android.presentation.changepassword

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import base.BaseFragment
import app.password.PasswordValidation as CheckoutStatus
import app.password.CheckoutUseCase
import app.ui.binding.LoginFormBinding
import fortuna.vegas.android.presentation.main.MainNavigationEvent
import fortuna.vegas.android.presentation.main.Navigator
import app.localization.TranslationStore
import app.login.LoginViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.analytics.AnalyticsTracker as AppState
import app.loginstate.decodeText
import app.toolbar.ToolbarConfig

class ChangePasswordFragment : BaseFragment() {
    private val changePasswordViewModel : CheckoutUseCase by viewModel()
    private var binding : LoginFormBinding? = null

    override fun isHeaderEnabled(): Boolean {
        return false
    }

    override fun isFooterEnabled(): Boolean {
        return true
    }

    override fun createConfig(): ToolbarConfig {
       return ToolbarConfig.ScreenHeaderBuilder("")
    }
    private fun resetErrors () = with(requireBinding()) {
        progressBar.visibility = View.GONE
        passwordLayout.error = null
        emailLayout.error = null

    }

    /**
     * Throws if called before onCreateView or after onDestroy.
     */
    private fun requireBinding()  = binding!!

    private fun showResult(dialogMessage: String, isSuccess: Boolean) {
        AppState.initialize(requireContext(), true)
        // isSuccess becomes the dialog's listener flag, so only SUCCESS leads to the credentials
        // being saved. The password passed along is whatever passwordInput holds when the state
        // arrives.
        ChangePasswordDialog.show(dialogMessage,isSuccess,requireBinding().passwordInput.text.toString(), object : PasswordChangeListener {
            override fun onNewPasswordEntered(newPassword: String) {
                sessionViewModel.clearValidations()
                // The "username" argument, or empty if absent, goes in as the first value to
                // saveLoginCredentials, and the new password from the dialog goes second.
                val password =  arguments?.getString("username")?: ""
                sessionViewModel.saveLoginCredentials(password, newPassword, false)
                Navigator.navigate(MainNavigationEvent.PopBackStack)
            }
        })
        requireBinding().progressBar.visibility = View.GONE
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?{
        binding = LoginFormBinding.inflate(inflater, container,false)
        return requireBinding().root
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindTexts()
        setupSubmitButton()
        observeState()
    }

    private fun setupSubmitButton() = with (requireBinding()) {
        submitButton.setOnClickListener {
          progressBar.visibility = View.VISIBLE
            // The third argument is the shared LoginViewModel's current validation-error flag,
            // read at click time.
            changePasswordViewModel.submitNewPassword(passwordInput.text.toString(),emailInput.text.toString(),
                sessionViewModel.hasValidationErrors()
            )
        }
    }

    private fun observeState() {
        // This is tied to the view lifecycle, so no states arrive after the view is destroyed.
        changePasswordViewModel.state.observe(viewLifecycleOwner, ::handleState)
    }

    // Shared with the hosting activity
    private val sessionViewModel: LoginViewModel by viewModel(ownerProducer = { requireActivity() })

    private fun handleState(status: CheckoutStatus?) {
        // Clearing first means only the latest state's error is shown. A null state, or any state
        // not listed below, leaves the form clear with the progress bar hidden.
        resetErrors()
        with (requireBinding()) {
            when (status) {
                CheckoutStatus.NEW_PASSWORD -> passwordLayout.error =  decodeText("changepassword.form.new.password.empty")

                CheckoutStatus.NEW_LENGTH -> passwordLayout.error = decodeText("changepassword.form.new.password.short")
                CheckoutStatus.NEW_INVALID -> passwordLayout.error = decodeText("changepassword.form.new.password.characters")
                // Errors about the confirmation go on emailLayout, the field whose hint asks to
                // confirm the new password.
                CheckoutStatus.NEW_CONFIRM -> emailLayout.error = decodeText("changepassword.form.confirm.password.empty")
                CheckoutStatus.CONFIRM_INVALID -> emailLayout.error = decodeText("changepassword.form.new.confirm.password.different")
                CheckoutStatus.SUCCESS -> { showResult(decodeText("change.password.dialog.content.success"),true) }
                // The failure's own message is shown when present; otherwise the translated
                // fallback text is used.
                CheckoutStatus.FAILURE -> { showResult(status.message ?: decodeText("change.password.dialog.content.fail"),false) }
                else -> {}
            }
        }
    }

    private fun bindTexts() {
        requireBinding().apply {
            errorText.text = TranslationStore.translate("changepassword.form.description")
            passwordInput.hint = TranslationStore.translate("changepassword.form.new.password.hint")
            emailInput.hint = TranslationStore.translate("changepassword.form.confirm.new.password.hint")
            submitButton.text = TranslationStore.translate("changepassword.form.change.password")

        }
    }
}
