/*
 * Binds a page that holds a RecyclerView, a title and a NestedScrollView under a ConstraintLayout
 * root. inflate builds it from ViewIds2.recyclerPageLayout and passes the root to bind. bind finds
 * the list, the title and the scroll view in that order, and on failure it throws a
 * NullPointerException carrying the absent id's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import app.navigation.ViewIds;
import app.navigation.ViewIds2;
import androidx.viewbinding.ViewBindings;

public final class RecyclerPageBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final NestedScrollView scrollView;

    private RecyclerPageBinding(@NonNull ConstraintLayout rootView,
                               @NonNull RecyclerView recyclerView,
                               @NonNull TextView titleText,
                               @NonNull NestedScrollView scrollView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        this.scrollView = scrollView;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerPageBinding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup parent,
                                          boolean attachToParent) {
        // Inflating against parent without attaching gives parent-based layout params and returns
        // the inflated root itself, which is what bind expects.
        View root = inflater.inflate(ViewIds2.recyclerPageLayout, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerPageBinding bind(@NonNull View rootView) {
        // Each failed lookup leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = ViewIds.pageRecyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = ViewIds.pageTitleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.pageScrollView;
            // Every lookup searches from the root, so the order of these three lookups does not
            // depend on how the views are nested.
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            // The root is cast only after all three children are found; a root that is not a
            // ConstraintLayout throws ClassCastException.
            return new RecyclerPageBinding((ConstraintLayout) rootView, recyclerView, titleText,
                    scrollView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
