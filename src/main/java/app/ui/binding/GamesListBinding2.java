/*
 * Inflates or binds the games_list layout and resolves seven required children, among them a
 * GamesRecyclerView, header and content containers, a logo and three text views. bind looks them
 * up in a fixed order and throws at the first one absent, and inflate always funnels through bind,
 * so both entry points apply the same checks.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import fortuna.vegas.android.presentation.games.GamesRecyclerView;
import fortuna.vegas.android.R;
import androidx.viewbinding.ViewBindings;

public final class GamesListBinding2 {
    private final ConstraintLayout rootView;

    public final ConstraintLayout contentLayout;

    public final GamesRecyclerView gamesList;

    public final LinearLayout headerLayout;

    public final ImageView logoView;

    public final TextView titleView;

    public final TextView footerView;

    public final TextView subtitleView;

    /**
     * Three TextView parameters sit together at the end; passing them out of order compiles and
     * swaps title, footer and subtitle.
     */
    private GamesListBinding2(ConstraintLayout rootView, GamesRecyclerView gamesList,
                              LinearLayout headerLayout, ConstraintLayout contentLayout, ImageView logoView,
                              TextView titleView, TextView footerView, TextView subtitleView) {
        this.rootView = rootView;
        this.gamesList = gamesList;
        this.headerLayout = headerLayout;
        this.contentLayout = contentLayout;
        this.logoView = logoView;
        this.titleView = titleView;
        this.footerView = footerView;
        this.subtitleView = subtitleView;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static GamesListBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot false, then calling addView only when attachToParent is set,
        // returns the layout root either way; attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.games_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static GamesListBinding2 bind(View rootView) {
        int id;
        // id is updated before each lookup, so a break leaves it on the first missing view; e.g.
        // if games_logo is absent, the list, header and content were found and the message names
        // games_logo.
        missingId: {
            id = R.id.games_list;
            // The view with this ID must be a GamesRecyclerView or a subclass of it; any other
            // class throws ClassCastException here.
            GamesRecyclerView gamesList = (GamesRecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (gamesList == null) {
                break missingId;
            }

            id = R.id.header;
            LinearLayout headerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }

            id = R.id.games_content;
            ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.games_logo;
            ImageView logoView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (logoView == null) {
                break missingId;
            }

            id = R.id.games_title;
            TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.games_footer;
            TextView footerView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (footerView == null) {
                break missingId;
            }

            id = R.id.subtitle_view;
            TextView subtitleView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleView == null) {
                break missingId;
            }

            // The root cast assumes the inflated or passed view is a ConstraintLayout.
            return new GamesListBinding2((ConstraintLayout) rootView, gamesList, headerLayout,
                    contentLayout, logoView, titleView, footerView, subtitleView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
