/*
 * Binds a game item layout's root and its three required child views into final fields, and fails
 * fast when a child is missing. inflate builds the view tree from the layout resource and hands it
 * to bind, and bind can also be called directly on a tree inflated elsewhere. The private
 * constructor sets each field once, so an instance keeps pointing at the same views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import app.navigation.ViewIds;
import app.navigation.ViewIds2;
import fortuna.vegas.android.presentation.games.GameImage;

public final class GameItemBinding3 {
    private final ConstraintLayout root;

    public final GameImage gameImage;

    public final TextView titleText;

    /**
     * Holds the view found under ViewIds.gameItemBadge; the constructor stores its badgeImage
     * argument here.
     */
    public final ImageView orderNumber;

    public final ConstraintLayout container;

    private GameItemBinding3(@NonNull ConstraintLayout rootView, @NonNull GameImage gameImage,
                             @NonNull TextView titleText, @NonNull ImageView badgeImage,
                             @NonNull ConstraintLayout container) {
        this.root = rootView;
        this.gameImage = gameImage;
        this.titleText = titleText;
        this.orderNumber = badgeImage;
        this.container = container;
    }

    @NonNull
    public static GameItemBinding3 inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the parent only supplies layout params; attaching is done by
        // hand below, and a true flag needs a non-null parent.
        View root = inflater.inflate(ViewIds2.gameItemLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The tree is bound whether or not it was attached, so a missing child throws even after
        // the root has been added to the parent.
        return bind(root);
    }

    @NonNull
    public static GameItemBinding3 bind(@NonNull View rootView) {
        // A failed lookup leaves the block with the id of the missing view.
        int id;
        missingId: {
            id = ViewIds.gameItemImage;
            // findChildViewById searches the root's descendants, not the root itself, and returns
            // null when nothing under the root has this id.
            GameImage gameImage = ViewBindings.findChildViewById(rootView, id);
            if (gameImage == null) {
                break missingId;
            }

            id = ViewIds.gameItemTitle;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.gameItemBadge;
            ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
            if (badgeImage == null) {
                break missingId;
            }

            // container is the root itself, cast again, so container and root reference the same
            // view; a root that is not a ConstraintLayout throws ClassCastException.
            ConstraintLayout container = (ConstraintLayout) rootView;

            return new GameItemBinding3((ConstraintLayout) rootView, gameImage, titleText,
                    badgeImage, container);
        }
        // getResourceName turns the id left by the failed step into a readable resource name for
        // the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
