/*
 * Binds a layout whose root is a MotionLayout with an icon, a header LinearLayout and a
 * SeeAllGamesView. inflate builds the layout detached, attaches it on request and calls bind. bind
 * looks up the three children in order and throws with the name of the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.motion.widget.MotionLayout;

import app.navigation.ViewIds;
import app.navigation.ViewIds2;
import androidx.viewbinding.ViewBindings;
import fortuna.vegas.android.presentation.seeall.gamesview.SeeAllGamesView;

public final class SeeAllBinding {
    private final MotionLayout rootView;

    public final ImageView icon;

    public final LinearLayout header;

    public final SeeAllGamesView gamesView;

    private SeeAllBinding(MotionLayout rootView, ImageView icon, LinearLayout header,
            SeeAllGamesView gamesView) {
        this.rootView = rootView;
        this.icon = icon;
        this.header = header;
        this.gamesView = gamesView;
    }

    public MotionLayout getRoot() {
        return rootView;
    }

    public static SeeAllBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the MotionLayout root itself. Passing true there
        // would return parent instead, which is not the view bind expects to cast.
        View root = inflater.inflate(ViewIds2.seeAll, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SeeAllBinding bind(View rootView) {
        // Any missing view breaks out to the error below.
        int id;
        // id is set before each lookup, so after a break it holds the id of the missing view.
        missingId: {
            id = ViewIds.seeAllIcon;
            ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = ViewIds.seeAllHeader;
            LinearLayout header = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = ViewIds.seeAllGamesView;
            SeeAllGamesView gamesView = (SeeAllGamesView) ViewBindings.findChildViewById(rootView, id);
            if (gamesView == null) {
                break missingId;
            }

            // The root is cast, not looked up. A root that is not a MotionLayout throws
            // ClassCastException.
            return new SeeAllBinding((MotionLayout) rootView, icon, header, gamesView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
