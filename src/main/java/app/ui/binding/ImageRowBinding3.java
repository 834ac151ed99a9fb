/*
 * Inflates or binds the image_row layout, requiring a title, three images, a subtitle and an inner
 * content ConstraintLayout beneath the ConstraintLayout root. bind resolves them in the order
 * title, left, center, right, subtitle, content and throws at the first one missing; inflate adds
 * the root to its parent only when asked, then binds.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import fortuna.vegas.android.R;
import androidx.viewbinding.ViewBindings;

public final class ImageRowBinding3 {
    private final ConstraintLayout rootView;

    public final ImageView centerImage;

    /**
     * Resolved by the row_content ID in bind, not taken from the root.
     */
    public final ConstraintLayout contentLayout;

    public final ImageView leftImage;

    public final ImageView rightImage;

    public final TextView subtitleView;

    public final TextView titleView;

    /**
     * Three ImageView parameters are adjacent; their order left, center, right must match the call
     * in bind, because mixing them compiles without error.
     */
    private ImageRowBinding3(ConstraintLayout rootView, TextView titleView, ImageView leftImage,
                             ImageView centerImage, ImageView rightImage, TextView subtitleView,
                             ConstraintLayout contentLayout) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.leftImage = leftImage;
        this.centerImage = centerImage;
        this.rightImage = rightImage;
        this.subtitleView = subtitleView;
        this.contentLayout = contentLayout;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ImageRowBinding3 inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false so the binding wraps the row root itself; addView attaches it
        // only on request and then needs a non-null parent.
        View root = inflater.inflate(R.layout.image_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ImageRowBinding3 bind(View rootView) {
        int id;
        // A break jumps straight to the throw with id naming the lookup that failed; e.g. missing
        // right_image after finding the title, left and center images gives a message naming
        // right_image.
        missingId: {
            id = R.id.row_title;
            TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.left_image;
            ImageView leftImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (leftImage == null) {
                break missingId;
            }

            id = R.id.center_image;
            ImageView centerImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (centerImage == null) {
                break missingId;
            }

            id = R.id.right_image;
            ImageView rightImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (rightImage == null) {
                break missingId;
            }

            id = R.id.subtitle_view;
            TextView subtitleView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleView == null) {
                break missingId;
            }

            id = R.id.row_content;
            ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            return new ImageRowBinding3((ConstraintLayout) rootView, titleView, leftImage,
                    centerImage, rightImage, subtitleView, contentLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
