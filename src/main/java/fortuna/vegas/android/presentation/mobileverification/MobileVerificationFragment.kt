/*
 * Shows a screen where the user types a verification code, sends it to the auth repository and, on
 * success, clears the pending-login flag, goes back and logs in again with the username and
 * password passed as arguments. onViewCreated sets the translated texts, wires the submit button
 * and, if asked, has the view model fetch the profile. The request runs on a scope owned by the
 * fragment. A generic error first has its HTTP body parsed for a 401 or a server message, then the
 * result's own error and success handlers run.
 */
package fortuna.vegas.android.presentation.mobileverification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import base.BaseFragment
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import app.ui.binding.LoginFormBinding2
import app.loginstate.handleResult
import app.loginstate.t
import fortuna.vegas.android.data.local.sharedpreferences.DataPersistence
import fortuna.vegas.android.data.model.retrofit.response.error.ResponseError
import fortuna.vegas.android.presentation.main.Navigator
import fortuna.vegas.android.utils.ErrorDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import app.localization.TranslationStore
import app.login.LoginViewModel
import app.network3.AuthRepository2
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import auth.verification.VerificationFactory as RequestFactory
import app.result.Result
import app.toolbar.ToolbarConfig

class MobileVerificationFragment : BaseFragment() {

    /**
     * Scoped to the hosting activity, so the validations it clears and the login it starts live
     * outside this fragment.
     */
    private val viewModel: LoginViewModel by activityViewModel()
    private var binding: LoginFormBinding2? = null
    /**
     * Throws NullPointerException if used before onCreateView or after onDestroy clears binding.
     */
    private val requireBinding get() = binding!!
    private val apiService: AuthRepository2 by inject()
    private val dataPersistence: DataPersistence by inject()
    /**
     * SupervisorJob keeps one failed launch from cancelling the scope, so later clicks can still
     * start requests.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LoginFormBinding2.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroy() {
        // The scope is cancelled before binding is cleared; binding is kept until onDestroy rather
        // than onDestroyView.
        scope.cancel()
        super.onDestroy()
        binding = null
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setTexts()
        setupListeners()
        startVerificationIfRequested()
    }

    private fun setTexts() {
        requireBinding.errorText.text = "mobile.vefification.fragment.description".t()
        requireBinding.emailInput.hint = "mobile.vefification.fragment.enter.code".t()
        requireBinding.submitButton.text = "mobile.vefification.fragment.verify".t()
    }

    private fun setupListeners() {
        requireBinding.apply {
            submitButton.setOnClickListener {
                // The code is read on the main thread at click time, before the work moves to the
                // IO scope.
                val code = emailInput.text.toString()
                // The click runs on an IO scope that is cancelled only in onDestroy, so the request and
                // its callbacks can outlive the view; requireBinding is not touched inside, only
                // arguments and the view model.
                scope.launch {
                    val result = apiService.validateSession(RequestFactory.mobilePhoneVerification(code))
                    if (result is Result.GenericError) {
                        // Parse the HTTP error body to show the server's message
                        result.throwable?.response()?.errorBody()?.let { body ->
                            val gson = GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.IDENTITY).create()
                            try {
                                val error = gson.fromJson(body.string(), ResponseError::class.java)
                                // A 401 status sends the user back with no dialog; any other
                                // status shows the server's userErrorMessage, or a translated
                                // fallback when it is null.
                                if (error.status == 401) {
                                    Navigator.navigateBack()
                                } else {
                                    ErrorDialog.show(error.additionalInformation?.userErrorMessage ?: "mobile.vefification.not.verified".t())
                                }
                            } catch (e: Exception) {
                                // A body that does not parse as ResponseError is only logged.
                                e.printStackTrace()
                            }
                        }
                    }
                    // This chain runs for every result, after the error-body handling above.
                    result
                        .onError {
                            ErrorDialog.show("default.error.message".t())
                        }
                        .handleResult({
                            // The flag and validations are cleared before navigating back and
                            // logging in, so the login does not start while validation is still
                            // marked as ongoing.
                            dataPersistence.setLoginValidationOngoing(false)
                            viewModel.clearValidations()
                            Navigator.navigateBack()
                            // Missing arguments become empty strings, which are still passed to
                            // loginAndConnect.
                            val email = arguments?.getString("username") ?: ""
                            val password = arguments?.getString("password") ?: ""
                            viewModel.loginAndConnect(email, password = password, rememberMe = false, autoConnect = true)
                        })
                }
            }
        }
    }

    private fun startVerificationIfRequested() {
        // Without the argument the flag defaults to false, so the profile is only fetched when
        // the caller asks for verification to start.
        val startVerification = arguments?.getBoolean("start_mobile_phone_verification") ?: false
        if (startVerification) {
            viewModel.fetchProfile()
        }
    }

    /**
     * Hides the bottom bar on this screen, while the back button stays visible.
     */
    override fun isBottomBarVisible(): Boolean = false

    override fun isBackButtonVisible(): Boolean = true

    override fun toolbarConfig(): ToolbarConfig {
        // The title uses TranslationStore.translate directly, unlike the t() extension used for
        // the other texts.
        return ToolbarConfig.ScreenHeaderBuilder(TranslationStore.translate("mobile.vefification.fragment.title"))
    }
}
