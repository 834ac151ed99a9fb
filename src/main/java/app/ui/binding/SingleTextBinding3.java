/*
 * Binds a layout whose root is a ConstraintLayout holding one title text. inflate builds the tree
 * and passes it to bind, which casts the root, finds the title and stores the root under both root
 * and container.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import app.navigation.ViewIds;
import app.navigation.ViewIds2;

public final class SingleTextBinding3 {
    private final ConstraintLayout root;

    /**
     * Refers to the same view as the private root field, not to a separate child.
     */
    public final ConstraintLayout container;

    public final TextView titleText;

    private SingleTextBinding3(@NonNull ConstraintLayout rootView,
                               @NonNull ConstraintLayout container, @NonNull TextView titleText) {
        this.root = rootView;
        this.container = container;
        this.titleText = titleText;
    }

    @NonNull
    public static SingleTextBinding3 inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so only layout params come from the parent; the view is added below
        // only when attachToParent is true, which requires a non-null parent.
        View root = inflater.inflate(ViewIds2.singleTextLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SingleTextBinding3 bind(@NonNull View rootView) {
        // A failed lookup leaves the block with the id of the missing view.
        int id;
        missingId: {
            // The cast runs before any lookup, so a root of the wrong type throws
            // ClassCastException before the title is searched for.
            ConstraintLayout container = (ConstraintLayout) rootView;

            // Only this assignment gives id a value before the break, so on failure id always
            // names the title.
            id = ViewIds.singleTextTitle;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The same cast root is passed twice, so root and container are one object.
            return new SingleTextBinding3(container, container, titleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
