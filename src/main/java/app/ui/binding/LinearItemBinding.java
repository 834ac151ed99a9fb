/*
 * Binds a LinearLayout row to a title, an icon and a value view found by ID. The class has no
 * inflate method, so the caller inflates the row itself and passes its root to bind. getRoot
 * returns that root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.navigation.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class LinearItemBinding {

    private final LinearLayout rootView;

    public final TextView titleText;
    public final ImageView iconImage;
    public final TextView valueText;

    private LinearItemBinding(LinearLayout rootView, TextView titleText, ImageView iconImage,
                              TextView valueText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.valueText = valueText;
    }

    @NonNull
    public static LinearItemBinding bind(@NonNull View view) {
        // Each lookup sets id first, so a missing icon leaves id as linear_item_icon for the
        // exception message below.
        int id = ViewIds.linear_item_title;
        TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
        if (titleText != null) {
            id = ViewIds.linear_item_icon;
            ImageView iconImage = (ImageView) ViewBindings.findChildViewById(view, id);
            if (iconImage != null) {
                id = ViewIds.linear_item_value;
                TextView valueText = (TextView) ViewBindings.findChildViewById(view, id);
                if (valueText != null) {
                    // The LinearLayout cast on the root runs after the three child checks, so a
                    // missing child is reported first.
                    return new LinearItemBinding((LinearLayout) view, titleText, iconImage, valueText);
                }
            }
        }
        // Reached only through a null lookup, with id naming the first view that was not found.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
