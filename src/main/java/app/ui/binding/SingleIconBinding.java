/*
 * Binds a layout with a ConstraintLayout root and one required ImageView. inflate creates and
 * optionally attaches the layout, then bind performs the single lookup.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.navigation.ViewIds;
import app.navigation.ViewIds2;
import androidx.viewbinding.ViewBindings;

public final class SingleIconBinding {
    private final ConstraintLayout rootView;

    public final ImageView icon;

    private SingleIconBinding(ConstraintLayout rootView, ImageView icon) {
        this.rootView = rootView;
        this.icon = icon;
    }

    public static SingleIconBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false, so the call returns the layout root, not the parent,
        // for bind to cast.
        View root = inflater.inflate(ViewIds2.singleIcon, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SingleIconBinding bind(View rootView) {
        int id = ViewIds.singleIcon;
        ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
        // A missing icon is reported by its resource name, and no partial binding is returned.
        if (icon == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new SingleIconBinding((ConstraintLayout) rootView, icon);
    }
}
