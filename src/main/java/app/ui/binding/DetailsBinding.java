/*
 * Gives typed access to a details layout of eight TextViews and four ImageViews under a
 * ConstraintLayout root. inflate builds the layout from ViewIds2.detailsLayout, optionally
 * attaches it to a parent, and passes its root to bind. bind fetches the twelve children in the
 * order of the constructor's parameters, which differs from the alphabetical order of the fields.
 * Every field is final and set once in the constructor, so a binding never changes which views it
 * points to.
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

import app.navigation.ViewIds;
import app.navigation.ViewIds2;
import androidx.viewbinding.ViewBindings;

public final class DetailsBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView amountText;

    @NonNull
    public final TextView codeText;

    @NonNull
    public final TextView dateText;

    @NonNull
    public final ImageView flagImage;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final ImageView logoImage;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView priceText;

    @NonNull
    public final ImageView badgeImage;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    /**
     * The arguments are positional and mostly of just two types. Swapping two TextViews or two
     * ImageViews here still compiles but binds the wrong widget, so keep this order matched to the
     * call in bind.
     */
    private DetailsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText,
                           @NonNull TextView subtitleText, @NonNull TextView priceText,
                           @NonNull TextView dateText, @NonNull TextView codeText,
                           @NonNull TextView nameText, @NonNull ImageView iconImage,
                           @NonNull TextView amountText, @NonNull ImageView flagImage,
                           @NonNull TextView statusText, @NonNull ImageView logoImage,
                           @NonNull ImageView badgeImage) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
        this.dateText = dateText;
        this.codeText = codeText;
        this.nameText = nameText;
        this.iconImage = iconImage;
        this.amountText = amountText;
        this.flagImage = flagImage;
        this.statusText = statusText;
        this.logoImage = logoImage;
        this.badgeImage = badgeImage;
    }

    /**
     * Returns the ConstraintLayout that was passed to bind; after inflate, this is the same view
     * the inflater produced.
     */
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DetailsBinding inflate(@NonNull LayoutInflater inflater,
                                         @Nullable ViewGroup parent,
                                         boolean attachToParent) {
        // Inflating against parent without attaching gives the root its layout params from parent,
        // while the returned view stays the layout's own root. Attaching is then done by hand, so
        // bind always receives that root.
        View root = inflater.inflate(ViewIds2.detailsLayout, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DetailsBinding bind(@NonNull View rootView) {
        // Each failed lookup leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // Lookups run in constructor order. For example, if both dateText and logoImage are
            // absent, only the dateText id ends up in the message, because the block is left at
            // dateText.
            id = ViewIds.detailsTitleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.detailsSubtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ViewIds.detailsPriceText;
            TextView priceText = ViewBindings.findChildViewById(rootView, id);
            if (priceText == null) {
                break missingId;
            }

            id = ViewIds.detailsDateText;
            TextView dateText = ViewBindings.findChildViewById(rootView, id);
            if (dateText == null) {
                break missingId;
            }

            id = ViewIds.detailsCodeText;
            TextView codeText = ViewBindings.findChildViewById(rootView, id);
            if (codeText == null) {
                break missingId;
            }

            id = ViewIds.detailsNameText;
            TextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = ViewIds.detailsIconImage;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = ViewIds.detailsAmountText;
            TextView amountText = ViewBindings.findChildViewById(rootView, id);
            if (amountText == null) {
                break missingId;
            }

            id = ViewIds.detailsFlagImage;
            ImageView flagImage = ViewBindings.findChildViewById(rootView, id);
            if (flagImage == null) {
                break missingId;
            }

            id = ViewIds.detailsStatusText;
            TextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            id = ViewIds.detailsLogoImage;
            ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
            if (logoImage == null) {
                break missingId;
            }

            id = ViewIds.detailsBadgeImage;
            ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
            if (badgeImage == null) {
                break missingId;
            }

            // The root is cast only here, after all twelve lookups succeed; a root that is not a
            // ConstraintLayout fails with ClassCastException.
            return new DetailsBinding((ConstraintLayout) rootView, titleText, subtitleText, priceText,
                    dateText, codeText, nameText, iconImage, amountText, flagImage, statusText,
                    logoImage, badgeImage);
        }
        // getResourceName gives the package:type/entry name of the id that was left in the block.
        // An id the resources do not know throws Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
