/*
 * Binds a layout that holds one RecyclerView so callers get it as a typed field. inflate builds
 * the tree from the layout resource and hands it to bind, which either finds the list or throws a
 * NullPointerException carrying its resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.navigation.ViewIds;
import app.navigation.ViewIds2;

public final class RecyclerBinding2 {
    private final ConstraintLayout root;

    public final RecyclerView itemsList;

    private RecyclerBinding2(@NonNull ConstraintLayout rootView,
                             @NonNull RecyclerView itemsList) {
        this.root = rootView;
        this.itemsList = itemsList;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static RecyclerBinding2 inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so only layout params come from the parent; it is added below when
        // attachToParent is true, which requires a non-null parent.
        View root = inflater.inflate(ViewIds2.recyclerLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerBinding2 bind(@NonNull View rootView) {
        // A failed lookup leaves the block with the id of the missing view.
        int id;
        // The single lookup means a break always leaves id equal to ViewIds.recyclerItemsList.
        missingId: {
            id = ViewIds.recyclerItemsList;
            RecyclerView itemsList = ViewBindings.findChildViewById(rootView, id);
            if (itemsList == null) {
                break missingId;
            }

            // The cast requires the root to be a ConstraintLayout and throws ClassCastException
            // otherwise.
            return new RecyclerBinding2((ConstraintLayout) rootView, itemsList);
        }
        // The resource name of the unmatched id makes the failure message identify the view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
