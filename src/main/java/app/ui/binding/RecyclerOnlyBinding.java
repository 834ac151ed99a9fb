/*
 * Wraps a ConstraintLayout layout with one required RecyclerView; inflate builds it from
 * ViewIds2.recyclerOnlyLayout, and bind checks for the list before casting the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.navigation.ViewIds;
import app.navigation.ViewIds2;
import androidx.viewbinding.ViewBindings;

public final class RecyclerOnlyBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    private RecyclerOnlyBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerOnlyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the returned view as the inflated root with layout params from
        // parent. Attaching by hand afterwards needs a non-null parent.
        View root = inflater.inflate(ViewIds2.recyclerOnlyLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerOnlyBinding bind(@NonNull View rootView) {
        int id = ViewIds.recyclerOnlyList;
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
        // A single lookup needs no labeled block, so this check throws directly with the id's
        // resource name.
        if (recyclerView == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The cast comes after the lookup, so a missing list is reported before a wrong root type.
        return new RecyclerOnlyBinding((ConstraintLayout) rootView, recyclerView);
    }
}
