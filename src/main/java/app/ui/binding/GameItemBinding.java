/*
 * Binds an already inflated row whose root is a LinearLayout, collecting a title TextView, two
 * Guidelines and a GameImage by id. Only bind is offered, so the caller inflates the layout and
 * hands over its root. Lookups run in a fixed order, and the first missing view ends the bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;

import app.navigation.ViewIds;
import androidx.viewbinding.ViewBindings;
import fortuna.vegas.android.presentation.games.GameImage;

public final class GameItemBinding {
    private final LinearLayout rootView;

    public final TextView title;

    public final Guideline startGuide;

    public final Guideline endGuide;

    public final GameImage gameImage;

    public final LinearLayout content;

    private GameItemBinding(LinearLayout rootView, TextView title, Guideline startGuide,
            Guideline endGuide, GameImage gameImage, LinearLayout content) {
        this.rootView = rootView;
        this.title = title;
        this.startGuide = startGuide;
        this.endGuide = endGuide;
        this.gameImage = gameImage;
        this.content = content;
    }

    public static GameItemBinding bind(View rootView) {
        // Any missing view breaks out to the error below.
        int id;
        // id always holds the most recently attempted id, so after a break it names the view that
        // was missing.
        missingId: {
            id = ViewIds.gameItemTitle;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = ViewIds.gameItemStartGuide;
            Guideline startGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (startGuide == null) {
                break missingId;
            }

            id = ViewIds.gameItemEndGuide;
            Guideline endGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (endGuide == null) {
                break missingId;
            }

            id = ViewIds.gameItemImage;
            GameImage gameImage = (GameImage) ViewBindings.findChildViewById(rootView, id);
            if (gameImage == null) {
                break missingId;
            }

            // rootView is passed twice, so rootView and content are the same LinearLayout. A root
            // of any other type throws ClassCastException here.
            return new GameItemBinding((LinearLayout) rootView, title, startGuide, endGuide,
                    gameImage, (LinearLayout) rootView);
        }
        // getResourceName turns the numeric id into its package:type/entry name for the error
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
