/*
 * Binds an options layout with two buttons, a checkbox and four texts, so callers get typed
 * references. inflate creates the tree from the layout resource, attaches it if asked, and passes
 * it to bind. bind resolves the seven children in a fixed order and returns a binding only when
 * all are present, otherwise it throws a NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import app.navigation.ViewIds;
import app.navigation.ViewIds2;

public final class OptionsBinding {
    private final ConstraintLayout root;

    public final Button primaryButton;

    public final Button secondaryButton;

    public final TextView headerText;

    public final CheckBox optionCheckBox;

    public final TextView labelText;

    public final TextView valueText;

    public final TextView footerText;

    private OptionsBinding(@NonNull ConstraintLayout rootView, @NonNull Button primaryButton,
                           @NonNull Button secondaryButton, @NonNull TextView headerText,
                           @NonNull CheckBox optionCheckBox, @NonNull TextView labelText,
                           @NonNull TextView valueText, @NonNull TextView footerText) {
        this.root = rootView;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.headerText = headerText;
        this.optionCheckBox = optionCheckBox;
        this.labelText = labelText;
        this.valueText = valueText;
        this.footerText = footerText;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static OptionsBinding inflate(@NonNull LayoutInflater inflater,
                                         @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the parent contributes only layout params; the explicit addView
        // below attaches the view when attachToParent is true and needs a non-null parent.
        View root = inflater.inflate(ViewIds2.optionsLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The tree is bound after any attaching, so a missing child still throws when the view is
        // already in the parent.
        return bind(root);
    }

    @NonNull
    public static OptionsBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with the id of the missing view.
        int id;
        // Every step sets id before its lookup, so a break leaves id equal to the lookup that
        // failed; if the checkbox and the footer are both absent, the checkbox is reported because
        // it is checked first.
        missingId: {
            id = ViewIds.optionsPrimaryButton;
            // findChildViewById searches below the root and returns null when no descendant has
            // this id.
            Button primaryButton = ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) {
                break missingId;
            }

            id = ViewIds.optionsSecondaryButton;
            Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) {
                break missingId;
            }

            id = ViewIds.optionsHeader;
            TextView headerText = ViewBindings.findChildViewById(rootView, id);
            if (headerText == null) {
                break missingId;
            }

            id = ViewIds.optionsCheckBox;
            // The result is typed as CheckBox; a view of another type under this id would throw
            // ClassCastException instead of being reported as missing.
            CheckBox optionCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (optionCheckBox == null) {
                break missingId;
            }

            id = ViewIds.optionsLabel;
            TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = ViewIds.optionsValue;
            TextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            id = ViewIds.optionsFooter;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            // All seven children were found at this point; the root cast throws ClassCastException
            // if the root is not a ConstraintLayout.
            return new OptionsBinding((ConstraintLayout) rootView, primaryButton, secondaryButton,
                    headerText, optionCheckBox, labelText, valueText, footerText);
        }
        // getResourceName turns the failing id into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
