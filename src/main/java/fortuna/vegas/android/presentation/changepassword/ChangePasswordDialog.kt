/*
 * Shows a one-button result dialog after a password change and, when asked to, hands the new
 * password back to a callback on confirm. The static show() method packs the message, a listener
 * flag, the password and the listener into a Bundle, then asks Navigator to open the dialog by its
 * view id. Those arguments later drive both the text in bindText and the callback in
 * onConfirmClicked. The view binding exists only between onCreateView and onDestroy.
 */
package fortuna.vegas.android.presentation.changepassword

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.ui.binding.ButtonPairBinding
import fortuna.vegas.android.presentation.main.MainNavigationEvent
import fortuna.vegas.android.presentation.main.Navigator
import app.localization.TranslationStore
import app.navigation.ViewIds

class ChangePasswordDialog : DialogFragment() {
    private var binding : ButtonPairBinding? = null
    /**
     * Non-null accessor that throws if used before onCreateView or after onDestroy has cleared
     * binding.
     */
    private val binder: ButtonPairBinding
            get() = binding!!
    companion object {

        /**
         * The resultListener flag controls whether confirm calls the listener; when it is false,
         * confirm only closes the dialog.
         */
        fun show(message: String, resultListener: Boolean, changedPassword: String, listener: PasswordChangeListener) {

                val args = Bundle().apply {
                    putString("change_password_text",message)
                    putBoolean("set_listener_key",resultListener)
                    putString("new_password",changedPassword)
                    putParcelable("change_password_listener", listener)
                }

                Navigator.navigate(MainNavigationEvent.Navigate(ViewIds.changePasswordDialog,args))

        }

    }
    private fun setupClickListeners() {
        binder.buttonAction.setOnClickListener(::onConfirmClicked)
    }

    private fun onConfirmClicked(v: View) {
        dismiss()
        // A missing key reads as false. With no arguments at all, the value is null and confirm
        // does nothing more than dismiss.
        val listener = arguments?.getBoolean("set_listener_key",false)
        listener?.let { hasListener ->
            if (hasListener) {
                val changePasswordListener = arguments?.let {
                    // The typed getParcelable exists only from API 33. Older versions use the
                    // untyped call with a safe cast, so a value of the wrong type gives null
                    // rather than throwing.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) it.getParcelable("change_password_listener", PasswordChangeListener::class.java) else it.getParcelable<Parcelable>(
                        "change_password_listener") as? PasswordChangeListener
                }

                changePasswordListener?.let {

                    // A missing password is passed on as an empty string.
                    val newPassword  = arguments?.getString("new_password") ?: ""
                    it.onNewPasswordEntered(newPassword)

                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.apply {
            // The transparent window background leaves only the inflated layout's own background
            // visible.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        setupClickListeners()
        bindText()
    }

    private fun bindText() {
        binder.apply {
            textSecondary.text = TranslationStore.translate("change.password.dialog.title")
            buttonAction.text = TranslationStore.translate("change.password.dialog.ok.button")
            // This is the message given to show(), or empty if it is absent.
            textPrimary.text = arguments?.getString("change_password_text") ?: ""
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ButtonPairBinding.inflate(inflater, container,false)
        return binder.root
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }
}
