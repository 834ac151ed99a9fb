/*
 * Binds a layout rooted in a ConstraintLayout to four required children: a LinearLayout, an
 * ImageView and two TextViews. inflate creates the tree from ViewIds2.gameItem2 and delegates to
 * bind. bind looks each child up in a fixed order and either builds the binding or throws a
 * NullPointerException naming the first id it could not find. All fields are final and set once,
 * so a binding stays tied to the single view tree it was built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.navigation.ViewIds;
import app.navigation.ViewIds2;
import androidx.viewbinding.ViewBindings;

public final class GameItemBinding2 {
    private final ConstraintLayout rootView;

    public final LinearLayout container;

    public final ImageView image;

    public final TextView titleText;

    public final TextView subtitleText;

    private GameItemBinding2(ConstraintLayout rootView, LinearLayout container, ImageView image,
            TextView titleText, TextView subtitleText) {
        this.rootView = rootView;
        this.container = container;
        this.image = image;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static GameItemBinding2 bind(View rootView) {
        // Leaving the block early reports the id of the view that was not found.
        int id;
        missingId: {
            // id is set before each lookup so that, on a break, it still holds the id that failed.
            // For example, if the container is found but the image is not, the message names
            // gameItemImage, and the title and subtitle are never looked up.
            id = ViewIds.gameItemContainer;
            // The result type is inferred from the variable, so a view with this id but of another
            // class throws ClassCastException here rather than the missing-view error.
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = ViewIds.gameItemImage;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = ViewIds.gameItemTitle;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.gameItemSubtitle;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            // The root cast happens only after all four lookups succeed, so a root of another type
            // surfaces as ClassCastException rather than as the missing-view error.
            return new GameItemBinding2((ConstraintLayout) rootView, container, image, titleText, subtitleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static GameItemBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated detached so that bind receives the ConstraintLayout root and not parent; parent
        // must be non-null when attachToParent is true.
        View root = inflater.inflate(ViewIds2.gameItem2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

}
