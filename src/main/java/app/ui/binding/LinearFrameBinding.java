/*
 * Gives typed access to a ConstraintLayout root that wraps a single LinearLayout child. inflate
 * builds and optionally attaches the view, then calls bind, which finds the child by id or throws
 * a NullPointerException naming that id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.navigation.ViewIds;
import app.navigation.ViewIds2;
import androidx.viewbinding.ViewBindings;

public final class LinearFrameBinding {
    private final ConstraintLayout root;

    public final LinearLayout contentLayout;

    private LinearFrameBinding(ConstraintLayout root, LinearLayout contentLayout) {
        this.root = root;
        this.contentLayout = contentLayout;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * parent must be non-null when attachToParent is true, because addView is then called on it.
     */
    public static LinearFrameBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        int layoutResId = ViewIds2.linearFrameLayout;
        View view = inflater.inflate(layoutResId, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * There is only one required child, so the error path always reports contentViewId when it
     * runs.
     */
    public static LinearFrameBinding bind(View view) {
        int contentViewId = ViewIds.linearFrameContent;
        LinearLayout childView = (LinearLayout) ViewBindings.findChildViewById(view, contentViewId);
        if (childView != null) {
            return new LinearFrameBinding((ConstraintLayout) view, childView);
        }
        // getResourceName yields the readable package:type/entry name of the id for the exception
        // text.
        String existThat = view.getResources()
                .getResourceName(contentViewId);
        NullPointerException callWithThis = new NullPointerException("Missing required view with ID: " + existThat);
        throw callWithThis;
    }
}
