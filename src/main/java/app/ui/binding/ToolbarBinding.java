/*
 * Binds an existing view tree rooted in a ConstraintLayout to its single required TextView, label.
 * bind throws a NullPointerException naming the id if that child is absent; there is no inflate
 * helper, so callers must supply the tree.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.navigation.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class ToolbarBinding {
    private final ConstraintLayout rootView;

    public final TextView label;

    private ToolbarBinding(ConstraintLayout rootView, TextView label) {
        this.rootView = rootView;
        this.label = label;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ToolbarBinding bind(View rootView) {
        int id = ViewIds.toolbarLabel;
        TextView label = ViewBindings.findChildViewById(rootView, id);
        if (label == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast runs after the lookup, so a root that is not a ConstraintLayout throws
        // ClassCastException only once the label was found.
        return new ToolbarBinding((ConstraintLayout) rootView, label);
    }

}
