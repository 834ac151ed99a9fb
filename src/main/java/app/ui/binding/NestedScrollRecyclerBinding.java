/*
 * Binds a layout whose root is a custom nested scroll view holding a RecyclerView and a title
 * text. inflate builds it from ViewIds2.nestedScrollRecyclerLayout and sends the root to bind.
 * bind finds the list first, then the title, and builds the instance only if both exist. getRoot
 * returns the scroll view under its custom type, so callers need no cast.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.navigation.ViewIds;
import app.navigation.ViewIds2;
import androidx.viewbinding.ViewBindings;
import fortuna.vegas.android.presentation.nestedscrollview.VegasNestedScrollView;

public final class NestedScrollRecyclerBinding {
    @NonNull
    private final VegasNestedScrollView rootView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView titleText;

    private NestedScrollRecyclerBinding(@NonNull VegasNestedScrollView rootView,
                                       @NonNull RecyclerView recyclerView,
                                       @NonNull TextView titleText) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
    }

    @NonNull
    public VegasNestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static NestedScrollRecyclerBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        // attachToRoot false lets parent supply layout params while the inflater still returns the
        // scroll-view root for bind; attaching by hand afterwards needs a non-null parent.
        View root = inflater.inflate(ViewIds2.nestedScrollRecyclerLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NestedScrollRecyclerBinding bind(@NonNull View rootView) {
        // Each failed lookup leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // Example: with the list absent, the block is left with id equal to
            // ViewIds.nestedRecyclerView, and the title is never looked up.
            id = ViewIds.nestedRecyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = ViewIds.nestedTitleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The root is cast to the custom scroll view only after both lookups pass; any other
            // root type throws ClassCastException.
            return new NestedScrollRecyclerBinding((VegasNestedScrollView) rootView, recyclerView, titleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
