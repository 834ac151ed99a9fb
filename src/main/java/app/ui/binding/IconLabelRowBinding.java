/*
 * Binds an already inflated LinearLayout row that holds an icon and a label. The class offers bind
 * only, so the caller must supply the inflated view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.navigation.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class IconLabelRowBinding {
    private final LinearLayout root;
    public final ImageView icon;
    /**
     * The same LinearLayout as root.
     */
    public final LinearLayout container;
    public final TextView label;

    private IconLabelRowBinding(LinearLayout root, ImageView icon, LinearLayout container, TextView label) {
        this.root = root;
        this.icon = icon;
        this.container = container;
        this.label = label;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static IconLabelRowBinding bind(View rootView) {
        int id = ViewIds.rowIcon;
        ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (icon != null) {
            // The cast sits between the two lookups, so a root that is not a LinearLayout fails
            // with ClassCastException only after the icon is found.
            LinearLayout container = (LinearLayout) rootView;
            id = ViewIds.rowLabel;
            TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (label != null) {
                return new IconLabelRowBinding(container, icon, container, label);
            }
        }
        // id is ViewIds.rowIcon or ViewIds.rowLabel, whichever lookup returned null first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
