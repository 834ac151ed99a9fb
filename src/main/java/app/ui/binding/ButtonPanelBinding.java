/*
 * Binds a ConstraintLayout panel made of an action button, a title row, a promo image and several
 * texts to typed fields. inflate creates the panel from its layout resource, optionally adds it to
 * a parent, and hands the new root to bind. bind can also be called on a view inflated elsewhere.
 * It looks up the eight children in one fixed order and casts the root only when all of them
 * exist; otherwise it throws a NullPointerException that carries the absent id's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.navigation.ViewIds;
import app.navigation.ViewIds2;
import androidx.viewbinding.ViewBindings;

public final class ButtonPanelBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final LinearLayout titleContent;

    @NonNull
    public final ImageView titleIcon;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView promoImage;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView footerText;

    /**
     * infoButton is a TextView filled from the id ViewIds.panelStatusText; actionButton is the
     * only field typed as Button.
     */
    @NonNull
    public final TextView infoButton;

    /**
     * Parameter names follow the lookup ids, and some differ from the fields they fill: iconImage
     * becomes titleIcon, contentLayout becomes titleContent, badgeImage becomes promoImage and
     * statusText becomes infoButton.
     */
    private ButtonPanelBinding(@NonNull ConstraintLayout rootView,
                               @NonNull Button button,
                               @NonNull TextView titleText,
                               @NonNull ImageView iconImage,
                               @NonNull TextView subtitleText,
                               @NonNull TextView footerText,
                               @NonNull LinearLayout contentLayout,
                               @NonNull ImageView badgeImage,
                               @NonNull TextView statusText) {
        this.rootView = rootView;
        this.actionButton = button;
        this.titleText = titleText;
        this.titleIcon = iconImage;
        this.subtitleText = subtitleText;
        this.footerText = footerText;
        this.titleContent = contentLayout;
        this.promoImage = badgeImage;
        this.infoButton = statusText;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ButtonPanelBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent,
                                             boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params from the
        // parent while still returning the inflated root itself. That root is what bind needs;
        // with true, inflate would return the parent instead.
        View root = inflater.inflate(ViewIds2.panelLayout, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ButtonPanelBinding bind(@NonNull View rootView) {
        // Each failed lookup leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = ViewIds.panelButton;
            Button button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = ViewIds.panelTitleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.panelIconImage;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = ViewIds.panelSubtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ViewIds.panelFooterText;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            id = ViewIds.panelContentLayout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = ViewIds.panelBadgeImage;
            ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
            if (badgeImage == null) {
                break missingId;
            }

            id = ViewIds.panelStatusText;
            TextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            // This cast is reached only after every lookup succeeds, so a missing child is
            // reported before a wrong root type; a wrong root type fails here with
            // ClassCastException.
            return new ButtonPanelBinding((ConstraintLayout) rootView, button, titleText, iconImage,
                    subtitleText, footerText, contentLayout, badgeImage, statusText);
        }
        // Example: if only footerText is absent, id still holds ViewIds.panelFooterText, and that
        // resource's full name is appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
