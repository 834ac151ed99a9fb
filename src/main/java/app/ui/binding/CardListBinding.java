/*
 * Binds a card list layout made of a linear layout, a recycler view, a card view and a header that
 * is itself wrapped by SingleTextBinding. inflate builds the tree from LayoutIds.cardList,
 * optionally adds it to parent, and calls bind. bind looks up each child in turn and throws naming
 * the first id it cannot find; the header's inner text view is checked by SingleTextBinding.bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import res.LayoutIds;
import app.navigation.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class CardListBinding {
    private final ConstraintLayout rootView;

    public final LinearLayout listLayout;

    public final CardView cardView;

    /**
     * A nested binding around the header view rather than the view itself; its textView field
     * gives the header text.
     */
    public final SingleTextBinding headerSection;

    public final RecyclerView recyclerView;

    private CardListBinding(
            ConstraintLayout rootView,
            LinearLayout listLayout,
            RecyclerView recyclerView,
            SingleTextBinding headerSection,
            CardView cardView) {
        this.rootView = rootView;
        this.listLayout = listLayout;
        this.recyclerView = recyclerView;
        this.headerSection = headerSection;
        this.cardView = cardView;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static CardListBinding bind(View rootView) {
        // i is reassigned before each lookup so the message at the end names the view whose lookup
        // failed.
        int i = ViewIds.cardListLayout;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
        if (linearLayout != null) {
            i = ViewIds.cardRecyclerView;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, i);
            if (recyclerView != null) {
                i = ViewIds.cardHeader;
                View headerView = ViewBindings.findChildViewById(rootView, i);
                if (headerView != null) {
                    // The header is bound before the card view is looked up; if
                    // SingleTextBinding.bind throws, that exception leaves here with the header's
                    // inner id and the card view is never checked.
                    SingleTextBinding headerBinding = SingleTextBinding.bind(headerView);
                    i = ViewIds.cardView;
                    CardView cardView = (CardView) ViewBindings.findChildViewById(rootView, i);
                    if (cardView != null) {
                        // The root cast throws ClassCastException if the layout's root is not a
                        // ConstraintLayout.
                        return new CardListBinding((ConstraintLayout) rootView, linearLayout, recyclerView, headerBinding, cardView);
                    }
                }
            }
        }
        // Reached only when one of the four lookups returned null; e.g. with layout and recycler
        // present but no header, i is cardHeader here.
        String id = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(id));
    }

    public static CardListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates unattached so parent only supplies layout params; the root is added explicitly
        // when attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(LayoutIds.cardList, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
