/*
 * Shows a contact form with a subject spinner and five text inputs, pre-fills four of them from
 * the view model's client state, and sends the message through the view model once every input has
 * text. onViewCreated builds the spinner and translated texts before registering two observers:
 * state fills and locks the user fields, and results show a dialog whose dismissal leaves the
 * screen. The helpers all read the nullable binding with a non-null assertion, so they only work
 * between onCreateView and onDestroy.
 */
package fortuna.vegas.android.presentation.contact

import app.analytics.AnalyticsTracker
import app.navigation.ViewIds
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Spinner
import androidx.navigation.fragment.findNavController
import base.BaseFragment
import app.ui.binding.SpinnerFormBinding
import app.loginstate.decodeText
import fortuna.vegas.android.data.model.entity.ClientEntity
import fortuna.vegas.android.utils.ErrorDialog
import app.localization.TranslationStore
import org.koin.androidx.viewmodel.ext.android.viewModel
import resources.LayoutIds
import fortuna.vegas.android.presentation.contact.ContactState as SearchState
import app.toolbar.ToolbarConfig

/** Fragment displaying a form that allows the user to send a contact message. */
class ContactFormFragment : BaseFragment() {
    /**
     * Set in onCreateView and cleared in onDestroy; every helper dereferences it with !!, so
     * calling one outside that window throws.
     */
    private var binding: SpinnerFormBinding? = null
    private val viewModel by viewModel<ContactViewModel>()

    override fun useCustomToolbar(): Boolean = false

    override fun useBottomNavigation(): Boolean = false

    override fun getToolbarConfig(): ToolbarConfig =
        ToolbarConfig.ScreenHeaderBuilder(title = decodeText("contact.form.title"))

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = SpinnerFormBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupSpinner()
        setupTexts()
        setupSendButton()

        // Both observers are tied to the view lifecycle, so their callbacks stop when the view is
        // destroyed even though the view model lives on.
        viewModel.results.observe(viewLifecycleOwner, ::handleSendResult)
        viewModel.state.observe(viewLifecycleOwner, ::populateFields)
    }

    private fun setupSendButton() {
        val binding = binding!!
        // validateForm() returns false when every field has text, so the event fires and the
        // message is sent only then.
        binding.submitButton.setOnClickListener { view ->
            if (validateForm().not()) {
                AnalyticsTracker.trackEvent(
                    eventName = "contactform_send",
                )
                // Input fields map to parameters by position in the layout rather than by their
                // names: addressInput carries the name, notesInput the surname, emailInput the
                // login, nameInput the email and phoneInput the message, matching the hints set in
                // setupTexts and the fields filled in populateFields.
                viewModel.sendContact(
                    name = binding.addressInput.text.toString(),
                    surname = binding.notesInput.text.toString(),
                    login = binding.emailInput.text.toString(),
                    email = binding.nameInput.text.toString(),
                    subject = binding.spinner.selectedItem.toString(),
                    message = binding.phoneInput.text.toString(),
                )
            }
        }
    }

    private fun setupSpinner() {
        val binding = binding!!
        val spinner: Spinner = binding.spinner
        // Subject choices come from one translated string rather than a resource array, so the
        // list changes with the active translation.
        val notificationFrequency = loadSpinnerItems()

        val adapter =
            ArrayAdapter(
                requireContext(),
                LayoutIds.spinnerItem,
                notificationFrequency,
            )

        adapter.setDropDownViewResource(LayoutIds.spinnerDropdownItem)
        spinner.adapter = adapter
    }

    private fun loadSpinnerItems(): MutableList<String> {
        val store: TranslationStore = TranslationStore.instance
        val translatedString = store.translate("contact.spinner.items")
        return splitAndTrimItems(translatedString)
    }

    /**
     * Splits on commas and trims each piece in place, so "General, Payments ,Other" becomes
     * ["General", "Payments", "Other"]; an input with no comma yields a single item.
     */
    private fun splitAndTrimItems(spinnerItems: String): MutableList<String> =
        (spinnerItems.split(",") as MutableList<String>).apply {
            for (i in indices) {
                this[i] = this[i].trim()
            }
        }

    private fun setupTexts() {
        val binding = binding!!
        val store: TranslationStore = TranslationStore.instance
        binding.submitButton.text = store.translate(key = "contact.form.send")
        binding.titleView.text = store.translate(key = "contact.form.companyInfo")
        binding.addressInput.hint = store.translate(key = "contact.form.name")
        binding.notesInput.hint = store.translate(key = "contact.form.surname")
        binding.emailInput.hint = store.translate(key = "username")
        binding.nameInput.hint = store.translate(key = "contact.form.email")
        binding.phoneInput.hint = store.translate(key = "contact.form.message")
    }

    private fun handleSendResult(state: SearchState?) {
        // A null emission is ignored; any other state that is not ContactFailed is treated as
        // success and shows the translated success text.
        state ?: return
        if (state is SearchState.ContactFailed) {
            // Both branches pop the back stack up to and including the contact form destination
            // when the dialog is dismissed, so the user returns to the screen that opened the
            // form.
            ErrorDialog.show(
                message = state.message,
                dismissed = { findNavController().popBackStack(ViewIds.contactForm, true) },
            )
        } else {
            ErrorDialog.show(
                message = decodeText("contact.sucesss"),
                dismissed = { findNavController().popBackStack(ViewIds.contactForm, true) },
            )
        }
    }

    private fun populateFields(userInfo: ClientEntity?) {
        // A null client leaves the fields empty and editable for manual entry.
        userInfo ?: return
        val binding = binding!!
        binding.addressInput.setText(userInfo.firstname)
        binding.notesInput.setText(userInfo.lastname)
        binding.emailInput.setText(userInfo.username)
        binding.nameInput.setText(userInfo.email)
        // TYPE_NULL stops the soft keyboard from editing the pre-filled identity fields;
        // phoneInput, which holds the message, stays editable.
        binding.addressInput.inputType = InputType.TYPE_NULL
        binding.notesInput.inputType = InputType.TYPE_NULL
        binding.emailInput.inputType = InputType.TYPE_NULL
        binding.nameInput.inputType = InputType.TYPE_NULL
    }

    private fun validateForm(): Boolean {
        val binding = binding!!
        // The non-short-circuit and evaluates every field check; the result is true only when all
        // five have text.
        val isFormValid =
            binding.addressInput.text.isNotEmpty() and
                binding.notesInput.text.isNotEmpty() and
                binding.emailInput.text.isNotEmpty() and
                binding.nameInput.text.isNotEmpty() and
                binding.phoneInput.text.isNotEmpty()

        if (isFormValid.not()) {
            val errorMessage = TranslationStore.instance.translate(key = "contact.error.empty")
            // Only the first empty field in the order address, notes, email, name, phone gets the
            // error, so with notes and phone both empty just notesInput is marked; the rest are
            // marked on later taps.
            when {
                binding.addressInput.text.isEmpty() -> binding.addressInput.error = errorMessage
                binding.notesInput.text.isEmpty() -> binding.notesInput.error = errorMessage
                binding.emailInput.text.isEmpty() -> binding.emailInput.error = errorMessage
                binding.nameInput.text.isEmpty() -> binding.nameInput.error = errorMessage
                binding.phoneInput.text.isEmpty() -> binding.phoneInput.error = errorMessage
            }
            return true
        }
        return false
    }
}
