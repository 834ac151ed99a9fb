/*
 * Holds the root of an included status layout as a LinearLayout. A null root throws
 * NullPointerException with the message rootView; a root of another view type fails the cast with
 * ClassCastException.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Binds an included status row; only its root is used.
 */
public final class IncludedStatusBinding {
    private final LinearLayout rootView;

    private IncludedStatusBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The layout has no child views to look up, so only the root is checked and cast.
     */
    public static IncludedStatusBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new IncludedStatusBinding((LinearLayout) rootView);
    }
}
