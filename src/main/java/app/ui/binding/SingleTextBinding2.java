/*
 * Binds a ConstraintLayout root holding one TextView, found in bind by single_text_title and kept
 * in rouletteNumber. inflate inflates its resource, optionally attaches it, and calls bind.
 * getRoot returns the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.navigation.ViewIds;
import app.navigation.ViewIds2;
import androidx.viewbinding.ViewBindings;

public final class SingleTextBinding2 {

    private final ConstraintLayout rootView;

    /**
     * Receives the constructor's titleText argument, the view found under single_text_title.
     */
    public final TextView rouletteNumber;

    private SingleTextBinding2(ConstraintLayout rootView, TextView titleText) {
        this.rootView = rootView;
        this.rouletteNumber = titleText;
    }

    @NonNull
    public static SingleTextBinding2 bind(@NonNull View view) {
        int id = ViewIds.single_text_title;
        TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
        // With a single lookup, the throw sits in the null branch itself rather than after a chain
        // of nested checks.
        if (titleText == null) {
            String resourceName = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The root cast comes after the child check, so a missing text is reported before a wrong
        // root type.
        return new SingleTextBinding2((ConstraintLayout) view, titleText);
    }

    @NonNull
    public static SingleTextBinding2 inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching with addView rather than through the inflater keeps root the inflated view for
        // bind.
        View root = inflater.inflate(ViewIds2.single_text, parent, false);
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
