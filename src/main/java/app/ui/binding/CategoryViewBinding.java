/*
 * View binding for the category layout, whether it is inflated here or elsewhere. inflate creates
 * the tree without attaching it, adds it to the parent only on request, then passes the root to
 * bind. bind finds the six children in order and throws naming the first absent id; otherwise it
 * casts the root to ConstraintLayout and returns the holder. Callers reach every child through its
 * final field, so no further lookups are needed after binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import androidx.viewbinding.ViewBindings;
import fortuna.vegas.android.R;
import fortuna.vegas.android.presentation.games.GamesRecyclerView;

/**
 * Binds the category view: header icon and title, the see-all text and count (grouped), and the
 * game list.
 */
public final class CategoryViewBinding {
    private final ConstraintLayout rootView;

    public final ImageView categoryIcon;

    public final TextView titleText;

    public final TextView seeAllText;

    public final TextView countText;

    /**
     * A ConstraintLayout Group: changing its visibility applies to every view it references, so
     * the see-all parts can be shown or hidden together.
     */
    public final Group seeAllGroup;

    public final GamesRecyclerView gameRecycler;

    private CategoryViewBinding(ConstraintLayout rootView, ImageView categoryIcon, TextView titleText, TextView seeAllText, TextView countText, Group seeAllGroup, GamesRecyclerView gameRecycler) {
        this.rootView = rootView;
        this.categoryIcon = categoryIcon;
        this.titleText = titleText;
        this.seeAllText = seeAllText;
        this.countText = countText;
        this.seeAllGroup = seeAllGroup;
        this.gameRecycler = gameRecycler;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * parent is used only when attachToParent is true, and then it must be non-null.
     */
    public static CategoryViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; whether the view joins it is decided by
        // attachToParent below.
        View root = inflater.inflate(R.layout.category_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Any view missing under rootView ends in a NullPointerException naming its id.
     */
    public static CategoryViewBinding bind(View rootView) {
        int id;
        // id tracks the lookup in progress, and a break carries it out of the block so the
        // exception below can name the view, for example seeAllGroup when only the group is
        // absent.
        missingId: {
            id = R.id.categoryIcon;
            ImageView categoryIcon = ViewBindings.findChildViewById(rootView, id);
            if (categoryIcon == null) {
                break missingId;
            }

            id = R.id.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.seeAllText;
            TextView seeAllText = ViewBindings.findChildViewById(rootView, id);
            if (seeAllText == null) {
                break missingId;
            }

            id = R.id.countText;
            TextView countText = ViewBindings.findChildViewById(rootView, id);
            if (countText == null) {
                break missingId;
            }

            id = R.id.seeAllGroup;
            Group seeAllGroup = ViewBindings.findChildViewById(rootView, id);
            if (seeAllGroup == null) {
                break missingId;
            }

            id = R.id.gameRecycler;
            // The result is assigned to a GamesRecyclerView, so a view of another class under this
            // id fails the cast here.
            GamesRecyclerView gameRecycler = ViewBindings.findChildViewById(rootView, id);
            if (gameRecycler == null) {
                break missingId;
            }

            return new CategoryViewBinding((ConstraintLayout) rootView, categoryIcon, titleText, seeAllText, countText, seeAllGroup, gameRecycler);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
