/*
 * Binds a form layout rooted in a ConstraintLayout to a submit Button, a TextInputEditText, a
 * TextInputLayout and an error TextView. bind resolves them in that order and builds the binding
 * only when all four exist; otherwise it throws a NullPointerException naming the first missing
 * id. inflate is the entry point when no view tree exists yet: it creates one from
 * ViewIds2.loginForm2 and binds it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.navigation.ViewIds;
import app.navigation.ViewIds2;
import androidx.viewbinding.ViewBindings;

public final class LoginFormBinding2 {
    private final ConstraintLayout rootView;

    public final Button submitButton;

    public final TextInputEditText emailInput;

    public final TextInputLayout emailLayout;

    public final TextView errorText;

    private LoginFormBinding2(ConstraintLayout rootView, Button submitButton,
            TextInputEditText emailInput, TextInputLayout emailLayout, TextView errorText) {
        this.rootView = rootView;
        this.submitButton = submitButton;
        this.emailInput = emailInput;
        this.emailLayout = emailLayout;
        this.errorText = errorText;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static LoginFormBinding2 bind(View rootView) {
        // Leaving the block early reports the id of the view that was not found.
        int id;
        missingId: {
            // The lookups run in the constructor's parameter order. The first null breaks out with
            // id still set to that view's id, so a missing submit button is reported ahead of
            // missing email views.
            id = ViewIds.loginSubmitButton;
            Button submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            id = ViewIds.loginEmailInput;
            // The generic return type is cast to TextInputEditText on assignment, so a plain
            // EditText under this id throws ClassCastException rather than the missing-view
            // message.
            TextInputEditText emailInput = ViewBindings.findChildViewById(rootView, id);
            if (emailInput == null) {
                break missingId;
            }

            id = ViewIds.loginEmailLayout;
            TextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
            if (emailLayout == null) {
                break missingId;
            }

            id = ViewIds.loginErrorText;
            TextView errorText = ViewBindings.findChildViewById(rootView, id);
            if (errorText == null) {
                break missingId;
            }

            // The root cast comes after all lookups, so a root of another type fails only once
            // every child was found.
            return new LoginFormBinding2((ConstraintLayout) rootView, submitButton, emailInput, emailLayout, errorText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static LoginFormBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so that inflate returns the form's own root rather than parent;
        // bind relies on that root, and addView attaches it when asked. parent may be null only
        // when attachToParent is false.
        View root = inflater.inflate(ViewIds2.loginForm2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

}
