/*
 * Binds a ConstraintLayout screen holding a GamesRecyclerView and one text view into final fields.
 * inflate builds the tree from LayoutIds.gamesList, optionally adds it to parent, and calls bind,
 * which looks up the recycler first and the text second and throws naming the first one absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import res.LayoutIds;
import app.navigation.ViewIds;
import androidx.viewbinding.ViewBindings;
import fortuna.vegas.android.presentation.games.GamesRecyclerView;

public final class GamesListBinding {
    private final ConstraintLayout rootView;

    public final TextView emptyText;

    public final GamesRecyclerView gamesRecycler;

    private GamesListBinding(
            ConstraintLayout rootView,
            GamesRecyclerView gamesRecycler,
            TextView emptyText) {
        this.rootView = rootView;
        this.gamesRecycler = gamesRecycler;
        this.emptyText = emptyText;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static GamesListBinding bind(View rootView) {
        // id is reassigned before each lookup, so the message at the end names the failing view;
        // e.g. gamesEmptyText when only the recycler exists.
        int id = ViewIds.gamesRecycler;
        GamesRecyclerView gamesRecycler = (GamesRecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (gamesRecycler != null) {
            id = ViewIds.gamesEmptyText;
            TextView emptyText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (emptyText != null) {
                // The root cast throws ClassCastException if the layout's root is not a
                // ConstraintLayout.
                return new GamesListBinding((ConstraintLayout) rootView, gamesRecycler, emptyText);
            }
        }
        // getResourceName turns the int id into a readable resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static GamesListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates unattached; the root is added to parent only when attachToParent is true, which
        // then needs a non-null parent.
        View root = inflater.inflate(LayoutIds.gamesList, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
