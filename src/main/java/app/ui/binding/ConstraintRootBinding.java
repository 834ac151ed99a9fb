/*
 * Wraps a layout whose only bound view is its ConstraintLayout root. inflate just inflates,
 * optionally attaches and binds, and bind only checks the view for null and casts it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.navigation.ViewIds2;

public final class ConstraintRootBinding {
    private final ConstraintLayout root;

    private ConstraintRootBinding(ConstraintLayout root) {
        this.root = root;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static ConstraintRootBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                boolean attachToParent) {
        int layoutId = ViewIds2.constraintRootLayout;
        View view = inflater.inflate(layoutId, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * No child lookup happens here. A null view raises NullPointerException with the message
     * rootView, and a view that is not a ConstraintLayout raises ClassCastException.
     */
    public static ConstraintRootBinding bind(View view) {
        if (view == null) {
            throw new NullPointerException("rootView");
        } else return new ConstraintRootBinding((ConstraintLayout) view);
    }
}
