/*
 * Wraps a view that must be a LinearLayout, with no child lookups. bind throws
 * NullPointerException with the message rootView on null and casts otherwise.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

public final class LinearRootBinding {
    private final LinearLayout root;

    private LinearRootBinding(LinearLayout root) {
        this.root = root;
    }

    public LinearLayout getRoot() {
        return root;
    }

    /**
     * A view that is not a LinearLayout raises ClassCastException at the cast.
     */
    public static LinearRootBinding bind(View view) {
        if (view == null) {
            throw new NullPointerException("rootView");
        } else return new LinearRootBinding((LinearLayout) view);
    }
}
