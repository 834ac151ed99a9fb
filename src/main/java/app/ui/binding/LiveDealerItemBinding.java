/*
 * Binds a layout rooted in a ConstraintLayout to nine required children, and also exposes the root
 * itself as the container field. inflate creates the tree from ViewIds2.liveDealerItem, optionally
 * adds it to the parent, and passes it to bind. bind resolves the children one at a time, keeping
 * the current id in a local so that the first missing view can be named in the
 * NullPointerException it throws. When every child is found, it constructs the binding with the
 * root cast to ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import fortuna.vegas.android.presentation.games.GameImage;
import fortuna.vegas.android.presentation.livedealer.LiveDealerCustomView;

import app.navigation.ViewIds;
import app.navigation.ViewIds2;
import androidx.viewbinding.ViewBindings;

public final class LiveDealerItemBinding {
    private final ConstraintLayout rootView;

    public final TextView titleText;

    /**
     * Refers to the root view itself, the same object getRoot returns, not to a child.
     */
    public final ConstraintLayout container;

    public final GameImage gameImage;

    public final TextView subtitleText;

    public final ImageView imageView;

    public final LiveDealerCustomView liveDealerView;

    public final TextView labelText;

    /**
     * A separate child ConstraintLayout found by id, distinct from container, which is the root.
     */
    public final ConstraintLayout secondaryContainer;

    public final TextView footerText;

    public final LinearLayout footerLayout;

    private LiveDealerItemBinding(ConstraintLayout rootView, TextView titleText,
            ConstraintLayout container, GameImage gameImage, TextView subtitleText,
            ImageView imageView, LiveDealerCustomView liveDealerView, TextView labelText,
            ConstraintLayout secondaryContainer, TextView footerText, LinearLayout footerLayout) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.container = container;
        this.gameImage = gameImage;
        this.subtitleText = subtitleText;
        this.imageView = imageView;
        this.liveDealerView = liveDealerView;
        this.labelText = labelText;
        this.secondaryContainer = secondaryContainer;
        this.footerText = footerText;
        this.footerLayout = footerLayout;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static LiveDealerItemBinding bind(View rootView) {
        // Leaving the block early reports the id of the view that was not found.
        int id;
        missingId: {
            id = ViewIds.liveDealerTitle;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The root is the container, so it is cast here instead of being searched for. A root
            // of another type throws ClassCastException at this point, after the title lookup but
            // before the remaining eight.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = ViewIds.liveDealerGameImage;
            // The result type is inferred from the variable, so a view with this id but of another
            // class throws ClassCastException on this line, before the null check is reached.
            GameImage gameImage = ViewBindings.findChildViewById(rootView, id);
            if (gameImage == null) {
                break missingId;
            }

            id = ViewIds.liveDealerSubtitle;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ViewIds.liveDealerImage;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = ViewIds.liveDealerView;
            LiveDealerCustomView liveDealerView = ViewBindings.findChildViewById(rootView, id);
            if (liveDealerView == null) {
                break missingId;
            }

            id = ViewIds.liveDealerLabel;
            TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = ViewIds.liveDealerSecondaryContainer;
            ConstraintLayout secondaryContainer = ViewBindings.findChildViewById(rootView, id);
            if (secondaryContainer == null) {
                break missingId;
            }

            id = ViewIds.liveDealerFooterText;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            // footerLayout is looked up last, so it is reported missing only when all eight
            // earlier children were found.
            id = ViewIds.liveDealerFooterLayout;
            LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            // Construction happens only here, once every reference is non-null, so no public field
            // of a returned binding is null.
            return new LiveDealerItemBinding((ConstraintLayout) rootView, titleText, container, gameImage, subtitleText,
                    imageView, liveDealerView, labelText, secondaryContainer, footerText, footerLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static LiveDealerItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated detached so that bind gets the layout's own root and not parent; when
        // attachToParent is true, parent must be non-null for addView.
        View root = inflater.inflate(ViewIds2.liveDealerItem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

}
