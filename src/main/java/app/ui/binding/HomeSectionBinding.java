/*
 * Binds a section layout rooted in a ConstraintLayout to a LinearLayout, a CardView and a
 * RecyclerView, plus one child that is wrapped in its own SingleTextBinding. bind looks the four
 * children up in order, builds the nested binding from the fourth, and then constructs this
 * binding. inflate first supplies the tree from ViewIds2.homeSection. Any child that cannot be
 * found ends the lookups and is reported by its resource name in a NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.navigation.ViewIds;
import app.navigation.ViewIds2;
import androidx.viewbinding.ViewBindings;

public final class HomeSectionBinding {
    private final ConstraintLayout rootView;

    public final LinearLayout listContainer;

    public final CardView cardView;

    public final RecyclerView recyclerView;

    /**
     * Nested binding built over the child found under homeSectionContent, so that child's inner
     * views are reached through this field.
     */
    public final SingleTextBinding contentBinding;

    private HomeSectionBinding(ConstraintLayout rootView, LinearLayout listContainer, CardView cardView,
            RecyclerView recyclerView, SingleTextBinding contentBinding) {
        this.rootView = rootView;
        this.listContainer = listContainer;
        this.cardView = cardView;
        this.recyclerView = recyclerView;
        this.contentBinding = contentBinding;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static HomeSectionBinding bind(View rootView) {
        // Leaving the block early reports the id of the view that was not found.
        int id;
        missingId: {
            id = ViewIds.homeSectionListContainer;
            LinearLayout listContainer = ViewBindings.findChildViewById(rootView, id);
            if (listContainer == null) {
                break missingId;
            }

            id = ViewIds.homeSectionCard;
            CardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = ViewIds.homeSectionRecycler;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = ViewIds.homeSectionContent;
            // Looked up as a plain View because it is only handed to SingleTextBinding.bind, which
            // builds the nested binding from it.
            View contentBinding = ViewBindings.findChildViewById(rootView, id);
            if (contentBinding == null) {
                break missingId;
            }
            // Runs only once all four lookups here have succeeded, so no nested binding is created
            // for a section that then fails its own checks.
            SingleTextBinding binding_contentBinding = SingleTextBinding.bind(contentBinding);

            return new HomeSectionBinding((ConstraintLayout) rootView, listContainer, cardView, recyclerView,
                    binding_contentBinding);
        }
        // getResourceName turns the numeric id into its resource name for the message. It throws
        // Resources.NotFoundException instead if the id is unknown to these resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static HomeSectionBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(ViewIds2.homeSection, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

}
