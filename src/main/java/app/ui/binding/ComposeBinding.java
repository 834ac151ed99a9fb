/*
 * Binds a screen whose ConstraintLayout root holds two ComposeView hosts. bind finds both hosts
 * and uses the root itself as contentLayout; inflate builds the tree from LayoutIds.composeScreen,
 * optionally attaches it, and binds it, with a one-argument overload for callers that have no
 * parent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;

import res.LayoutIds;
import app.navigation.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class ComposeBinding {
    private final ConstraintLayout rootView;

    public final ComposeView firstCompose;

    /**
     * The same object as the root returned by getRoot, not a separate child.
     */
    public final ConstraintLayout contentLayout;

    public final ComposeView secondCompose;

    private ComposeBinding(
            ConstraintLayout rootView,
            ComposeView firstCompose,
            ComposeView secondCompose,
            ConstraintLayout contentLayout) {
        this.rootView = rootView;
        this.firstCompose = firstCompose;
        this.secondCompose = secondCompose;
        this.contentLayout = contentLayout;
    }

    public static ComposeBinding bind(View rootView) {
        ComposeView composeView = (ComposeView) ViewBindings.findChildViewById(rootView, ViewIds.firstCompose);
        if (composeView != null) {
            ComposeView composeView2 = (ComposeView) ViewBindings.findChildViewById(rootView, ViewIds.secondCompose);
            if (composeView2 != null) {
                ConstraintLayout contentLayout = (ConstraintLayout) rootView;
                // contentLayout is passed twice, filling both the private root and the public
                // field.
                return new ComposeBinding(contentLayout, composeView, composeView2, contentLayout);
            }
        }
        // No id variable is tracked here, so the ternary rebuilds which lookup failed: if the
        // first host was found, the second must be missing; otherwise the first is named.
        String id = rootView.getResources().getResourceName(composeView != null ? ViewIds.secondCompose : ViewIds.firstCompose);
        throw new NullPointerException("Missing required view with ID: ".concat(id));
    }

    public static ComposeBinding inflate(LayoutInflater inflater) {
        // With a null parent the inflater builds no layout params for the root from its layout
        // attributes, and nothing is attached.
        return inflate(inflater, null, false);
    }

    public static ComposeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates unattached; the root is added to parent only when attachToParent is true.
        View root = inflater.inflate(LayoutIds.composeScreen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
