/*
 * Binds a ConstraintLayout with two RecyclerViews, inflated from ViewIds2.twoList. bind requires
 * the first list, then the second, and throws naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.navigation.ViewIds;
import app.navigation.ViewIds2;
import androidx.viewbinding.ViewBindings;

public final class TwoListBinding {
    /**
     * Not exposed, as the class has no getRoot; callers can reach only the two lists.
     */
    private final ConstraintLayout root;
    public final RecyclerView firstList;
    public final RecyclerView secondList;

    private TwoListBinding(ConstraintLayout root, RecyclerView firstList, RecyclerView secondList) {
        this.root = root;
        this.firstList = firstList;
        this.secondList = secondList;
    }

    public static TwoListBinding inflate(
        LayoutInflater inflater,
        ViewGroup parent,
        boolean attachToParent
    ) {
        // parent must be non-null when attachToParent is true. When it is false, the parent only
        // supplies layout params and attaching is left to the caller.
        View root = inflater.inflate(ViewIds2.twoList, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TwoListBinding bind(View rootView) {
        int id = ViewIds.firstList;
        RecyclerView firstList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (firstList != null) {
            id = ViewIds.secondList;
            RecyclerView secondList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (secondList != null) {
                return new TwoListBinding((ConstraintLayout) rootView, firstList, secondList);
            }
        }
        // id is ViewIds.firstList if the first list is absent; otherwise it is ViewIds.secondList.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
