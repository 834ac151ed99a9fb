/*
 * Binds a layout whose root is a custom nested scroll view that contains a RecyclerView and a
 * label, inflated from ViewIds2.nestedScrollRecycler. bind requires the recycler first and the
 * label second, and throws with the name of the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.navigation.ViewIds;
import app.navigation.ViewIds2;
import androidx.viewbinding.ViewBindings;
import fortuna.vegas.android.presentation.nestedscrollview.VegasNestedScrollView;

public final class NestedScrollRecyclerBinding2 {
    /**
     * Typed as the custom scroll view class, so getRoot returns it without the caller needing a
     * cast.
     */
    private final VegasNestedScrollView root;
    public final RecyclerView recycler;
    public final TextView label;

    private NestedScrollRecyclerBinding2(VegasNestedScrollView root, RecyclerView recycler, TextView label) {
        this.root = root;
        this.recycler = recycler;
        this.label = label;
    }

    public VegasNestedScrollView getRoot() {
        return root;
    }

    public static NestedScrollRecyclerBinding2 inflate(
        LayoutInflater inflater,
        ViewGroup parent,
        boolean attachToParent
    ) {
        // parent must be non-null when attachToParent is true, as addView is called on it. Passing
        // the parent with attachToRoot false still lets the inflater apply the parent's layout
        // params.
        View root = inflater.inflate(ViewIds2.nestedScrollRecycler, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static NestedScrollRecyclerBinding2 bind(View rootView) {
        int id = ViewIds.nestedRecycler;
        RecyclerView recycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (recycler != null) {
            id = ViewIds.nestedLabel;
            TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (label != null) {
                // The root is cast only after both children are found, so a missing child is
                // reported before a wrong root type.
                return new NestedScrollRecyclerBinding2((VegasNestedScrollView) rootView, recycler, label);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
