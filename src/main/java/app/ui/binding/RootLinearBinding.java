/*
 * Wraps a layout whose root is a LinearLayout with no required children. bind only checks for null
 * and casts, storing the root as both rootView and contentLayout; inflate builds the tree from
 * LayoutIds.rootLinear and binds it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import res.LayoutIds;

public final class RootLinearBinding {
    private final LinearLayout rootView;

    public final LinearLayout contentLayout;

    private RootLinearBinding(LinearLayout rootView, LinearLayout contentLayout) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
    }


    public static RootLinearBinding bind(View rootView) {
        // With no child lookups, a null root is the only failure checked explicitly; a root that
        // is not a LinearLayout throws ClassCastException at the cast.
        if (rootView != null) {
            LinearLayout contentLayout = (LinearLayout) rootView;
            return new RootLinearBinding(contentLayout, contentLayout);
        }
        throw new NullPointerException("rootView");
    }

    public static RootLinearBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates unattached and adds the root to parent only when attachToParent is true.
        View root = inflater.inflate(LayoutIds.rootLinear, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
