/*
 * Binds a header layout rooted in a ConstraintLayout to two ImageViews and a TextView, and also
 * stores the root as a fourth field. inflate creates the tree from ViewIds2.profileHeader and
 * binds it. bind looks up the three children in order and throws a NullPointerException naming the
 * first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.navigation.ViewIds;
import app.navigation.ViewIds2;
import androidx.viewbinding.ViewBindings;

/**
 * Has no getRoot method, so the root is reachable only through the topNavigation field, which refers
 * to the same view.
 */
public final class ProfileHeaderBinding {
    private final ConstraintLayout rootView;

    /**
     * Holds the view found under profileHeaderPrimaryImage. The field names differ from the
     * constructor's parameter names, so the mapping follows the constructor's assignments.
     */
    public final ImageView home;

    /**
     * Holds the view found under profileHeaderSecondaryImage.
     */
    public final ImageView backButton;

    /**
     * Holds the TextView found under profileHeaderTitle.
     */
    public final TextView quickDeposit;

    public final ConstraintLayout topNavigation;

    private ProfileHeaderBinding(ConstraintLayout rootView, ImageView primaryImage,
            ImageView secondaryImage, TextView titleText, ConstraintLayout container) {
        this.rootView = rootView;
        this.home = primaryImage;
        this.backButton = secondaryImage;
        this.quickDeposit = titleText;
        this.topNavigation = container;
    }

    public static ProfileHeaderBinding bind(View rootView) {
        // Leaving the block early reports the id of the view that was not found.
        int id;
        missingId: {
            id = ViewIds.profileHeaderPrimaryImage;
            ImageView primaryImage = ViewBindings.findChildViewById(rootView, id);
            if (primaryImage == null) {
                break missingId;
            }

            id = ViewIds.profileHeaderSecondaryImage;
            ImageView secondaryImage = ViewBindings.findChildViewById(rootView, id);
            if (secondaryImage == null) {
                break missingId;
            }

            id = ViewIds.profileHeaderTitle;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The root doubles as the container argument. The cast runs only after the three
            // lookups, so a root of another type throws ClassCastException here instead of
            // producing the missing-view message.
            ConstraintLayout container = (ConstraintLayout) rootView;

            return new ProfileHeaderBinding((ConstraintLayout) rootView, primaryImage, secondaryImage, titleText,
                    container);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ProfileHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated detached so that bind receives the header's own root; when attachToParent is
        // true, parent must be non-null.
        View root = inflater.inflate(ViewIds2.profileHeader, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

}
