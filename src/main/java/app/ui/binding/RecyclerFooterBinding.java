/*
 * Binds a ConstraintLayout that holds a RecyclerView and an included footer layout. inflate
 * creates it from ViewIds2.recyclerFooterLayout and calls bind. bind finds the list, then the
 * footer's root view, and hands that footer root to SingleTextBinding.bind, which resolves the
 * footer's children.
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

public final class RecyclerFooterBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final SingleTextBinding footerBinding;

    @NonNull
    public final RecyclerView recyclerView;

    private RecyclerFooterBinding(@NonNull ConstraintLayout rootView,
                                 @NonNull RecyclerView recyclerView,
                                 @NonNull SingleTextBinding footerBinding) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.footerBinding = footerBinding;
    }

    @NonNull
    public static RecyclerFooterBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        // Inflating with parent but not attaching returns the inflated root with parent-based
        // layout params. addView then attaches it, which requires a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(ViewIds2.recyclerFooterLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerFooterBinding bind(@NonNull View rootView) {
        // Each failed lookup leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = ViewIds.footerRecyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = ViewIds.footerView;
            // The footer is fetched as a plain View because it is the root of another layout; only
            // its presence is checked before it is handed on.
            View footerView = ViewBindings.findChildViewById(rootView, id);
            if (footerView == null) {
                break missingId;
            }
            SingleTextBinding footerBinding = SingleTextBinding.bind(footerView);

            // The cast runs after both lookups; a root of another type throws ClassCastException.
            return new RecyclerFooterBinding((ConstraintLayout) rootView, recyclerView, footerBinding);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
