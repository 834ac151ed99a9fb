/*
 * Holds the views of the category widget layout, found once by id, for code that fills a category
 * header and its two lists. inflate creates the layout and passes its root to bind. bind looks up
 * each view in a fixed order and either returns the binding or throws naming the first missing id.
 * getRoot is the view to add to a container or hand to a view holder.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import fortuna.vegas.android.R;
import fortuna.vegas.android.presentation.games.GamesRecyclerView;

/**
 * Binds the category widget: header, stakes, the see-all texts and arrow (grouped), the pointer
 * list and the game list.
 */
public final class CategoryWidgetBinding {
    private final ConstraintLayout rootView;

    public final ImageView categoryIcon;

    public final TextView categoryTitle;

    public final TextView stakesText;

    public final TextView stakesCurrency;

    public final TextView seeAllText;

    public final TextView seeAllCount;

    public final ImageView seeAllArrow;

    /**
     * A ConstraintLayout Group, so changing its visibility also applies to the views it
     * references.
     */
    public final Group seeAllGroup;

    public final RecyclerView pointerRecycler;

    /**
     * Typed as GamesRecyclerView, so the view under this id in the layout must be of that class.
     */
    public final GamesRecyclerView gameRecycler;

    /**
     * Reached only from bind, after every view has been found.
     */
    private CategoryWidgetBinding(ConstraintLayout rootView, ImageView categoryIcon, TextView categoryTitle, TextView stakesText, TextView stakesCurrency, TextView seeAllText, TextView seeAllCount, ImageView seeAllArrow, Group seeAllGroup, RecyclerView pointerRecycler, GamesRecyclerView gameRecycler) {
        this.rootView = rootView;
        this.categoryIcon = categoryIcon;
        this.categoryTitle = categoryTitle;
        this.stakesText = stakesText;
        this.stakesCurrency = stakesCurrency;
        this.seeAllText = seeAllText;
        this.seeAllCount = seeAllCount;
        this.seeAllArrow = seeAllArrow;
        this.seeAllGroup = seeAllGroup;
        this.pointerRecycler = pointerRecycler;
        this.gameRecycler = gameRecycler;
    }

    /**
     * Returns the view that was passed to bind.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * parent is used only when attachToParent is true, and then it must be non-null.
     */
    public static CategoryWidgetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent lends layout params to the root but is not attached to yet, so the returned value
        // is the widget's own root.
        View root = inflater.inflate(R.layout.category_widget, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Any view missing under rootView ends in a NullPointerException naming its id.
     */
    public static CategoryWidgetBinding bind(View rootView) {
        int id;
        // Leaving this block by break skips the return and reaches the exception below, with id
        // still set to the failed lookup.
        missingId: {
            id = R.id.categoryIcon;
            // Looks among rootView's descendants; a null result for any id, in this order, stops
            // the remaining lookups.
            ImageView categoryIcon = ViewBindings.findChildViewById(rootView, id);
            if (categoryIcon == null) {
                break missingId;
            }

            id = R.id.categoryTitle;
            TextView categoryTitle = ViewBindings.findChildViewById(rootView, id);
            if (categoryTitle == null) {
                break missingId;
            }

            id = R.id.stakesText;
            TextView stakesText = ViewBindings.findChildViewById(rootView, id);
            if (stakesText == null) {
                break missingId;
            }

            id = R.id.stakesCurrency;
            TextView stakesCurrency = ViewBindings.findChildViewById(rootView, id);
            if (stakesCurrency == null) {
                break missingId;
            }

            id = R.id.seeAllText;
            TextView seeAllText = ViewBindings.findChildViewById(rootView, id);
            if (seeAllText == null) {
                break missingId;
            }

            id = R.id.seeAllCount;
            TextView seeAllCount = ViewBindings.findChildViewById(rootView, id);
            if (seeAllCount == null) {
                break missingId;
            }

            id = R.id.seeAllArrow;
            ImageView seeAllArrow = ViewBindings.findChildViewById(rootView, id);
            if (seeAllArrow == null) {
                break missingId;
            }

            id = R.id.seeAllGroup;
            Group seeAllGroup = ViewBindings.findChildViewById(rootView, id);
            if (seeAllGroup == null) {
                break missingId;
            }

            id = R.id.pointerRecycler;
            RecyclerView pointerRecycler = ViewBindings.findChildViewById(rootView, id);
            if (pointerRecycler == null) {
                break missingId;
            }

            id = R.id.gameRecycler;
            // The found view is assigned to a GamesRecyclerView variable, so a view of another
            // class under this id throws ClassCastException.
            GamesRecyclerView gameRecycler = ViewBindings.findChildViewById(rootView, id);
            if (gameRecycler == null) {
                break missingId;
            }

            // rootView itself must be a ConstraintLayout for this cast.
            return new CategoryWidgetBinding((ConstraintLayout) rootView, categoryIcon, categoryTitle, stakesText, stakesCurrency, seeAllText, seeAllCount, seeAllArrow, seeAllGroup, pointerRecycler, gameRecycler);
        }
        // Gives the id's full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
