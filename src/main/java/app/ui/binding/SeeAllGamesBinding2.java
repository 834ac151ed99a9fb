/*
 * Binds the screen that lists all games, whose root is a MotionLayout, to its list, images, texts,
 * two layouts, a custom games view and two nested item bindings. inflate creates the tree from the
 * layout resource and hands it to bind. bind looks up eight children in order and builds each
 * nested binding from its section view before moving on. A binding is returned only when every
 * child was found; otherwise a NullPointerException names the first id that failed.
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
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.navigation.ViewIds;
import app.navigation.ViewIds2;
import fortuna.vegas.android.presentation.seeall.gamesview.SeeAllGamesView;

public final class SeeAllGamesBinding2 {
    /**
     * Holds the root cast to MotionLayout, returned by getRoot.
     */
    private final MotionLayout root;

    public final RecyclerView gamesList;

    public final ImageView backgroundImage;

    /**
     * A nested binding built from the view under ViewIds.seeAllHeaderSection, not the section view
     * itself.
     */
    public final CardItemBinding headerSection;

    /**
     * A nested binding built from the view under ViewIds.seeAllFooterSection.
     */
    public final CardItemBinding2 footerSection;

    public final LinearLayout contentLayout;

    public final SeeAllGamesView seeAllGames;

    public final TextView titleText;

    public final LinearLayout emptyLayout;

    private SeeAllGamesBinding2(@NonNull MotionLayout rootView,
                                @NonNull RecyclerView gamesList, @NonNull ImageView backgroundImage,
                                @NonNull CardItemBinding headerSection,
                                @NonNull CardItemBinding2 footerSection,
                                @NonNull LinearLayout contentLayout,
                                @NonNull SeeAllGamesView seeAllGames, @NonNull TextView titleText,
                                @NonNull LinearLayout emptyLayout) {
        this.root = rootView;
        this.gamesList = gamesList;
        this.backgroundImage = backgroundImage;
        this.headerSection = headerSection;
        this.footerSection = footerSection;
        this.contentLayout = contentLayout;
        this.seeAllGames = seeAllGames;
        this.titleText = titleText;
        this.emptyLayout = emptyLayout;
    }

    @NonNull
    public MotionLayout getRoot() {
        return root;
    }

    @NonNull
    public static SeeAllGamesBinding2 inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the parent only supplies layout params; the view is added below
        // only when attachToParent is true, which requires a non-null parent.
        View root = inflater.inflate(ViewIds2.seeAllGamesLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SeeAllGamesBinding2 bind(@NonNull View rootView) {
        // A failed lookup leaves the block with the id of the missing view.
        int id;
        // Each step assigns id before its lookup, so a break leaves id on the child that was not
        // found.
        missingId: {
            id = ViewIds.seeAllGamesList;
            RecyclerView gamesList = ViewBindings.findChildViewById(rootView, id);
            if (gamesList == null) {
                break missingId;
            }

            id = ViewIds.seeAllBackground;
            ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
            if (backgroundImage == null) {
                break missingId;
            }

            id = ViewIds.seeAllHeaderSection;
            // The header section is looked up as a plain View because it is handed to
            // CardItemBinding.bind rather than stored directly.
            View headerSection = ViewBindings.findChildViewById(rootView, id);
            if (headerSection == null) {
                break missingId;
            }
            // The nested binding is built right after its section is found, so it runs before the
            // lookups below; anything it throws escapes bind instead of reaching the message at
            // the end.
            CardItemBinding binding_headerSection = CardItemBinding.bind(headerSection);

            id = ViewIds.seeAllFooterSection;
            View footerSection = ViewBindings.findChildViewById(rootView, id);
            if (footerSection == null) {
                break missingId;
            }
            // Same pattern as the header: the footer's nested binding is built before the later
            // lookups run.
            CardItemBinding2 binding_footerSection = CardItemBinding2.bind(footerSection);

            id = ViewIds.seeAllContent;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = ViewIds.seeAllGamesView;
            // The result is typed as the custom games view; a view of another type under this id
            // throws ClassCastException.
            SeeAllGamesView seeAllGames = ViewBindings.findChildViewById(rootView, id);
            if (seeAllGames == null) {
                break missingId;
            }

            id = ViewIds.seeAllTitle;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.seeAllEmpty;
            LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
            if (emptyLayout == null) {
                break missingId;
            }

            // All eight children were found and both nested bindings were built; the root cast
            // throws ClassCastException if the root is not a MotionLayout.
            return new SeeAllGamesBinding2((MotionLayout) rootView, gamesList, backgroundImage,
                    binding_headerSection, binding_footerSection, contentLayout, seeAllGames,
                    titleText, emptyLayout);
        }
        // getResourceName converts the id of the failed lookup into its resource name for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
