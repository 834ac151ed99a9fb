/*
 * Binds a card-like layout with a ConstraintLayout root to a MaterialButton, two images and four
 * texts. inflate builds the tree from its resource, attaches it when asked, and calls bind. bind
 * resolves the seven children in a fixed order and throws on the first missing one. The references
 * are final, set once in the private constructor, and getRoot returns the root.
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

import com.google.android.material.button.MaterialButton;

import app.navigation.ViewIds;
import app.navigation.ViewIds2;
import androidx.viewbinding.ViewBindings;

public final class MaterialActionCardBinding {

    private final ConstraintLayout rootView;

    /**
     * Typed as MaterialButton, so a plain Button with this ID fails the cast in bind.
     */
    public final MaterialButton actionButton;
    public final TextView titleText;
    /**
     * The icon and the badge are separate ImageViews with their own IDs, so both must exist in the
     * layout.
     */
    public final ImageView iconImage;
    public final ImageView badgeImage;
    public final TextView subtitleText;
    public final TextView detailText;
    public final TextView footerText;

    /**
     * Called only from bind, after every one of the seven lookups returned non-null.
     */
    private MaterialActionCardBinding(
            ConstraintLayout rootView,
            MaterialButton actionButton,
            TextView titleText,
            ImageView iconImage,
            ImageView badgeImage,
            TextView subtitleText,
            TextView detailText,
            TextView footerText) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.badgeImage = badgeImage;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
        this.footerText = footerText;
    }

    @NonNull
    public static MaterialActionCardBinding bind(@NonNull View view) {
        // The order is button, title, icon, badge, subtitle, detail, footer. If the first four
        // succeed and the subtitle is missing, the chain stops and id is action_card_subtitle.
        int id = ViewIds.action_card_button;
        MaterialButton actionButton = (MaterialButton) ViewBindings.findChildViewById(view, id);
        if (actionButton != null) {
            id = ViewIds.action_card_title;
            TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
            if (titleText != null) {
                id = ViewIds.action_card_icon;
                ImageView iconImage = (ImageView) ViewBindings.findChildViewById(view, id);
                if (iconImage != null) {
                    // The badge is a required view here; a layout that omits it makes bind throw
                    // rather than leave the field null.
                    id = ViewIds.action_card_badge;
                    ImageView badgeImage = (ImageView) ViewBindings.findChildViewById(view, id);
                    if (badgeImage != null) {
                        id = ViewIds.action_card_subtitle;
                        TextView subtitleText = (TextView) ViewBindings.findChildViewById(view, id);
                        if (subtitleText != null) {
                            id = ViewIds.action_card_detail;
                            TextView detailText = (TextView) ViewBindings.findChildViewById(view, id);
                            if (detailText != null) {
                                id = ViewIds.action_card_footer;
                                TextView footerText = (TextView) ViewBindings.findChildViewById(view, id);
                                if (footerText != null) {
                                    // The root cast to ConstraintLayout comes after all seven
                                    // checks have passed.
                                    return new MaterialActionCardBinding(
                                            (ConstraintLayout) view,
                                            actionButton,
                                            titleText,
                                            iconImage,
                                            badgeImage,
                                            subtitleText,
                                            detailText,
                                            footerText);
                                }
                            }
                        }
                    }
                }
            }
        }
        // id names the first child not found. getResourceName throws Resources.NotFoundException
        // instead if that ID is unknown.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + resourceName);
    }

    @NonNull
    public static MaterialActionCardBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // addView is called directly on parent when attaching, so parent may be null only if
        // attachToParent is false.
        View root = inflater.inflate(ViewIds2.material_action_card, parent, false);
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
