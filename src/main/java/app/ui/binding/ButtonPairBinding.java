/*
 * Binds a small layout holding a button and two text views. inflate creates its root and passes it
 * to bind, which requires each view by id and throws naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import app.navigation.ViewIds;
import app.navigation.ViewIds2;

public final class ButtonPairBinding {

    private final ConstraintLayout root;

    public final Button buttonAction;

    public final TextView textPrimary;

    public final TextView textSecondary;

    private ButtonPairBinding(ConstraintLayout root, Button buttonAction,
                              TextView textPrimary, TextView textSecondary) {
        this.root = root;
        this.buttonAction = buttonAction;
        this.textPrimary = textPrimary;
        this.textSecondary = textSecondary;
    }

    /**
     * When attach is true, parent must be non-null, and the root is added before bind checks its
     * children.
     */
    public static ButtonPairBinding inflate(LayoutInflater inflater,
                                            ViewGroup parent, boolean attach) {
        View root = inflater.inflate(ViewIds2.buttonPair, parent, false);
        if (attach) parent.addView(root);
        return bind(root);
    }

    public static ButtonPairBinding bind(View root) {
        // The lookup order is button, primary text, then secondary text. If only the secondary
        // text is missing, id is ViewIds.pairSecondaryText at the throw.
        int id = ViewIds.pairButton;
        Button buttonAction = ViewBindings.findChildViewById(root, id);
        if (buttonAction != null) {
            id = ViewIds.pairPrimaryText;
            TextView textPrimary = ViewBindings.findChildViewById(root, id);
            if (textPrimary != null) {
                id = ViewIds.pairSecondaryText;
                TextView textSecondary = ViewBindings.findChildViewById(root, id);
                if (textSecondary != null) {
                    // root is cast only after all three views are found, so a wrong root type that
                    // also lacks children reports the missing view first.
                    return new ButtonPairBinding((ConstraintLayout) root, buttonAction,
                            textPrimary, textSecondary);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}
