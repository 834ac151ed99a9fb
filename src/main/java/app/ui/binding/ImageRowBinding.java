/*
 * Binds a LinearLayout row that must contain one image view. bind checks for the image under
 * ViewIds.rowIconImage and throws naming that id if it is absent; otherwise the root itself is
 * stored both as the private root and as contentLayout. inflate builds the row from
 * LayoutIds.imageRow and binds it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import res.LayoutIds;
import app.navigation.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class ImageRowBinding {
    private final LinearLayout rootView;

    public final LinearLayout contentLayout;

    /**
     * Holds the view found under ViewIds.rowIconImage; the field name and the id differ.
     */
    public final ImageView collectionProviderImage;

    private ImageRowBinding(
            LinearLayout rootView,
            ImageView iconImage,
            LinearLayout contentLayout) {
        this.rootView = rootView;
        this.collectionProviderImage = iconImage;
        this.contentLayout = contentLayout;
    }

    public static ImageRowBinding bind(View rootView) {
        ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, ViewIds.rowIconImage);
        if (iconImage == null) {
            String id = rootView.getResources().getResourceName(ViewIds.rowIconImage);
            throw new NullPointerException("Missing required view with ID: ".concat(id));
        } else {
            // The cast throws ClassCastException if the row's root is not a LinearLayout.
            LinearLayout contentLayout = (LinearLayout) rootView;
            return new ImageRowBinding(contentLayout, iconImage, contentLayout);
        }
    }

    public static ImageRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates unattached and adds the root to parent only when attachToParent is true.
        View root = inflater.inflate(LayoutIds.imageRow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
