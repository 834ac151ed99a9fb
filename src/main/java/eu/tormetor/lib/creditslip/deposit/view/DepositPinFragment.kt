/*
 * Collects a PIN and a code for a deposit and passes them to the activity-scoped DepositViewModel,
 * or switches to the barcode screen when asked. onCreateView inflates the binding and fills the
 * labels and hints from the injected texts. onViewCreated then logs the screen, wires both buttons
 * and attaches one shared watcher to both fields. After every edit the watcher re-runs
 * checkFormFilledUp, so the deposit button is enabled only while both fields hold non-blank text.
 */
package eu.tormetor.lib.creditslip.deposit.view

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import ui.binding.PinFragmentBinding
import ei.ProviderContract
import eu.tormetor.lib.ssbt.creditslip.deposit.viewmodel.DepositViewModel
import deposit.TicketDepositTexts
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class DepositPinFragment: Fragment() {

    private lateinit var binding: PinFragmentBinding
    /**
     * Scoped to the host activity, not to this fragment.
     */
    private val viewModel: DepositViewModel  by activityViewModel()
    private val localization: TicketDepositTexts  by inject()
    private val analytics: ProviderContract by inject()


    /**
     * Only afterTextChanged acts, and it reads both fields through binding, so one instance can
     * serve both.
     */
    private val emptyTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(
            sequence: CharSequence?,
            start: Int,
            before: Int,
            count: Int
        ) { }

        override fun onTextChanged(
            sequence: CharSequence?,
            start: Int,
            before: Int,
            count: Int
        ) {

        }

        override fun afterTextChanged(editable: Editable?) {
            binding.deposit.isEnabled = checkFormFilledUp()
        }
    }

    private fun checkFormFilledUp(): Boolean {
        // Null text, or text made only of spaces, counts as empty; for example, pin "abc" with
        // code "  " gives false.
        return binding.pin.text?.isNotBlank() == true && binding.code.text?.isNotBlank() == true
    }

    private fun deposit() {
        // Checked again at click time; on failure a long toast shows the invalid-input text,
        // skipped when no context is attached.
        if(checkFormFilledUp()) {
            // The PIN is lowercased before sending, so "AB12" goes out as "ab12"; the code is
            // passed as typed.
            val pin = binding.pin.text.toString().lowercase()
            val code = binding.code.text.toString()
            viewModel.depositWithPin(pin, code)
        } else {
            context?.let {
                Toast.makeText(it, localization.formInvalidInput, Toast.LENGTH_LONG).show()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?):
            View {
        binding = PinFragmentBinding.inflate(inflater, container, false)
        binding.title.text = localization.pinTitle
        binding.description.text = localization.pinInfo
        binding.pinLayout.hint = localization.ticketIdHint
        binding.codeLayout.hint = localization.codeHint
        binding.deposit.text = localization.depositButton
        binding.goBarcode.text = localization.scanButton
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.let {
            analytics.logPinScreen(it)
        }
        binding.deposit.setOnClickListener {
            deposit()
        }

        binding.goBarcode.setOnClickListener {
            viewModel.switchToBarcodeScreen()
        }

        // Sets the initial button state, since the watcher fires only on later edits.
        binding.deposit.isEnabled = checkFormFilledUp()

        binding.code.addTextChangedListener(emptyTextWatcher)
        binding.pin.addTextChangedListener(emptyTextWatcher)
    }

}
