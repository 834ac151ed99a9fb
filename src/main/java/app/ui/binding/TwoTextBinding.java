/*
 * Gives typed access to a ConstraintLayout holding two text views. inflate creates and optionally
 * attaches the view, then bind finds both texts in order or throws a NullPointerException naming
 * the first missing id.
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

public final class TwoTextBinding {
    private final ConstraintLayout root;

    public final TextView firstText;

    public final TextView secondText;

    private TwoTextBinding(ConstraintLayout root, TextView firstText, TextView secondText) {
        this.root = root;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static TwoTextBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                         boolean attachToParent) {
        // parent must be non-null when attachToParent is true, because addView is called on it
        // below.
        int layoutId = ViewIds2.twoTextLayout;
        View view = inflater.inflate(layoutId, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * The cast to ConstraintLayout happens only after both lookups succeed, so a missing child is
     * reported before any type mismatch of the root.
     */
    public static TwoTextBinding bind(View view) {
        int firstTextId = ViewIds.twoTextFirst;
        TextView firstTextview = (TextView) ViewBindings.findChildViewById(view, firstTextId);
        if (firstTextview != null) {
            int secondTextId = ViewIds.twoTextSecond;
            TextView secondTextview = (TextView) ViewBindings.findChildViewById(view, secondTextId);
            if (secondTextview != null) {
                return new TwoTextBinding((ConstraintLayout) view, firstTextview, secondTextview);
            }
            // firstTextId is reused for the missing second text; when the first text is missing,
            // it already holds its own id.
            firstTextId = secondTextId;
        }
        String name = view.getResources().getResourceName(firstTextId);
        NullPointerException cause = new NullPointerException("Missing required view with ID: " + name);
        throw cause;

    }
}
