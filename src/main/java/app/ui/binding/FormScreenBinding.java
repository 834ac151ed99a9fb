/*
 * Binds a form layout with a ConstraintLayout root to sixteen typed child references. These are a
 * submit button, nine text views, a progress bar, an input layout with its edit field, a check box
 * and two linear layouts. bind walks the children in a fixed order and stops at the first one it
 * cannot find. inflate builds the tree from the form resource and defers to bind, and getRoot
 * returns the root. Every reference is final and is set once, in the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;

import com.google.android.material.textfield.TextInputLayout;

import app.navigation.ViewIds;
import app.navigation.ViewIds2;
import androidx.viewbinding.ViewBindings;

public final class FormScreenBinding {

    private final ConstraintLayout rootView;

    public final Button submitButton;
    /**
     * Looked up under action_label, the same ID that ImageActionBinding casts to Button. In this
     * layout the view with that ID only needs to be castable to TextView.
     */
    public final TextView headerText;
    public final TextView subtitleText;
    public final TextView descriptionText;
    public final TextView noteText;
    public final TextView statusText;
    /**
     * Declared as ContentLoadingProgressBar, not a plain ProgressBar, so the cast in bind needs
     * the layout to use this class or a subclass of it.
     */
    public final ContentLoadingProgressBar progressBar;
    public final LinearLayout detailsLayout;
    public final TextView summaryText;
    /**
     * The TextInputLayout and the EditText it wraps are bound separately by their own IDs, so each
     * one has to be present under its own ID.
     */
    public final TextInputLayout inputLayout;
    public final EditText inputField;
    public final TextView hintText;
    public final TextView errorText;
    public final CheckBox rememberCheckBox;
    public final LinearLayout optionsLayout;
    public final TextView footerText;

    /**
     * Only bind calls this, and only after all sixteen lookups have returned non-null, so none of
     * the arguments is null.
     */
    private FormScreenBinding(
            ConstraintLayout rootView,
            Button submitButton,
            TextView headerText,
            TextView subtitleText,
            TextView descriptionText,
            TextView noteText,
            TextView statusText,
            ContentLoadingProgressBar progressBar,
            LinearLayout detailsLayout,
            TextView summaryText,
            TextInputLayout inputLayout,
            EditText inputField,
            TextView hintText,
            TextView errorText,
            CheckBox rememberCheckBox,
            LinearLayout optionsLayout,
            TextView footerText) {
        this.rootView = rootView;
        this.submitButton = submitButton;
        this.headerText = headerText;
        this.subtitleText = subtitleText;
        this.descriptionText = descriptionText;
        this.noteText = noteText;
        this.statusText = statusText;
        this.progressBar = progressBar;
        this.detailsLayout = detailsLayout;
        this.summaryText = summaryText;
        this.inputLayout = inputLayout;
        this.inputField = inputField;
        this.hintText = hintText;
        this.errorText = errorText;
        this.rememberCheckBox = rememberCheckBox;
        this.optionsLayout = optionsLayout;
        this.footerText = footerText;
    }

    @NonNull
    public static FormScreenBinding bind(@NonNull View view) {
        // The sixteen lookups run in this order, and each sets id first. If the first eight
        // succeed and form_summary is missing, the chain stops there and the message below names
        // form_summary, not any later view.
        int id = ViewIds.form_submit_button;
        Button submitButton = (Button) ViewBindings.findChildViewById(view, id);
        if (submitButton != null) {
            // findChildViewById searches below view, so the match for the shared action_label ID
            // comes from this form's own tree.
            id = ViewIds.action_label;
            TextView headerText = (TextView) ViewBindings.findChildViewById(view, id);
            if (headerText != null) {
                id = ViewIds.form_subtitle;
                TextView subtitleText = (TextView) ViewBindings.findChildViewById(view, id);
                if (subtitleText != null) {
                    id = ViewIds.form_description;
                    TextView descriptionText = (TextView) ViewBindings.findChildViewById(view, id);
                    if (descriptionText != null) {
                        id = ViewIds.form_note;
                        TextView noteText = (TextView) ViewBindings.findChildViewById(view, id);
                        if (noteText != null) {
                            id = ViewIds.form_status;
                            TextView statusText = (TextView) ViewBindings.findChildViewById(view, id);
                            if (statusText != null) {
                                // A view with this ID that is not a ContentLoadingProgressBar
                                // fails the cast below with ClassCastException, not with the
                                // missing-view exception.
                                id = ViewIds.form_progress;
                                ContentLoadingProgressBar progressBar =
                                        (ContentLoadingProgressBar) ViewBindings.findChildViewById(view, id);
                                if (progressBar != null) {
                                    id = ViewIds.form_details_layout;
                                    LinearLayout detailsLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                    if (detailsLayout != null) {
                                        id = ViewIds.form_summary;
                                        TextView summaryText = (TextView) ViewBindings.findChildViewById(view, id);
                                        if (summaryText != null) {
                                            // inputLayout is resolved before inputField. If the
                                            // layout is present but its field is missing, the
                                            // message names form_input_field.
                                            id = ViewIds.form_input_layout;
                                            TextInputLayout inputLayout = (TextInputLayout) ViewBindings.findChildViewById(view, id);
                                            if (inputLayout != null) {
                                                id = ViewIds.form_input_field;
                                                EditText inputField = (EditText) ViewBindings.findChildViewById(view, id);
                                                if (inputField != null) {
                                                    id = ViewIds.form_hint;
                                                    TextView hintText = (TextView) ViewBindings.findChildViewById(view, id);
                                                    if (hintText != null) {
                                                        id = ViewIds.form_error;
                                                        TextView errorText = (TextView) ViewBindings.findChildViewById(view, id);
                                                        if (errorText != null) {
                                                            id = ViewIds.form_remember_check;
                                                            CheckBox rememberCheckBox =
                                                                    (CheckBox) ViewBindings.findChildViewById(view, id);
                                                            if (rememberCheckBox != null) {
                                                                id = ViewIds.form_options_layout;
                                                                LinearLayout optionsLayout =
                                                                        (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                                if (optionsLayout != null) {
                                                                    id = ViewIds.form_footer;
                                                                    TextView footerText = (TextView) ViewBindings.findChildViewById(view, id);
                                                                    if (footerText != null) {
                                                                        // The root cast comes after all sixteen checks, so a
                                                                        // missing child is always reported before a wrong
                                                                        // root type would be.
                                                                        return new FormScreenBinding((ConstraintLayout) view,
                                                                                submitButton, headerText, subtitleText,
                                                                                descriptionText, noteText, statusText,
                                                                                progressBar, detailsLayout, summaryText,
                                                                                inputLayout, inputField, hintText,
                                                                                errorText, rememberCheckBox, optionsLayout,
                                                                                footerText);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a null lookup. getResourceName turns the stored int ID into its
        // package:type/entry name, and it throws Resources.NotFoundException if the ID is unknown.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static FormScreenBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params. The separate addView keeps bind working on
        // the inflated root rather than the parent, which is what inflate returns when attach is
        // true. A null parent with attachToParent true makes addView throw.
        View root = inflater.inflate(ViewIds2.form_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
