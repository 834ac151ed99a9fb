/*
 * Binds the views of a layout with a ConstraintLayout root: images, texts, a button and two
 * recycler views of custom types. inflate creates the layout detached, attaches it if asked, and
 * hands the root to bind. bind looks up twelve children in a fixed order and throws on the first
 * one missing. Several constructor parameters are stored under different field names, so the id
 * used in bind, not the field name, decides which view a field holds.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import app.navigation.ViewIds;
import app.navigation.ViewIds2;
import androidx.viewbinding.ViewBindings;
import fortuna.vegas.android.presentation.games.GamesRecyclerView;
import fortuna.vegas.android.utils.recyclerview.NoTouchRecyclerView;

public final class GamesBinding {
    private final ConstraintLayout rootView;

    public final ImageView icon;

    /**
     * Holds the view found under ViewIds.gamesList.
     */
    public final GamesRecyclerView jackpotGamesRecycler;

    public final ImageView logo;

    public final TextView title;

    /**
     * Holds the view found under ViewIds.featuredList.
     */
    public final NoTouchRecyclerView jackpotsRecycler;

    public final ImageView bannerImage;

    /**
     * Holds the view found under ViewIds.gamesBadgeImage.
     */
    public final ImageView previous;

    /**
     * Unlike the content fields of the LinearLayout bindings, this is not the root: it is a child
     * looked up by ViewIds.gamesContent.
     */
    public final ConstraintLayout content;

    /**
     * Holds the button found under ViewIds.gamesActionButton.
     */
    public final MaterialButton seeAllJackpots;

    public final TextView subtitle;

    /**
     * Holds the view found under ViewIds.gamesArrowImage.
     */
    public final ImageView next;

    public final TextView footerText;

    /**
     * Parameters are matched by position only, and five are ImageViews and three are TextViews. A
     * swapped argument in bind still compiles and puts a view in the wrong field.
     */
    private GamesBinding(ConstraintLayout rootView, ImageView icon, GamesRecyclerView gamesList,
            ImageView logo, TextView title, NoTouchRecyclerView featuredList,
            ImageView bannerImage, ImageView badgeImage, ConstraintLayout content,
            MaterialButton actionButton, TextView subtitle, ImageView arrowImage, TextView footerText) {
        this.rootView = rootView;
        this.icon = icon;
        this.jackpotGamesRecycler = gamesList;
        this.logo = logo;
        this.title = title;
        this.jackpotsRecycler = featuredList;
        this.bannerImage = bannerImage;
        this.previous = badgeImage;
        this.content = content;
        this.seeAllJackpots = actionButton;
        this.subtitle = subtitle;
        this.next = arrowImage;
        this.footerText = footerText;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static GamesBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout root rather than the parent, which
        // bind needs for its cast. The view is attached afterwards only when requested.
        View root = inflater.inflate(ViewIds2.games, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static GamesBinding bind(View rootView) {
        // Any missing view breaks out to the error below.
        int id;
        // Each step stores the id before the lookup, so after any break id names the first view
        // not found. Views after it are not searched.
        missingId: {
            id = ViewIds.gamesIcon;
            ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = ViewIds.gamesList;
            GamesRecyclerView gamesList = (GamesRecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (gamesList == null) {
                break missingId;
            }

            id = ViewIds.gamesLogo;
            ImageView logo = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (logo == null) {
                break missingId;
            }

            id = ViewIds.gamesTitle;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = ViewIds.featuredList;
            NoTouchRecyclerView featuredList = (NoTouchRecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (featuredList == null) {
                break missingId;
            }

            id = ViewIds.gamesBannerImage;
            ImageView bannerImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (bannerImage == null) {
                break missingId;
            }

            id = ViewIds.gamesBadgeImage;
            ImageView badgeImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (badgeImage == null) {
                break missingId;
            }

            id = ViewIds.gamesContent;
            ConstraintLayout content = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = ViewIds.gamesActionButton;
            MaterialButton actionButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = ViewIds.gamesSubtitle;
            TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = ViewIds.gamesArrowImage;
            ImageView arrowImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (arrowImage == null) {
                break missingId;
            }

            id = ViewIds.gamesFooterText;
            TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            // The root itself is cast rather than looked up. A root of another type throws
            // ClassCastException instead of the missing-view error.
            return new GamesBinding((ConstraintLayout) rootView, icon, gamesList, logo, title,
                    featuredList, bannerImage, badgeImage, content, actionButton, subtitle,
                    arrowImage, footerText);
        }
        // The resource name, in package:type/entry form, lets the message identify the absent id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
