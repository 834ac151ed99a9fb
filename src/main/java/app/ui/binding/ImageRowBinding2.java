/*
 * Binds a row whose root is a LinearLayout holding one ImageView, either by inflating the layout
 * first or by binding an existing root. With only one required child, bind checks it directly
 * instead of using a labeled block.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.navigation.ViewIds;
import app.navigation.ViewIds2;
import androidx.viewbinding.ViewBindings;

public final class ImageRowBinding2 {
    private final LinearLayout rootView;

    public final ImageView icon;

    /**
     * Not a child lookup: this is the root LinearLayout itself, passed twice in bind.
     */
    public final LinearLayout container;

    private ImageRowBinding2(LinearLayout rootView, ImageView icon, LinearLayout container) {
        this.rootView = rootView;
        this.icon = icon;
        this.container = container;
    }

    public static ImageRowBinding2 inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(ViewIds2.imageRow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ImageRowBinding2 bind(View rootView) {
        int id = ViewIds.imageRowIcon;
        ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (icon == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // A root that is not a LinearLayout throws ClassCastException here.
        return new ImageRowBinding2((LinearLayout) rootView, icon, (LinearLayout) rootView);
    }
}
