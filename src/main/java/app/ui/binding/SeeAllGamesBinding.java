/*
 * Binds a layout whose root is a MotionLayout to an ImageView, a LinearLayout and a
 * SeeAllGamesView child. inflate builds the tree from ViewIds2.seeAllGames and calls bind. bind
 * finds the three children in order and throws a NullPointerException naming the first missing
 * one. getRoot returns the MotionLayout type, so callers can use its API without a cast.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.motion.widget.MotionLayout;

import fortuna.vegas.android.presentation.seeall.gamesview.SeeAllGamesView;

import app.navigation.ViewIds;
import app.navigation.ViewIds2;
import androidx.viewbinding.ViewBindings;

public final class SeeAllGamesBinding {
    private final MotionLayout rootView;

    public final ImageView imageView;

    public final LinearLayout linearContainer;

    /**
     * Typed as SeeAllGamesView, so the lookup below throws ClassCastException, not the
     * missing-view error, if a view of another class carries this id.
     */
    public final SeeAllGamesView seeAllGamesView;

    private SeeAllGamesBinding(MotionLayout rootView, ImageView imageView,
            LinearLayout linearContainer, SeeAllGamesView seeAllGamesView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.linearContainer = linearContainer;
        this.seeAllGamesView = seeAllGamesView;
    }

    public MotionLayout getRoot() {
        return rootView;
    }

    public static SeeAllGamesBinding bind(View rootView) {
        // Leaving the block early reports the id of the view that was not found.
        int id;
        missingId: {
            id = ViewIds.seeAllGamesImage;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = ViewIds.seeAllGamesContainer;
            LinearLayout linearContainer = ViewBindings.findChildViewById(rootView, id);
            if (linearContainer == null) {
                break missingId;
            }

            id = ViewIds.seeAllGamesView;
            SeeAllGamesView seeAllGamesView = ViewBindings.findChildViewById(rootView, id);
            if (seeAllGamesView == null) {
                break missingId;
            }

            // The MotionLayout cast runs last, so it can fail only after all three children were
            // found.
            return new SeeAllGamesBinding((MotionLayout) rootView, imageView, linearContainer, seeAllGamesView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static SeeAllGamesBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated detached so that bind receives the MotionLayout root and not parent; when
        // attachToParent is true, parent must be non-null.
        View root = inflater.inflate(ViewIds2.seeAllGames, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

}
