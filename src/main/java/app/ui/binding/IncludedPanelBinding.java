/*
 * Holds the root of an included panel layout as a FrameLayout. bind rejects null with a
 * NullPointerException and casts anything else, so a root of another type fails with
 * ClassCastException.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

/**
 * Binds an included panel; only its root is used.
 */
public final class IncludedPanelBinding {
    private final FrameLayout rootView;

    private IncludedPanelBinding(FrameLayout rootView) {
        this.rootView = rootView;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * The layout has no child views to look up, so only the root is checked and cast.
     */
    public static IncludedPanelBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new IncludedPanelBinding((FrameLayout) rootView);
    }
}
