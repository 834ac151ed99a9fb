/*
 * Shows a dialog that loads a terms-and-conditions page in a WebView and, when the user accepts,
 * validates the session against the terms version before notifying a TermsListener. The show
 * companion puts the URL, the version and a Parcelable listener into a Bundle and navigates to the
 * dialog destination. onViewCreated reads the URL and wires the buttons, and onAcceptClicked reads
 * the version and the listener. Acceptance work runs on an IO-dispatched scope that onDestroy
 * cancels, and it switches to the main thread to dismiss. The LoginViewModel is shared with the
 * activity, so clearing its validations here is visible to the activity's other screens.
 */
package fortuna.vegas.android.presentation.termsandconditions

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import fortuna.vegas.android.data.model.retrofit.response.error.ResponseError
import fortuna.vegas.android.presentation.main.MainNavigationEvent
import fortuna.vegas.android.presentation.main.Navigator
import app.localization.TranslationStore
import app.loginstate.handleResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.ui.binding.WebViewBinding2
import app.login.LoginViewModel
import fortuna.vegas.android.R
import mn.TermsListener
import app.analytics.AnalyticsTracker
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import auth.verification.VerificationFactory
import app.result.Result
import app.network3.AuthRepository2

class TermsAndConditionsDialog : DialogFragment() {

    private var binding: WebViewBinding2? = null

    private fun requireBinding(): WebViewBinding2 {
        return binding!!
    }

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope for later accept clicks; the
     * scope lives until onDestroy cancels it.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val repository: AuthRepository2 by inject()
    /**
     * activityViewModel scopes this LoginViewModel to the host activity rather than to this
     * dialog.
     */
    private val viewModel: LoginViewModel by activityViewModel()

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    private fun onAcceptClicked(view: View) {
        scope.launch {
            // The version is null when the argument is missing, and it is passed to the
            // verification factory as it is.
            val version = arguments?.getString("tc_version_param")
            val verificationData = VerificationFactory.termsAndConditionsVerification(version)
            val result = repository.validateSession(verificationData)
                .retry { dismiss() }
            // A generic error that carries an HTTP error body is parsed with Gson using IDENTITY
            // naming, so JSON keys map to ResponseError fields by their exact names.
            if (result is Result.GenericError) {
                result.throwable?.response()?.errorBody()?.let { errorBody ->
                    val gson = GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.IDENTITY).create()
                    try {
                        // HTTP 409 while validations are pending is handled like an accepted response
                        if (gson.fromJson(errorBody.string(), ResponseError::class.java).status == 409 &&
                            viewModel.hasValidationErrors()
                        ) {
                            // Clearing validations, the listener callback and dismiss touch
                            // fragment and UI state, so they run on the main thread.
                            withContext(Dispatchers.Main) {
                                viewModel.clearValidations()
                                val listener =
                                    arguments?.let {
                                        // From API 33 (TIRAMISU) the typed getParcelable overload
                                        // is used; older versions use the deprecated untyped call
                                        // with a safe cast, so a value of the wrong type yields
                                        // null and no callback.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                            it.getParcelable("terms_and_conditions_listener", TermsListener::class.java)
                                        } else {
                                            @Suppress("DEPRECATION")
                                            it.getParcelable<Parcelable>("terms_and_conditions_listener") as? TermsListener
                                        }
                                    }
                                listener?.onTermsAccepted()
                                dismiss()
                            }
                        }
                    } catch (e: Exception) {
                        // Malformed or non-JSON error bodies land here and are only printed,
                        // without dismissing the dialog in this branch.
                        e.printStackTrace()
                    }
                }
            }
            // The block passed to handleResult repeats the acceptance steps: clear validations,
            // notify the listener, then dismiss on the main thread.
            result.handleResult({
                viewModel.clearValidations()
                val listener =
                    arguments?.let {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            it.getParcelable("terms_and_conditions_listener", TermsListener::class.java)
                        } else {
                            @Suppress("DEPRECATION")
                            it.getParcelable<Parcelable>("terms_and_conditions_listener") as? TermsListener
                        }
                    }
                listener?.onTermsAccepted()
                withContext(Dispatchers.Main) {
                    dismiss()
                }
            })
        }
    }

    private fun bindButtons() {
        val binding = requireBinding()
        binding.buttonSecond.setOnClickListener(::onCloseClicked)
        // buttonFirst accepts and buttonSecond closes; bindTexts labels them to match.
        binding.buttonFirst.setOnClickListener(::onAcceptClicked)
    }

    private fun bindTexts(view: View) {
        val binding = requireBinding()
        binding.buttonSecond.text = TranslationStore.translate("terms.close")
        binding.buttonFirst.text = TranslationStore.translate("terms.accept")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = WebViewBinding2.inflate(inflater, container, false)
        return requireBinding().root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels any accept coroutine still running, then releases the binding.
        scope.cancel()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AnalyticsTracker.trackScreenView(activity, "terms")
        dialog?.window?.apply { setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT)) }
        requireBinding().webView.setBackgroundColor(Color.TRANSPARENT)
        // No page is loaded when the URL argument is absent.
        arguments?.getString("tc_url_param")?.also { url ->
            requireBinding().webView.loadUrl(url)
        }
        bindButtons()
        bindTexts(view)
    }

    companion object {
        /**
         * Shows the dialog by navigating to it with a Bundle whose keys must match those read in
         * onViewCreated and onAcceptClicked. The listener travels as a Parcelable.
         */
        fun show(url: String?, tcVersion: String?, listener: TermsListener) {
            Navigator.navigate(
                MainNavigationEvent.Navigate(
                    resId = R.id.termsAndConditionsDialog,
                    bundle =
                    Bundle().apply {
                        putString("tc_url_param", url)
                        putString("tc_version_param", tcVersion)
                        putParcelable("terms_and_conditions_listener", listener)
                    }
                )
            )
        }
    }
}
