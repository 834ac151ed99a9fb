/*
 * Binds a LinearLayout header to a title text, an icon and a value text, found by ID in bind.
 * inflate creates the header from its layout resource, adds it to parent if requested, and passes
 * the root to bind. getRoot returns that LinearLayout.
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

import app.navigation.ViewIds;
import app.navigation.ViewIds2;
import androidx.viewbinding.ViewBindings;

public final class LinearHeaderBinding2 {

    private final LinearLayout rootView;

    public final TextView titleText;
    public final ImageView iconImage;
    public final TextView valueText;

    private LinearHeaderBinding2(LinearLayout rootView, TextView titleText, ImageView iconImage,
                                 TextView valueText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.valueText = valueText;
    }

    @NonNull
    public static LinearHeaderBinding2 bind(@NonNull View view) {
        // Lookups go title, icon, value. If the title is found but the icon is not, id holds
        // linear_header_icon and the message names it.
        int id = ViewIds.linear_header_title;
        TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
        if (titleText != null) {
            id = ViewIds.linear_header_icon;
            ImageView iconImage = (ImageView) ViewBindings.findChildViewById(view, id);
            if (iconImage != null) {
                id = ViewIds.linear_header_value;
                TextView valueText = (TextView) ViewBindings.findChildViewById(view, id);
                if (valueText != null) {
                    // The root is cast to LinearLayout after the three children are found, so a
                    // non-LinearLayout root fails here with ClassCastException.
                    return new LinearHeaderBinding2((LinearLayout) view, titleText, iconImage, valueText);
                }
            }
        }
        // Runs only after a null lookup; getResourceName converts the failing int ID to its
        // resource name.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static LinearHeaderBinding2 inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false and adding afterwards keeps the returned view the header
        // root, which bind needs.
        View root = inflater.inflate(ViewIds2.linear_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
