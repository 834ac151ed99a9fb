/*
 * Shows a dialog that offers to switch to the sportsbook and passes checkbox and button events to
 * the host activity. onAttach casts the activity to SportSwitchListener, and onCreateView inflates
 * the binding. onViewCreated then wires the checkbox and both buttons and fills their texts from
 * TranslationStore. The binding exists only between onCreateView and onDestroy, and the listener
 * only between onAttach and onDetach, so requireBinding must be called inside that window.
 * Confirming logs an analytics event, calls onConfirm and dismisses; cancelling only dismisses.
 */
package fortuna.vegas.android.presentation.sports

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.fragment.app.DialogFragment
import app.localization.TranslationStore
import app.ui.binding.CheckBoxPanelBinding
import ln.SportSwitchListener
import app.analytics.AnalyticsTracker

class SportSwitchDialog : DialogFragment() {

    private var binding: CheckBoxPanelBinding? = null
    private var listener: SportSwitchListener? = null
    /**
     * Non-null accessor for binding; it throws NullPointerException when called before
     * onCreateView or after onDestroy.
     */
    private fun requireBinding(): CheckBoxPanelBinding = binding!!

    private fun onSwitchChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // Each checkbox toggle becomes exactly one listener call: checked calls onSwitchOn,
        // unchecked calls onSwitchOff; after onDetach the listener is null, so late events are
        // dropped.
        if (isChecked) listener?.onSwitchOn() else listener?.onSwitchOff()
    }

    private fun onSwitchConfirmed(view: View?) {
        AnalyticsTracker.logEvent("crosssell_switched_to_sportbook")
        listener?.onConfirm()
        dismiss()
    }

    private fun onCancelClicked(view: View?) {
        dismiss()
    }

    private fun bindTexts() {
        val binding = requireBinding()
        val title = TranslationStore.translate("sportSwitchDialogTitle")
        val content = TranslationStore.translate("sportSwitchDialogContent")
        val checkbox = TranslationStore.translate("sportSwitchDialogCheckBox")
        val cancel = TranslationStore.translate("sportSwitchDialogCancelButton")
        val switch = TranslationStore.translate("sportSwitchDialogSwitchButton")

        binding.secondLabel.text = title
        // The label names do not follow their roles: secondLabel holds the title and firstLabel
        // the body text, while firstButton is cancel and secondButton is switch, matching the
        // click handlers set in onViewCreated.
        binding.firstLabel.text = content
        binding.checkBox.text = checkbox
        binding.firstButton.text = cancel
        binding.secondButton.text = switch
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A host activity that does not implement SportSwitchListener makes attaching fail
            // with a ClassCastException.
            listener = activity as SportSwitchListener
        } catch (e: ClassCastException) {
            throw ClassCastException("""${activity} must implement SportSwitcListener""")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = CheckBoxPanelBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Removes the default dialog window background, so only the inflated layout is drawn.
        dialog?.window?.apply { setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT)) }
        requireBinding().checkBox.setOnCheckedChangeListener(::onSwitchChanged)
        requireBinding().secondButton.setOnClickListener(::onSwitchConfirmed)
        requireBinding().firstButton.setOnClickListener(::onCancelClicked)
        bindTexts()
    }

    companion object
}
