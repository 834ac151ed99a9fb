/*
 * Binds an existing ConstraintLayout holding an image and two text views; only bind is offered, so
 * the caller supplies a tree inflated elsewhere. Lookups run icon, title, subtitle, and the first
 * null result ends the chain with an exception naming that id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.navigation.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class ImageTextBinding {
    private final ConstraintLayout rootView;

    public final ImageView iconImage;

    public final TextView subtitleText;

    public final TextView titleText;

    private ImageTextBinding(
            ConstraintLayout rootView,
            ImageView iconImage,
            TextView titleText,
            TextView subtitleText) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ImageTextBinding bind(View rootView) {
        // id follows each lookup, so the throw names the view that failed; e.g. imageTextSubtitle
        // when icon and title are present.
        int id = ViewIds.imageTextIcon;
        ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (iconImage != null) {
            id = ViewIds.imageTextTitle;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText != null) {
                id = ViewIds.imageTextSubtitle;
                TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (subtitleText != null) {
                    // The root cast throws ClassCastException if the root is not a
                    // ConstraintLayout.
                    return new ImageTextBinding((ConstraintLayout) rootView, iconImage, titleText, subtitleText);
                }
            }
        }
        // getResourceName converts the int id into a readable name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
