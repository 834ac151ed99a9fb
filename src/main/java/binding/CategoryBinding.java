/*
 * Inflates or wraps the category row layout and looks up its five child views once, exposing them
 * as fields. inflate builds the view tree and passes it to bind. bind checks each id in turn,
 * stops at the first missing one and reports it by resource name. The root must be a FrameLayout,
 * because bind casts it.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import androidx.viewbinding.ViewBindings;
import fortuna.vegas.android.R;
import fortuna.vegas.android.presentation.games.GamesRecyclerView;

/**
 * Binds a suggested-category row: a container with the icon, title, see-all group and game list.
 */
public final class CategoryBinding {
    /**
     * Kept private; callers reach the root through getRoot.
     */
    private final FrameLayout rootView;

    public final ConstraintLayout container;

    public final ImageView categoryIcon;

    public final TextView title;

    public final Group seeAllGroup;

    public final GamesRecyclerView gameRecycler;

    /**
     * Private, so instances only come from bind, after every view has been found.
     */
    private CategoryBinding(FrameLayout rootView, ConstraintLayout container, ImageView categoryIcon, TextView title, Group seeAllGroup, GamesRecyclerView gameRecycler) {
        this.rootView = rootView;
        this.container = container;
        this.categoryIcon = categoryIcon;
        this.title = title;
        this.seeAllGroup = seeAllGroup;
        this.gameRecycler = gameRecycler;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * parent is used only when attachToParent is true, and then it must be non-null.
     */
    public static CategoryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with false gives the root layout params built from parent without adding
        // it; the add, when requested, happens next.
        View root = inflater.inflate(R.layout.category, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Both paths end in bind, so an inflated layout gets the same missing-view check as a
        // supplied one.
        return bind(root);
    }

    /**
     * Any view missing under rootView ends in a NullPointerException naming its id.
     */
    public static CategoryBinding bind(View rootView) {
        int id;
        // In this labelled block, each lookup stores its id before searching, so a break leaves id
        // holding the view that was not found.
        missingId: {
            id = R.id.container;
            ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.categoryIcon;
            ImageView categoryIcon = ViewBindings.findChildViewById(rootView, id);
            if (categoryIcon == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.seeAllGroup;
            Group seeAllGroup = ViewBindings.findChildViewById(rootView, id);
            if (seeAllGroup == null) {
                break missingId;
            }

            id = R.id.gameRecycler;
            GamesRecyclerView gameRecycler = ViewBindings.findChildViewById(rootView, id);
            if (gameRecycler == null) {
                break missingId;
            }

            // Reached only when all five views exist. The cast throws ClassCastException if the
            // layout root is not a FrameLayout.
            return new CategoryBinding((FrameLayout) rootView, container, categoryIcon, title, seeAllGroup, gameRecycler);
        }
        // Turns the numeric id into its full resource name so the message says which view is
        // missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
