/*
 * Binds a games screen whose LinearLayout root holds a content area, a header, a games list,
 * texts, an icon and an included bar layout. inflate creates the view from
 * ViewIds2.gamesScreenLayout and passes its root to bind, which looks up each child in turn and
 * builds the instance once all are found. The bar is nested: bind finds the bar's root view by id
 * and hands it to LinearItemBinding.bind, which resolves the bar's own children. footerLayout is
 * not looked up by id like the others; bind takes it from the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.navigation.ViewIds;
import app.navigation.ViewIds2;
import androidx.viewbinding.ViewBindings;
import fortuna.vegas.android.presentation.games.GamesRecyclerView;

public final class GamesScreenBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final LinearLayout footerLayout;

    @NonNull
    public final LinearLayout headerLayout;

    @NonNull
    public final GamesRecyclerView gamesList;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final LinearItemBinding barBinding;

    @NonNull
    public final TextView captionText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    private GamesScreenBinding(@NonNull LinearLayout rootView,
                               @NonNull ConstraintLayout contentLayout,
                               @NonNull LinearLayout headerLayout,
                               @NonNull GamesRecyclerView gamesList,
                               @NonNull TextView titleText,
                               @NonNull TextView subtitleText,
                               @NonNull LinearItemBinding barBinding,
                               @NonNull LinearLayout footerLayout,
                               @NonNull ImageView iconImage,
                               @NonNull TextView captionText) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.headerLayout = headerLayout;
        this.gamesList = gamesList;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.barBinding = barBinding;
        this.footerLayout = footerLayout;
        this.iconImage = iconImage;
        this.captionText = captionText;
    }

    @NonNull
    public static GamesScreenBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent,
                                             boolean attachToParent) {
        // Inflating with parent but attachToRoot false gives the root layout params from parent
        // and still returns the inflated root, not the parent, for bind to use.
        View root = inflater.inflate(ViewIds2.gamesScreenLayout, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GamesScreenBinding bind(@NonNull View rootView) {
        // Each failed lookup leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = ViewIds.gamesContentLayout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = ViewIds.gamesHeaderLayout;
            LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }

            id = ViewIds.gamesList;
            GamesRecyclerView gamesList = ViewBindings.findChildViewById(rootView, id);
            if (gamesList == null) {
                break missingId;
            }

            id = ViewIds.gamesTitleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.gamesSubtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ViewIds.gamesBar;
            // The bar is fetched as a plain View because it is the root of another layout; only
            // its presence is checked here before it is handed on.
            View barView = ViewBindings.findChildViewById(rootView, id);
            if (barView == null) {
                break missingId;
            }
            // The bar is bound before the remaining lookups run, so this call happens even when
            // iconImage or captionText later turns out to be missing.
            LinearItemBinding barBinding = LinearItemBinding.bind(barView);

            // The root LinearLayout is also exposed as footerLayout.
            LinearLayout footerLayout = (LinearLayout) rootView;

            // The root cast just above runs before these two lookups. A root of another type
            // therefore fails with ClassCastException even when iconImage or captionText is
            // missing.
            id = ViewIds.gamesIconImage;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = ViewIds.gamesCaptionText;
            TextView captionText = ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) {
                break missingId;
            }

            return new GamesScreenBinding(footerLayout, contentLayout, headerLayout, gamesList,
                    titleText, subtitleText, barBinding, footerLayout, iconImage, captionText);
        }
        // The message carries the package:type/entry name of the id left in the block; an id the
        // resources do not know throws Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
