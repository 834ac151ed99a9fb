/*
 * Inflates or binds the spinner_form layout, requiring a title, a Spinner, five EditText inputs
 * and a submit Button under a ConstraintLayout root. bind resolves them in the fixed order title,
 * spinner, address, email, name, notes, submit, phone and stops at the first absent ID, and
 * inflate attaches the root only on request before delegating to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import fortuna.vegas.android.R;
import androidx.viewbinding.ViewBindings;

public final class SpinnerFormBinding {
    private final ConstraintLayout rootView;

    public final EditText addressInput;

    public final EditText emailInput;

    public final EditText nameInput;

    public final EditText notesInput;

    public final EditText phoneInput;

    public final Spinner spinner;

    public final Button submitButton;

    public final TextView titleView;

    /**
     * Five EditText parameters share one type, so their order address, email, name, notes, then
     * phone after the button must stay in step with the call in bind; a swap compiles and binds
     * the wrong input to a field.
     */
    private SpinnerFormBinding(ConstraintLayout rootView, TextView titleView, Spinner spinner,
                               EditText addressInput, EditText emailInput, EditText nameInput,
                               EditText notesInput, Button submitButton, EditText phoneInput) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.spinner = spinner;
        this.addressInput = addressInput;
        this.emailInput = emailInput;
        this.nameInput = nameInput;
        this.notesInput = notesInput;
        this.submitButton = submitButton;
        this.phoneInput = phoneInput;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static SpinnerFormBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot false keeps the form root itself as the bound view; the explicit addView,
        // done only when attachToParent is true, requires a non-null parent.
        View root = inflater.inflate(R.layout.spinner_form, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SpinnerFormBinding bind(View rootView) {
        int id;
        // On any null lookup control leaves this block with id set to the missing view's ID, so
        // the message names it; e.g. if phone_input is the only one missing, all seven earlier
        // views are found first and the exception names phone_input.
        missingId: {
            id = R.id.form_title;
            TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.form_spinner;
            Spinner spinner = (Spinner) ViewBindings.findChildViewById(rootView, id);
            if (spinner == null) {
                break missingId;
            }

            id = R.id.address_input;
            EditText addressInput = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (addressInput == null) {
                break missingId;
            }

            id = R.id.email_input;
            EditText emailInput = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (emailInput == null) {
                break missingId;
            }

            id = R.id.name_input;
            EditText nameInput = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (nameInput == null) {
                break missingId;
            }

            id = R.id.notes_input;
            EditText notesInput = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (notesInput == null) {
                break missingId;
            }

            id = R.id.submit_button;
            Button submitButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            // phone_input is checked last, after the submit button, which decides the ID reported
            // when several views are missing.
            id = R.id.phone_input;
            EditText phoneInput = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (phoneInput == null) {
                break missingId;
            }

            return new SpinnerFormBinding((ConstraintLayout) rootView, titleView, spinner,
                    addressInput, emailInput, nameInput, notesInput, submitButton, phoneInput);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
