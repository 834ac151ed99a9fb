/*
 * Shows a login error with a fixed title, the caller's message and two buttons: one opens a
 * redirect URL in the browser, the other closes the dialog. The companion show stores the message
 * and URL in an arguments Bundle and routes through Navigator. onCreateView reads them back before
 * inflating, onViewCreated sets texts and listeners, and onStart sizes the window. Every access to
 * the binding is a safe call, so a call made after onDestroy clears it does nothing.
 */
package fortuna.vegas.android.presentation.dialogs

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.loginstate.asLoginText
import app.loginstate.dpToPxRounded
import app.navigation.ViewIds
import app.ui.binding.ButtonPairBinding2
import fortuna.vegas.android.presentation.main.MainNavigationEvent
import fortuna.vegas.android.presentation.main.Navigator

class LoginErrorDialog : DialogFragment() {

    private var binding: ButtonPairBinding2? = null

    private var redirectUrl: String? = null
    private var message: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        arguments?.let {
            redirectUrl = it.getString(DIALOG_REDIRECT_URL)
            message = it.getString(DIALOG_MESSAGE)
        }

        binding = ButtonPairBinding2.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        applyDialogLayout()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        bindTexts()
        bindListeners()
    }

    private fun bindTexts() {

        // The title and button labels come from fixed keys passed through asLoginText, not from
        // the arguments.
        binding?.titleText?.text = "login.dialog.error".asLoginText

        // When no message was passed, messageText keeps whatever text the layout gives it.
        message?.let {
            binding?.messageText?.text = it
        }

        binding?.secondaryButton?.text = "login.dialog.redirect".asLoginText
        binding?.primaryButton?.text = "login.dialog.cancel".asLoginText
    }

    private fun bindListeners() {
        binding?.secondaryButton?.setOnClickListener { onRedirectClick() }
        binding?.primaryButton?.setOnClickListener { onCancelClick() }
    }

    /**
     * The window spans the full width and wraps its height, and the root then gets
     * 16.dpToPxRounded margins on each side. The as? cast yields null when the root's params are
     * not MarginLayoutParams, and both margin writes are then skipped.
     */
    private fun applyDialogLayout() {
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val params = binding?.root?.layoutParams as? ViewGroup.MarginLayoutParams
        params?.marginStart = 16.dpToPxRounded
        params?.marginEnd = 16.dpToPxRounded
        binding?.root?.layoutParams = params
    }

    /**
     * With no URL the tap does nothing, and this handler never calls dismiss, so the dialog stays
     * open after the browser is opened.
     */
    private fun onRedirectClick() {
        redirectUrl?.let {
            Navigator.openBrowser(it)
        }
    }

    private fun onCancelClick() {
        dismiss()
    }

    companion object {
        private const val DIALOG_MESSAGE = "dialog_message"
        private const val DIALOG_REDIRECT_URL = "dialog_redirect_url"

        /**
         * redirectUrl may be null and is stored as such; getString then returns null and the
         * redirect button has no effect.
         */
        fun show(loginMessage: String, redirectUrl: String?) {
            val args = Bundle().apply {
                putString(DIALOG_MESSAGE, loginMessage)
                putString(DIALOG_REDIRECT_URL, redirectUrl)
            }
            Navigator.navigate(MainNavigationEvent.Navigate(ViewIds.LOGIN_ERROR_DIALOG, args))
        }
    }
}
