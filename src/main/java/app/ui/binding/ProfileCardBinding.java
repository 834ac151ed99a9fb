/*
 * Binds a profile layout whose ConstraintLayout root contains a CardView, an inner
 * ConstraintLayout, an avatar, a divider, a badge and two texts. inflate inflates the resource,
 * optionally attaches it, and delegates to bind. bind resolves the seven children in order and
 * throws on the first one missing. getRoot returns the outer ConstraintLayout, which is distinct
 * from cardView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.navigation.ViewIds;
import app.navigation.ViewIds2;
import androidx.viewbinding.ViewBindings;

public final class ProfileCardBinding {

    private final ConstraintLayout rootView;

    /**
     * A child of the root, found under profile_card. It is not the root itself, which is a
     * ConstraintLayout.
     */
    public final CardView cardView;
    /**
     * An inner ConstraintLayout, separate from rootView and found by its own ID.
     */
    public final ConstraintLayout contentLayout;
    public final ImageView avatarImage;
    /**
     * Kept as a plain View with no cast, so any view type carrying profile_divider is accepted;
     * only its absence fails bind.
     */
    public final View divider;
    public final ImageView badgeImage;
    public final TextView titleText;
    public final TextView subtitleText;

    private ProfileCardBinding(
            ConstraintLayout rootView,
            CardView cardView,
            ConstraintLayout contentLayout,
            ImageView avatarImage,
            View divider,
            ImageView badgeImage,
            TextView titleText,
            TextView subtitleText) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.contentLayout = contentLayout;
        this.avatarImage = avatarImage;
        this.divider = divider;
        this.badgeImage = badgeImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @NonNull
    public static ProfileCardBinding bind(@NonNull View view) {
        // The order is card, content, avatar, divider, badge, title, subtitle. If the card and
        // content exist but the avatar does not, id is profile_avatar when the message is built.
        int id = ViewIds.profile_card;
        CardView cardView = (CardView) ViewBindings.findChildViewById(view, id);
        if (cardView != null) {
            id = ViewIds.profile_content;
            ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
            if (contentLayout != null) {
                id = ViewIds.profile_avatar;
                ImageView avatarImage = (ImageView) ViewBindings.findChildViewById(view, id);
                if (avatarImage != null) {
                    id = ViewIds.profile_divider;
                    // This is the one lookup here without a cast, so it cannot throw
                    // ClassCastException.
                    View divider = ViewBindings.findChildViewById(view, id);
                    if (divider != null) {
                        id = ViewIds.profile_badge;
                        ImageView badgeImage = (ImageView) ViewBindings.findChildViewById(view, id);
                        if (badgeImage != null) {
                            id = ViewIds.profile_title;
                            TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
                            if (titleText != null) {
                                id = ViewIds.profile_subtitle;
                                TextView subtitleText = (TextView) ViewBindings.findChildViewById(view, id);
                                if (subtitleText != null) {
                                    // The root cast happens after all seven children are found, so
                                    // a missing child is reported before a wrong root type.
                                    return new ProfileCardBinding(
                                            (ConstraintLayout) view,
                                            cardView,
                                            contentLayout,
                                            avatarImage,
                                            divider,
                                            badgeImage,
                                            titleText,
                                            subtitleText);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a null lookup; the message carries the resource name of id.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + resourceName);
    }

    @NonNull
    public static ProfileCardBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflated root is what bind needs, so attaching is done with a separate addView
        // rather than by the inflater.
        View root = inflater.inflate(ViewIds2.profile_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
