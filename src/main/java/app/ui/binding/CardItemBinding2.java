/*
 * Wraps an already inflated CardView whose card_icon and card_title children are resolved once in
 * bind, so callers reach them as fields instead of repeating lookups; there is no inflate method,
 * so the view must be inflated elsewhere first.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import fortuna.vegas.android.R;
import androidx.viewbinding.ViewBindings;

public final class CardItemBinding2 {
    private final CardView rootView;

    public final ImageView iconView;

    public final TextView titleView;

    private CardItemBinding2(CardView rootView, ImageView iconView, TextView titleView) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.titleView = titleView;
    }

    public CardView getRoot() {
        return rootView;
    }

    public static CardItemBinding2 bind(View rootView) {
        int id;
        // Any failed lookup breaks out of this block to the shared throw below, and id still holds
        // the ID being sought, so the message names the first missing view, e.g. card_title when
        // only the icon exists.
        missingId: {
            id = R.id.card_icon;
            ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = R.id.card_title;
            TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            return new CardItemBinding2((CardView) rootView, iconView, titleView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
