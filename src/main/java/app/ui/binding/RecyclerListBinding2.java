/*
 * Gives typed access to a ConstraintLayout holding a RecyclerView and a title text. inflate
 * creates and optionally attaches the view, and bind finds both children in order or throws a
 * NullPointerException naming the first missing id.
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

public final class RecyclerListBinding2 {
    private final ConstraintLayout root;

    public final RecyclerView recyclerView;

    public final TextView titleView;

    private RecyclerListBinding2(ConstraintLayout root, RecyclerView recyclerView, TextView titleView) {
        this.root = root;
        this.recyclerView = recyclerView;
        this.titleView = titleView;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * parent must be non-null when attachToParent is true, since addView is called on it.
     */
    public static RecyclerListBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        int layoutId = ViewIds2.recyclerListLayout;
        View view = inflater.inflate(layoutId, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * The recycler is looked up before the title; if it is missing, the title is never looked up.
     */
    public static RecyclerListBinding2 bind(View root) {
        int recyclerId = ViewIds.recyclerListRecycler;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(root, recyclerId);
        if (recyclerView != null) {
            int titleId = ViewIds.recyclerListTitle;
            TextView title = (TextView) ViewBindings.findChildViewById(root, titleId);
            if (title != null) {
                return new RecyclerListBinding2((ConstraintLayout) root, recyclerView, title);
            }
            // recyclerId is reused to name the missing title; if the recycler was missing, it
            // already holds its own id.
            recyclerId = titleId;
        }
        String name = root.getResources().getResourceName(recyclerId);
        NullPointerException cause = new NullPointerException("Missing required view with ID: " + name);
        throw cause;
    }
}
