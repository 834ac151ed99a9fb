/*
 * Binds a layout rooted in a ConstraintLayout to an ImageView, a TextView and a Button, and
 * exposes the root itself as container. Only bind is provided, so callers must already have the
 * view tree. bind resolves the three children in order and throws a NullPointerException naming
 * the first missing one. There is no getRoot, so the root is reached through container.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.navigation.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class SplashBinding {
    private final ConstraintLayout rootView;

    public final ImageView iconImage;

    public final TextView titleText;

    public final ConstraintLayout container;

    public final Button actionButton;

    private SplashBinding(ConstraintLayout rootView, ImageView iconImage, TextView titleText,
            ConstraintLayout container, Button actionButton) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.container = container;
        this.actionButton = actionButton;
    }

    public static SplashBinding bind(View rootView) {
        // Leaving the block early reports the id of the view that was not found.
        int id;
        missingId: {
            id = ViewIds.splashIcon;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = ViewIds.splashTitle;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The cast runs between the title and button lookups, so a root that is not a
            // ConstraintLayout throws ClassCastException before the button is checked.
            ConstraintLayout container = (ConstraintLayout) rootView;

            // If the button is missing, id holds splashActionButton when the block is left, and
            // that name goes into the message.
            id = ViewIds.splashActionButton;
            Button actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            return new SplashBinding((ConstraintLayout) rootView, iconImage, titleText, container, actionButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
