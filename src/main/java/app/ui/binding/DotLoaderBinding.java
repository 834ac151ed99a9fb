/*
 * Holds typed references to a layout whose root is a ConstraintLayout containing a
 * HorizontalDotLoader and a RecyclerView. inflate creates the layout and delegates to bind, and
 * bind can also take an existing root; bind looks up both children and fails fast, naming the
 * first one it cannot find.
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
import fortuna.vegas.android.utils.HorizontalDotLoader;

public final class DotLoaderBinding {
    private final ConstraintLayout rootView;

    public final HorizontalDotLoader loader;

    public final RecyclerView recycler;

    private DotLoaderBinding(ConstraintLayout rootView, HorizontalDotLoader loader,
            RecyclerView list) {
        this.rootView = rootView;
        this.loader = loader;
        this.recycler = list;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static DotLoaderBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes the call return the inflated layout root, not
        // the parent, so bind can cast it. If attachToParent is true and parent is null, the call
        // fails at addView.
        View root = inflater.inflate(ViewIds2.dotLoader, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DotLoaderBinding bind(View rootView) {
        // Any missing view breaks out to the error below.
        int id;
        missingId: {
            id = ViewIds.dotLoader;
            HorizontalDotLoader loader = (HorizontalDotLoader) ViewBindings.findChildViewById(rootView, id);
            if (loader == null) {
                break missingId;
            }

            id = ViewIds.dotLoaderList;
            RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            // The root is cast, not looked up. A root that is not a ConstraintLayout throws
            // ClassCastException.
            return new DotLoaderBinding((ConstraintLayout) rootView, loader, list);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
