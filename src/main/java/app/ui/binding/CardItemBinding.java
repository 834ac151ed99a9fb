/*
 * Typed access to a card layout that another layout has already inflated. bind looks up the card,
 * icon, filter count and subtitle under the given root in that order and throws at the first one
 * absent, naming its id. Otherwise it casts the root to FrameLayout and keeps all five views in
 * final fields. The holder never looks the views up again, so it reflects the tree as it was when
 * bound.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBindings;
import fortuna.vegas.android.R;

/**
 * Binds an included filter-button card: the card, its icon, the active-filter count and the label.
 * It has no inflate; the including layout supplies the view.
 */
public final class CardItemBinding {
    private final FrameLayout rootView;

    public final CardView cardView;

    public final ImageView filterButtonIcon;

    public final TextView filterButtonFiltersCount;

    public final TextView subtitleText;

    private CardItemBinding(FrameLayout rootView, CardView cardView, ImageView filterButtonIcon, TextView filterButtonFiltersCount, TextView subtitleText) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.filterButtonIcon = filterButtonIcon;
        this.filterButtonFiltersCount = filterButtonFiltersCount;
        this.subtitleText = subtitleText;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Any view missing under rootView ends in a NullPointerException naming its id.
     */
    public static CardItemBinding bind(View rootView) {
        int id;
        missingId: {
            // Each step sets id before its lookup, so when a break leaves the block, id still
            // names the view that was missing.
            id = R.id.cardView;
            CardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.filterButtonIcon;
            ImageView filterButtonIcon = ViewBindings.findChildViewById(rootView, id);
            if (filterButtonIcon == null) {
                break missingId;
            }

            id = R.id.filterButtonFiltersCount;
            TextView filterButtonFiltersCount = ViewBindings.findChildViewById(rootView, id);
            if (filterButtonFiltersCount == null) {
                break missingId;
            }

            id = R.id.subtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            return new CardItemBinding((FrameLayout) rootView, cardView, filterButtonIcon, filterButtonFiltersCount, subtitleText);
        }
        // getResourceName gives the package:type/entry form, so a missing count view reports a
        // name ending in id/filterButtonFiltersCount.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
