/*
 * Binds a header layout with four text views, a RecyclerView and an included status view. bind
 * looks them up by id in order, wraps the included view with IncludedStatusBinding, and throws
 * naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.navigation.ViewIds;
import app.navigation.ViewIds2;

public final class ListHeaderBinding {

    private final ConstraintLayout root;

    /**
     * Set from the view found under ViewIds.headerBalance.
     */
    public final TextView bodyText;

    /**
     * Set from the view found under ViewIds.headerCount.
     */
    public final TextView bottomText;

    /**
     * Set from the view found under ViewIds.headerSubtitle.
     */
    public final TextView googleText;

    /**
     * Set from the view found under ViewIds.headerTitle, the last lookup in bind.
     */
    public final TextView topText;

    public final IncludedStatusBinding includedStatus;

    public final RecyclerView recyclerItems;

    /**
     * Parameters follow lookup order. The four TextView parameters share a type, so a swapped
     * argument in the call from bind compiles but stores the wrong view.
     */
    private ListHeaderBinding(ConstraintLayout root, TextView textBalance,
                              TextView textCount, TextView textSubtitle, RecyclerView recyclerItems,
                              IncludedStatusBinding includedStatus, TextView textTitle) {
        this.root = root;
        this.bodyText = textBalance;
        this.bottomText = textCount;
        this.googleText = textSubtitle;
        this.topText = textTitle;
        this.includedStatus = includedStatus;
        this.recyclerItems = recyclerItems;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static ListHeaderBinding inflate(LayoutInflater inflater,
                                            ViewGroup parent, boolean attach) {
        View root = inflater.inflate(ViewIds2.listHeader, parent, false);
        if (attach) parent.addView(root);
        return bind(root);
    }

    public static ListHeaderBinding bind(View root) {
        // id tracks the last lookup. For example, with the recycler present but the included
        // status view missing, id is ViewIds.headerStatus at the throw.
        int id = ViewIds.headerBalance;
        TextView textBalance = ViewBindings.findChildViewById(root, id);
        if (textBalance != null) {
            id = ViewIds.headerCount;
            TextView textCount = ViewBindings.findChildViewById(root, id);
            if (textCount != null) {
                id = ViewIds.headerSubtitle;
                TextView textSubtitle = ViewBindings.findChildViewById(root, id);
                if (textSubtitle != null) {
                    id = ViewIds.headerItems;
                    RecyclerView recyclerItems = ViewBindings.findChildViewById(root, id);
                    if (recyclerItems != null) {
                        View _includedStatus = ViewBindings.findChildViewById(root, id = ViewIds.headerStatus);
                        if (_includedStatus != null) {
                            // IncludedStatusBinding.bind runs before the title lookup, so an
                            // exception from it propagates ahead of that check.
                            IncludedStatusBinding includedStatus = IncludedStatusBinding.bind(_includedStatus);
                            TextView textTitle = ViewBindings.findChildViewById(root, id = ViewIds.headerTitle);
                            if (textTitle != null) {
                                return new ListHeaderBinding((ConstraintLayout) root, textBalance,
                                        textCount, textSubtitle, recyclerItems, includedStatus, textTitle);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}
