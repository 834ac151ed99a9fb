/*
 * Shows a dialog built from a switch-settings layout with translated texts, which the user can
 * close only through its action button. The binding is created in onCreateView and cleared in
 * onDestroy. The binding accessor therefore works only between those two callbacks. onStart
 * stretches the dialog window to full width and content height, and onViewCreated locks
 * cancellation, wires the controls and fills in the texts.
 */
package fortuna.vegas.android.presentation.notifications

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.localization.TranslationStore
import app.ui.binding.SwitchSettingsBinding

class NotificationsPermissionDialog : DialogFragment() {

    private var _binding: SwitchSettingsBinding? = null
    /**
     * The !! throws if this is read before onCreateView or after onDestroy has nulled the backing
     * field.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = SwitchSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    override fun onStart() {
        super.onStart()

        // The dialog's window is sized here rather than in onCreateView. MATCH_PARENT width fills
        // the screen horizontally, and WRAP_CONTENT keeps the height to the layout's content.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dialog?.apply {
            // Sem dismiss ao tocar fora
            setCanceledOnTouchOutside(false)
            // Sem botão de voltar natural
            setCancelable(false)
            // A transparent window background drops the window's default frame, so only the
            // inflated layout's own drawing is visible.
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        // Switch sem ação
        binding.toggleSwitch.setOnCheckedChangeListener { _, _ -> }

        // Because both outside touches and back are disabled above, this button is the only way
        // the dialog closes.
        binding.actionButton.setOnClickListener {
            dismiss()
        }

        populateTexts()
    }

    private fun populateTexts() {
        binding.apply {
            subtitleText.text = TranslationStore.translate("notifications.permission.dialog.title")
            titleText.text = TranslationStore.translate("notifications.permission.dialog.message")
            actionButton.text = TranslationStore.translate("notifications.permission.dialog.close")
        }
    }

    companion object
}
