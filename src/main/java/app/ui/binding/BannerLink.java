/*
 * Holds typed references to a card's title, icon, subtitle and details views, so callers can reach
 * them without repeated lookups. bind is the only way to build one: it takes a CardView root that
 * was already inflated and finds the four children by id in a fixed order. The instance keeps the
 * root for getRoot and the children as public final fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import app.navigation.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class BannerLink {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final LinearLayout detailsLayout;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    private BannerLink(@NonNull CardView rootView, @NonNull CardView cardView,
            @NonNull TextView titleText, @NonNull ImageView iconImage, @NonNull TextView subtitleText,
            @NonNull LinearLayout detailsLayout) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.subtitleText = subtitleText;
        this.detailsLayout = detailsLayout;
    }

    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static BannerLink bind(@NonNull View rootView) {
        // Each failed lookup leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // The cast runs before any lookup, so a root that is not a CardView fails here with
            // ClassCastException rather than with a missing-view message.
            CardView cardView = (CardView) rootView;
            id = ViewIds.bannerTitleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.bannerIconImage;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = ViewIds.bannerSubtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ViewIds.bannerDetailsLayout;
            LinearLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
            if (detailsLayout == null) {
                break missingId;
            }

            // The same CardView is passed twice: once as the private root behind getRoot and once
            // as the public cardView field.
            return new BannerLink(cardView, cardView, titleText, iconImage, subtitleText, detailsLayout);
        }
        // getResourceName turns the numeric id into its package:type/entry name for the message.
        // An id that the resources do not know raises Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
