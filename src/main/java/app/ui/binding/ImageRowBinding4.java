/*
 * Binds a ConstraintLayout row made of an image and an included sub-layout, inflated from
 * ViewIds2.imageRow. bind finds the image, then finds the included view and passes it to
 * ImageTextBinding.bind, which builds the nested binding from that sub-view.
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

public final class ImageRowBinding4 {
    private final ConstraintLayout root;
    public final ImageView image;
    /**
     * The binding for the sub-layout found under ViewIds.rowContent.
     */
    public final ImageTextBinding row;

    private ImageRowBinding4(ConstraintLayout root, ImageView image, ImageTextBinding row) {
        this.root = root;
        this.image = image;
        this.row = row;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static ImageRowBinding4 inflate(
        LayoutInflater inflater,
        ViewGroup parent,
        boolean attachToParent
    ) {
        View root = inflater.inflate(ViewIds2.imageRow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ImageRowBinding4 bind(View rootView) {
        int id = ViewIds.rowImage;
        ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (image != null) {
            id = ViewIds.rowContent;
            View rowView = ViewBindings.findChildViewById(rootView, id);
            if (rowView != null) {
                // Anything ImageTextBinding.bind throws for a view missing inside the row passes
                // straight through, since this method does not catch it.
                ImageTextBinding row = ImageTextBinding.bind(rowView);
                return new ImageRowBinding4((ConstraintLayout) rootView, image, row);
            }
        }
        // Only the two outer lookups can reach this point, so id is ViewIds.rowImage or
        // ViewIds.rowContent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
