/*
 * Inflates the card_row layout or binds an existing one, checking that its three required children
 * exist and have the expected widget types before exposing them with the ConstraintLayout root.
 * inflate always ends in bind, so both paths share the same checks.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import fortuna.vegas.android.R;
import androidx.viewbinding.ViewBindings;

public final class CardRowBinding {
    private final ConstraintLayout rootView;

    public final CardView cardView;

    public final ImageView imageView;

    public final TextView titleView;

    private CardRowBinding(ConstraintLayout rootView, CardView cardView, ImageView imageView,
                           TextView titleView) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.imageView = imageView;
        this.titleView = titleView;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static CardRowBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false even when attaching, so the root is added by hand below and
        // inflate returns the row itself; passing parent still lets the inflater build layout
        // params for it, and parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.card_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CardRowBinding bind(View rootView) {
        int id;
        // Lookups run card_view, image_view, title_view; if image_view is missing, id is left at
        // image_view and the message ends with that resource's full name, in the form
        // package:id/image_view.
        missingId: {
            id = R.id.card_view;
            CardView cardView = (CardView) ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.image_view;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.title_view;
            TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            // The casts throw ClassCastException if the root or a child is of another widget type.
            return new CardRowBinding((ConstraintLayout) rootView, cardView, imageView, titleView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
