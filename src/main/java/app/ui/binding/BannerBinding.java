/*
 * Holds typed references to a layout whose root is a LinearLayout with one required ImageView
 * child. inflate builds the tree from ViewIds2.banner, optionally attaches it, and passes it to
 * bind, which looks up the icon and throws a NullPointerException naming the resource if it is
 * absent.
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

public final class BannerBinding {
    private final LinearLayout rootView;

    public final ImageView iconImage;

    private BannerBinding(LinearLayout rootView, ImageView iconImage) {
        this.rootView = rootView;
        this.iconImage = iconImage;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static BannerBinding bind(View rootView) {
        // There is only one required child, so the check runs inline with no labeled block.
        int id = ViewIds.bannerIcon;
        ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
        if (iconImage == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast runs last, so a root that is not a LinearLayout throws ClassCastException only
        // after the icon was found.
        return new BannerBinding((LinearLayout) rootView, iconImage);
    }

    public static BannerBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot false makes inflate return the layout's own root rather than
        // parent, and bind needs that root; addView then attaches it. parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(ViewIds2.banner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

}
