/*
 * Binds a ConstraintLayout root to a label TextView and a MaterialButton. inflate builds the tree
 * from its layout resource, attaches it when requested, and calls bind. bind resolves both
 * children by ID and throws, naming the missing one, if either is absent. getRoot returns the
 * root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import app.navigation.ViewIds;
import app.navigation.ViewIds2;
import androidx.viewbinding.ViewBindings;

public final class TextActionBinding {

    private final ConstraintLayout rootView;

    public final TextView labelText;
    /**
     * Typed as MaterialButton, so the view under text_action_button must be one for the cast in
     * bind to succeed.
     */
    public final MaterialButton actionButton;

    private TextActionBinding(ConstraintLayout rootView, TextView labelText,
                              MaterialButton actionButton) {
        this.rootView = rootView;
        this.labelText = labelText;
        this.actionButton = actionButton;
    }

    @NonNull
    public static TextActionBinding bind(@NonNull View view) {
        // The label is checked before the button. If the label exists and the button does not, id
        // is text_action_button when the throw runs.
        int id = ViewIds.text_action_label;
        TextView labelText = (TextView) ViewBindings.findChildViewById(view, id);
        if (labelText != null) {
            id = ViewIds.text_action_button;
            MaterialButton actionButton = (MaterialButton) ViewBindings.findChildViewById(view, id);
            if (actionButton != null) {
                // The root is cast only after both children have been found.
                return new TextActionBinding((ConstraintLayout) view, labelText, actionButton);
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static TextActionBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // A null parent is allowed only with attachToParent false, because addView is called on
        // parent directly.
        View root = inflater.inflate(ViewIds2.text_action, parent, false);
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
