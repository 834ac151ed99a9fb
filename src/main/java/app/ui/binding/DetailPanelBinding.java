/*
 * Inflates or binds the detail_panel layout, resolving four images, four text views counting the
 * title, and one action button, all required, and keeping them with the ConstraintLayout root.
 * bind checks them in a fixed order and stops at the first one missing, and inflate delegates to
 * bind after optionally adding the root to its parent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import fortuna.vegas.android.R;
import androidx.viewbinding.ViewBindings;

public final class DetailPanelBinding {
    private final ConstraintLayout rootView;

    public final Button actionButton;

    public final ImageView imageFour;

    public final ImageView imageOne;

    public final ImageView imageThree;

    public final ImageView imageTwo;

    public final TextView labelOne;

    public final TextView labelThree;

    public final TextView labelTwo;

    public final TextView titleView;

    /**
     * Arguments follow lookup order, not field order; with four ImageViews and four TextViews
     * among them, swapping same-typed arguments compiles and quietly binds the wrong view to a
     * field.
     */
    private DetailPanelBinding(ConstraintLayout rootView, ImageView imageOne, ImageView imageTwo,
                               TextView titleView, Button actionButton, ImageView imageThree, TextView labelOne,
                               TextView labelTwo, TextView labelThree, ImageView imageFour) {
        this.rootView = rootView;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.titleView = titleView;
        this.actionButton = actionButton;
        this.imageThree = imageThree;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.imageFour = imageFour;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static DetailPanelBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attachToRoot false gives the root layout params from parent without
        // adding it; the explicit addView then attaches it only on request, which needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.detail_panel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DetailPanelBinding bind(View rootView) {
        int id;
        // Each failed lookup breaks to the throw after the block, where id still names the view
        // being sought; e.g. if detail_action is missing, both images and the title have been
        // found and the message names detail_action.
        missingId: {
            id = R.id.detail_image_one;
            ImageView imageOne = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageOne == null) {
                break missingId;
            }

            id = R.id.detail_image_two;
            ImageView imageTwo = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageTwo == null) {
                break missingId;
            }

            id = R.id.detail_title;
            TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.detail_action;
            Button actionButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.detail_image_three;
            ImageView imageThree = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageThree == null) {
                break missingId;
            }

            id = R.id.detail_label_one;
            TextView labelOne = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelOne == null) {
                break missingId;
            }

            // labelTwo is resolved from the header ID rather than a detail_ prefixed one, so the
            // view carrying that ID in this layout must be a TextView or the cast fails.
            id = R.id.header;
            TextView labelTwo = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelTwo == null) {
                break missingId;
            }

            id = R.id.detail_label_three;
            TextView labelThree = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelThree == null) {
                break missingId;
            }

            id = R.id.detail_image_four;
            ImageView imageFour = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageFour == null) {
                break missingId;
            }

            // The casts to ConstraintLayout here and to each widget type above throw
            // ClassCastException if the layout uses other view classes.
            return new DetailPanelBinding((ConstraintLayout) rootView, imageOne, imageTwo,
                    titleView, actionButton, imageThree, labelOne, labelTwo, labelThree, imageFour);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
