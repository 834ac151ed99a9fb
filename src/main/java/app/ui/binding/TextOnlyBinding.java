/*
 * Binds a ConstraintLayout that holds one TextView, inflated from ViewIds2.textOnly. root and
 * content refer to the same view, and the class has no getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.navigation.ViewIds;
import app.navigation.ViewIds2;
import androidx.viewbinding.ViewBindings;

public final class TextOnlyBinding {
    private final ConstraintLayout root;
    /**
     * Callers use this field to reach the root view.
     */
    public final ConstraintLayout content;
    public final TextView text;

    private TextOnlyBinding(ConstraintLayout root, ConstraintLayout content, TextView text) {
        this.root = root;
        this.content = content;
        this.text = text;
    }

    public static TextOnlyBinding inflate(
        LayoutInflater inflater,
        ViewGroup parent,
        boolean attachToParent
    ) {
        View root = inflater.inflate(ViewIds2.textOnly, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TextOnlyBinding bind(View rootView) {
        // The root is cast before any lookup, so a root of another type throws ClassCastException
        // even when the text view exists.
        ConstraintLayout content = (ConstraintLayout) rootView;
        int id = ViewIds.contentText;
        TextView text = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (text != null) {
            return new TextOnlyBinding(content, content, text);
        }
        // With only one lookup, id here is always ViewIds.contentText.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
