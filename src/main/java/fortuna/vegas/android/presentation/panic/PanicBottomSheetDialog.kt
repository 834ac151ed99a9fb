/*
 * Asks the user to confirm a panic action in a bottom sheet that opens fully expanded. The
 * negative button marks the choice as confirmed and navigates to the "vegas_panic_rvo" URL
 * template. The positive button only dismisses. Every dismissal, however it happens, logs an
 * analytics event whose "confirmed" parameter is "TRUE" or "FALSE". Texts are resolved through
 * decodeText once the view exists.
 */
package fortuna.vegas.android.presentation.panic

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.analytics.AnalyticsTracker
import app.loginstate.decodeText
import app.navigation.ThemeIds
import app.ui.binding.DialogButtonsBinding
import fortuna.vegas.android.presentation.main.MainNavigationEvent
import fortuna.vegas.android.presentation.main.Navigator

class PanicBottomSheetDialog : BottomSheetDialogFragment() {
    private var binding: DialogButtonsBinding? = null

    /**
     * Only the negative button sets this to true. Cancelling, swiping the sheet away or closing it
     * with the positive button leaves it false.
     */
    private var confirmed = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        // Expanding on show stops the sheet from opening in its collapsed peek height.
        dialog.setOnShowListener {
            dialog.behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
        }

        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The style is set in onCreate because the dialog, and the theme it reads, are built after
        // this point.
        setStyle(STYLE_NORMAL, ThemeIds.bottomSheetTheme)

        val dialog = this.dialog

        if (dialog != null) {
            val behavior = (dialog as BottomSheetDialog).behavior

            behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogButtonsBinding.inflate(inflater, container, false)

        return binding?.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // Logging sits in onDismiss so it covers every way the sheet closes. For example, tapping
        // continue and then closing gives "TRUE", while tapping cancel gives "FALSE".
        AnalyticsTracker.logEvent("panic_button_step_2_confirm") {
            param(
                "confirmed",
                confirmed.toString().uppercase()
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindTexts()
        bindClicks()
    }

    /**
     * Both helpers go through binding?.let, so they do nothing if the view was never inflated.
     */
    private fun bindClicks() = binding?.let {
        it.negativeButton.setOnClickListener {
            // The flag is set before navigating, so it is already true when a later dismissal is
            // logged.
            confirmed = true

            Navigator.navigate(MainNavigationEvent.UrlTemplate("vegas_panic_rvo"))
        }

        it.positiveButton.setOnClickListener { dismiss() }
    }

    private fun bindTexts() = binding?.let {
        it.messageText.setText(decodeText("panic.bottom.sheet.title"))
        it.titleText.setText(decodeText("panic.bottom.sheet.subtitle"))
        it.negativeButton.setText(decodeText("panic.bottom.sheet.continue"))
        it.positiveButton.setText(decodeText("panic.bottom.sheet.cancel"))
    }

}
