/*
 * Binds an already inflated view rooted at a LinearLayout to its title, subtitle and icon
 * children. There is no inflate method, so the caller builds the tree and passes its root to bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import app.navigation.ViewIds;

public final class LinearTextBinding {
    private final LinearLayout root;

    /**
     * Holds the view found under ViewIds.linearTextTitle, which the constructor receives as its
     * titleText argument.
     */
    public final TextView amount;

    public final TextView subtitleText;

    public final ImageView icon;

    private LinearTextBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText,
                              @NonNull TextView subtitleText, @NonNull ImageView iconImage) {
        this.root = rootView;
        this.amount = titleText;
        this.subtitleText = subtitleText;
        this.icon = iconImage;
    }

    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static LinearTextBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with the id of the missing view.
        int id;
        missingId: {
            // Lookups go title, subtitle, icon; when several children are missing, the first in
            // this order is the one reported.
            id = ViewIds.linearTextTitle;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.linearTextSubtitle;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ViewIds.linearTextIcon;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, so binding a tree with another root type throws
            // ClassCastException.
            return new LinearTextBinding((LinearLayout) rootView, titleText, subtitleText,
                    iconImage);
        }
        // The reported name comes from the id of the lookup that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
