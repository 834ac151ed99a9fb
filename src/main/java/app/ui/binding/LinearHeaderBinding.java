/*
 * Binds a header whose LinearLayout root holds a divider and a title text; bind works on a root
 * that the caller has already inflated.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.navigation.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class LinearHeaderBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * divider is typed as a plain View, so any view with the divider id is accepted.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final TextView titleText;

    private LinearHeaderBinding(@NonNull LinearLayout rootView, @NonNull View divider,
            @NonNull TextView titleText) {
        this.rootView = rootView;
        this.divider = divider;
        this.titleText = titleText;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LinearHeaderBinding bind(@NonNull View rootView) {
        int id = ViewIds.headerDivider;
        View divider = ViewBindings.findChildViewById(rootView, id);
        // Each check throws as soon as its view is missing, so a missing divider is reported even
        // if the title is absent too.
        if (divider == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = ViewIds.headerTitleText;
        TextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The cast runs after both lookups; a root that is not a LinearLayout throws
        // ClassCastException.
        return new LinearHeaderBinding((LinearLayout) rootView, divider, titleText);
    }
}
