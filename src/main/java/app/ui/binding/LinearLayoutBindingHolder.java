/*
 * Keeps the root of an included layout as a LinearLayout and nothing else. bind throws
 * NullPointerException for a null root, and the cast throws ClassCastException when the root is
 * some other view type.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Binds an included linear layout; only its root is used.
 */
public final class LinearLayoutBindingHolder {
    private final LinearLayout rootView;

    private LinearLayoutBindingHolder(LinearLayout rootView) {
        this.rootView = rootView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The layout has no child views to look up, so only the root is checked and cast.
     */
    public static LinearLayoutBindingHolder bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new LinearLayoutBindingHolder((LinearLayout) rootView);
    }
}
