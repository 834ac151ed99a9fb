/*
 * Binds a merge layout holding two RecyclerViews. inflate adds the layout's views straight into
 * the parent, then binds against that parent, so the parent doubles as the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.navigation.ViewIds;
import app.navigation.ViewIds2;

public final class DualListBinding {

    private final View root;

    /**
     * Holds the list found under ViewIds.dualPrimaryList, which the constructor receives as
     * recyclerPrimary.
     */
    public final RecyclerView recyclerBottom;

    public final RecyclerView recyclerSecondary;

    private DualListBinding(View root, RecyclerView recyclerPrimary,
                            RecyclerView recyclerSecondary) {
        this.root = root;
        this.recyclerBottom = recyclerPrimary;
        this.recyclerSecondary = recyclerSecondary;
    }

    public static DualListBinding inflate(LayoutInflater inflater,
                                          ViewGroup parent) {
        // merge content has no root of its own, so a null parent fails here with the message
        // "parent".
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // merge layout: inflated straight into the parent, which then serves as the root
        inflater.inflate(ViewIds2.dualList, parent);
        // bind searches all of parent's descendants, so if parent already holds views with these
        // ids, the lookup may resolve to those instead of the ones just added.
        return bind(parent);
    }

    public static DualListBinding bind(View root) {
        int id = ViewIds.dualPrimaryList;
        RecyclerView recyclerPrimary = ViewBindings.findChildViewById(root, id);
        if (recyclerPrimary != null) {
            id = ViewIds.dualSecondaryList;
            RecyclerView recyclerSecondary = ViewBindings.findChildViewById(root, id);
            if (recyclerSecondary != null) {
                return new DualListBinding(root, recyclerPrimary, recyclerSecondary);
            }
        }
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}
