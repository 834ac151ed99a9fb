/*
 * Wraps a screen layout that combines a games list, a providers list, two images, a title, a
 * button and a divider, and exposes each one as a final field. inflate creates the tree from its
 * layout resource and passes it to bind. bind looks up seven children in a fixed order and
 * constructs the binding only when every lookup succeeds. Callers reach the top view through
 * getRoot, which returns the same object that bind received.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.navigation.ViewIds;
import app.navigation.ViewIds2;
import fortuna.vegas.android.presentation.games.GamesRecyclerView;
import fortuna.vegas.android.presentation.providers.ProvidersRecyclerView;

public final class GamesAndProvidersBinding {
    private final ConstraintLayout root;

    public final ImageView logoImage;

    public final GamesRecyclerView gamesList;

    public final ImageView bannerImage;

    public final ProvidersRecyclerView providersList;

    public final TextView titleText;

    public final MaterialButton actionButton;

    public final View divider;

    private GamesAndProvidersBinding(@NonNull ConstraintLayout rootView,
                                     @NonNull ImageView logoImage, @NonNull GamesRecyclerView gamesList,
                                     @NonNull ImageView bannerImage, @NonNull ProvidersRecyclerView providersList,
                                     @NonNull TextView titleText, @NonNull MaterialButton actionButton,
                                     @NonNull View divider) {
        this.root = rootView;
        this.logoImage = logoImage;
        this.gamesList = gamesList;
        this.bannerImage = bannerImage;
        this.providersList = providersList;
        this.titleText = titleText;
        this.actionButton = actionButton;
        this.divider = divider;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the view passed to bind after the ConstraintLayout cast, not a copy or a new
        // view.
        return root;
    }

    @NonNull
    public static GamesAndProvidersBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false lets the parent provide layout params without adding
        // the view; the manual addView below then attaches it only when asked, and a true flag
        // requires a non-null parent.
        View root = inflater.inflate(ViewIds2.gamesAndProvidersLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GamesAndProvidersBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with the id of the missing view.
        int id;
        // The seven lookups run in this order, and the first that returns null skips the rest, so
        // if both the banner and the title are absent the exception names the banner.
        missingId: {
            id = ViewIds.gamesProvidersLogo;
            ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
            if (logoImage == null) {
                break missingId;
            }

            id = ViewIds.gamesProvidersGamesList;
            // The lookup is typed to the custom recycler view; a view of another type under this
            // id would fail with ClassCastException instead of being reported as missing.
            GamesRecyclerView gamesList = ViewBindings.findChildViewById(rootView, id);
            if (gamesList == null) {
                break missingId;
            }

            id = ViewIds.gamesProvidersBanner;
            ImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
            if (bannerImage == null) {
                break missingId;
            }

            id = ViewIds.gamesProvidersProvidersList;
            ProvidersRecyclerView providersList = ViewBindings.findChildViewById(rootView, id);
            if (providersList == null) {
                break missingId;
            }

            id = ViewIds.gamesProvidersTitle;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.gamesProvidersAction;
            MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            // divider is typed as a plain View, so any kind of view under this id satisfies the
            // lookup.
            id = ViewIds.gamesProvidersDivider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            // Reaching this line means all seven children were found; the root cast throws
            // ClassCastException if the root is not a ConstraintLayout.
            return new GamesAndProvidersBinding((ConstraintLayout) rootView, logoImage, gamesList,
                    bannerImage, providersList, titleText, actionButton, divider);
        }
        // id still holds the last value assigned before the break, which is the id of the lookup
        // that came back null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
