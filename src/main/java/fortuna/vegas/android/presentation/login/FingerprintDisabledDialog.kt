/*
 * A dialog fragment that tells the user fingerprint login is disabled and shows a translated
 * title, body and OK button that dismisses it. The binding is set in onCreateView and cleared in
 * onDestroy, so viewBinding may only be read between those calls. The companion show does not
 * create the fragment itself; it posts a navigation event with the FINGERPRINT_DISABLED id to
 * Navigator.
 */
package fortuna.vegas.android.presentation.login

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import databinding.FingerprintDisabledBinding
import fortuna.vegas.android.presentation.main.MainNavigationEvent
import fortuna.vegas.android.presentation.main.Navigator
import app.localization.TranslationStore
import app.navigation.ViewIds

class FingerprintDisabledDialog : DialogFragment() {

    /**
     * Nullable so the reference can be dropped when the fragment is destroyed.
     */
    private var binding: FingerprintDisabledBinding? = null

    // Only valid while the view binding is alive
    private val viewBinding: FingerprintDisabledBinding
        get() = binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FingerprintDisabledBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A transparent window background leaves only the layout's own background visible.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        viewBinding.okButton.setOnClickListener { dismiss() }
        bindTexts()
    }

    private fun bindTexts() {
        viewBinding.apply {
            // All three texts are looked up by key in TranslationStore each time the view is
            // created.
            title.text = TranslationStore.translate("fingerprint.dialog.title")
            content.text = TranslationStore.translate("fingerprint.dialog.content")
            okButton.text = TranslationStore.translate("fingerprint.dialog.ok.button")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    companion object {

        fun show() {
            Navigator.navigate(MainNavigationEvent.Navigate(ViewIds.FINGERPRINT_DISABLED, null))
        }
    }

}
