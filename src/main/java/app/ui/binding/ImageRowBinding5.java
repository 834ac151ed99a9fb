/*
 * Binds an already inflated ConstraintLayout row, holding a title, an icon and a detail text, with
 * no inflate method of its own. bind looks the three children up in order and throws a
 * NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.navigation.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class ImageRowBinding5 {
    private final ConstraintLayout root;

    public final TextView detailView;

    public final ImageView iconView;

    public final TextView titleView;

    private ImageRowBinding5(ConstraintLayout root, TextView detailView, ImageView iconView,
                             TextView titleView) {
        this.root = root;
        this.detailView = detailView;
        this.iconView = iconView;
        this.titleView = titleView;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Callers supply a view inflated elsewhere, which must be a ConstraintLayout; the cast happens
     * only after all three lookups succeed.
     */
    public static ImageRowBinding5 bind(View view) {
        int textViewId = ViewIds.imageRowTitle;
        TextView down = (TextView) ViewBindings.findChildViewById(view, textViewId);
        if (down != null) {
            int imageViewId = ViewIds.imageRowIcon;
            ImageView to = (ImageView) ViewBindings.findChildViewById(view, imageViewId);
            if (to != null) {
                // textViewId is overwritten with the detail id before that lookup, so if the
                // detail view is missing the error path already names it and needs no else branch.
                textViewId = ViewIds.imageRowDetail;
                TextView come = (TextView) ViewBindings.findChildViewById(view, textViewId);
                if (come != null) {
                    return new ImageRowBinding5((ConstraintLayout) view, down, to,
                            come);
                }
            } else {
                // Only the icon case needs an explicit reassignment, because its id lives in a
                // separate variable. A missing title falls through with textViewId still holding
                // the title id.
                textViewId = imageViewId;
            }
        }
        String stop = view.getResources().getResourceName(textViewId);
        NullPointerException and = new NullPointerException("Missing required view with ID: " + stop);
        throw and;
    }
}
