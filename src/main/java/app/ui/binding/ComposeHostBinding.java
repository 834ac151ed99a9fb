/*
 * Binds a LinearLayout-rooted layout that hosts a ComposeView. inflate builds it from
 * ViewIds2.composeHost, and bind then requires the ComposeView under the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.compose.ui.platform.ComposeView;

import app.navigation.ViewIds;
import app.navigation.ViewIds2;
import androidx.viewbinding.ViewBindings;

public final class ComposeHostBinding {
    private final LinearLayout root;
    public final ComposeView composeView;
    /**
     * Refers to the same LinearLayout as root, because bind passes rootView for both.
     */
    public final LinearLayout content;

    private ComposeHostBinding(LinearLayout root, ComposeView composeView, LinearLayout content) {
        this.root = root;
        this.composeView = composeView;
        this.content = content;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static ComposeHostBinding inflate(
        LayoutInflater inflater,
        ViewGroup parent,
        boolean attachToParent
    ) {
        // parent must be non-null when attachToParent is true, since addView is called on it only
        // then.
        View root = inflater.inflate(ViewIds2.composeHost, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ComposeHostBinding bind(View rootView) {
        int id = ViewIds.composeView;
        ComposeView composeView = (ComposeView) ViewBindings.findChildViewById(rootView, id);
        if (composeView != null) {
            // The root is cast only after the ComposeView is found, so a missing child is reported
            // before a root of the wrong type would raise ClassCastException.
            return new ComposeHostBinding((LinearLayout) rootView, composeView, (LinearLayout) rootView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
