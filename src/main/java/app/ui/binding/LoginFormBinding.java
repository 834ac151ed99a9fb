/*
 * Binds the views of a sign-in form whose root is a ConstraintLayout: a submit button, email and
 * password inputs with their TextInputLayout wrappers, a ContentLoadingProgressBar and an error
 * text. inflate creates the layout without attaching it, optionally adds it to the parent, and
 * calls bind. bind looks up the seven children in a fixed order and stops at the first missing one
 * with an error naming its resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.navigation.ViewIds;
import app.navigation.ViewIds2;
import androidx.viewbinding.ViewBindings;

public final class LoginFormBinding {
    private final ConstraintLayout rootView;

    public final Button submitButton;

    /**
     * This is the editable field. emailLayout is the TextInputLayout wrapper, found under its own
     * id.
     */
    public final TextInputEditText emailInput;

    public final TextInputLayout emailLayout;

    public final ContentLoadingProgressBar progressBar;

    /**
     * This is the editable field. passwordLayout is looked up separately and is not derived from
     * it.
     */
    public final TextInputEditText passwordInput;

    public final TextInputLayout passwordLayout;

    public final TextView errorText;

    /**
     * The TextInputEditText and TextInputLayout parameters alternate by position. Swapping the
     * email and password arguments in bind would still compile and mix up the fields.
     */
    private LoginFormBinding(ConstraintLayout rootView, Button submitButton,
            TextInputEditText emailInput, TextInputLayout emailLayout, ContentLoadingProgressBar progressBar,
            TextInputEditText passwordInput, TextInputLayout passwordLayout, TextView errorText) {
        this.rootView = rootView;
        this.submitButton = submitButton;
        this.emailInput = emailInput;
        this.emailLayout = emailLayout;
        this.progressBar = progressBar;
        this.passwordInput = passwordInput;
        this.passwordLayout = passwordLayout;
        this.errorText = errorText;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static LoginFormBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, inflate returns the form's root, which bind casts. Attaching is
        // done separately and only when attachToParent is true.
        View root = inflater.inflate(ViewIds2.loginForm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LoginFormBinding bind(View rootView) {
        // Any missing view breaks out to the error below.
        int id;
        // id is assigned before each lookup, so a break leaves it set to the first missing view's
        // id.
        missingId: {
            id = ViewIds.loginSubmitButton;
            Button submitButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            id = ViewIds.emailInput;
            TextInputEditText emailInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
            if (emailInput == null) {
                break missingId;
            }

            id = ViewIds.emailLayout;
            TextInputLayout emailLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (emailLayout == null) {
                break missingId;
            }

            id = ViewIds.loginProgressBar;
            ContentLoadingProgressBar progressBar = (ContentLoadingProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = ViewIds.passwordInput;
            TextInputEditText passwordInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
            if (passwordInput == null) {
                break missingId;
            }

            id = ViewIds.passwordLayout;
            TextInputLayout passwordLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (passwordLayout == null) {
                break missingId;
            }

            id = ViewIds.loginErrorText;
            TextView errorText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (errorText == null) {
                break missingId;
            }

            // rootView must be a ConstraintLayout; otherwise this cast throws ClassCastException
            // even after all seven children were found.
            return new LoginFormBinding((ConstraintLayout) rootView, submitButton, emailInput,
                    emailLayout, progressBar, passwordInput, passwordLayout, errorText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
