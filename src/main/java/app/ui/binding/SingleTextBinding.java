/*
 * Binds an existing ConstraintLayout holding one text view under ViewIds.singleText, throwing with
 * that id if it is absent. CardListBinding uses it for its header.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.navigation.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class SingleTextBinding {
    private final ConstraintLayout rootView;

    public final TextView textView;

    private SingleTextBinding(ConstraintLayout rootView, TextView textView) {
        this.rootView = rootView;
        this.textView = textView;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static SingleTextBinding bind(View rootView) {
        int id = ViewIds.singleText;
        TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (textView == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast comes after the lookup, so a missing text view is reported before a root of the
        // wrong type would be.
        return new SingleTextBinding((ConstraintLayout) rootView, textView);
    }
}
