/*
 * Wraps a layout whose root is a CardView holding a LinearLayout and an ImageView. bind finds
 * these by ID and stores them in final fields. inflate creates the tree from its layout resource,
 * adds it to the parent if asked, and then delegates to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import app.navigation.ViewIds;
import app.navigation.ViewIds2;
import androidx.viewbinding.ViewBindings;

public final class CardContainerBinding {

    private final CardView rootView;

    /**
     * Refers to the same object as rootView, because bind passes the cast root for both.
     */
    public final CardView cardView;
    public final LinearLayout contentLayout;
    public final ImageView imageView;

    private CardContainerBinding(CardView rootView, CardView cardView, LinearLayout contentLayout,
                                 ImageView imageView) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.contentLayout = contentLayout;
        this.imageView = imageView;
    }

    @NonNull
    public static CardContainerBinding bind(@NonNull View view) {
        // The root is cast before any child lookup, so a root that is not a CardView throws
        // ClassCastException even when both children are present.
        CardView cardView = (CardView) view;

        int id = ViewIds.card_container_content;
        LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (contentLayout != null) {
            id = ViewIds.card_container_image;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
            if (imageView != null) {
                return new CardContainerBinding(cardView, cardView, contentLayout, imageView);
            }
        }
        // Reached when either lookup returned null. id still holds the ID of the view that was not
        // found, so getResourceName names it in the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static CardContainerBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(ViewIds2.card_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public CardView getRoot() {
        return rootView;
    }
}
