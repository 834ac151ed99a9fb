/*
 * Binds a ConstraintLayout with a divider, a RecyclerView and a caption text, inflated from
 * ViewIds2.recyclerHeader. inflate is a shortcut for inflateAndAttach with no parent. Both end in
 * bind, which checks the divider, the list and the caption in that order.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.navigation.ViewIds;
import app.navigation.ViewIds2;
import androidx.viewbinding.ViewBindings;

public final class RecyclerHeaderBinding {
    private final ConstraintLayout root;
    public final View divider;
    public final RecyclerView list;
    /**
     * Looked up under ViewIds.caption, an ID that other layouts in this package also use for their
     * own text views.
     */
    public final TextView emptyText;

    private RecyclerHeaderBinding(ConstraintLayout root, View divider, RecyclerView list, TextView emptyText) {
        this.root = root;
        this.divider = divider;
        this.list = list;
        this.emptyText = emptyText;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static RecyclerHeaderBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToParent false, addView is never reached and the inflated
        // root gets no layout params from a parent.
        return inflateAndAttach(inflater, null, false);
    }

    public static RecyclerHeaderBinding inflateAndAttach(
        LayoutInflater inflater,
        ViewGroup parent,
        boolean attachToParent
    ) {
        View root = inflater.inflate(ViewIds2.recyclerHeader, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RecyclerHeaderBinding bind(View rootView) {
        int id = ViewIds.headerDivider;
        // Kept as a plain View, so any widget type under ViewIds.headerDivider passes.
        View divider = ViewBindings.findChildViewById(rootView, id);
        if (divider != null) {
            id = ViewIds.headerList;
            RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (list != null) {
                id = ViewIds.caption;
                TextView emptyText = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (emptyText != null) {
                    return new RecyclerHeaderBinding((ConstraintLayout) rootView, divider, list, emptyText);
                }
            }
        }
        // id names whichever of the three lookups failed first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
