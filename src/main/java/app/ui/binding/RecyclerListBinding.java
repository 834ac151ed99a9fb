/*
 * Binds a list layout with a ConstraintLayout root to a RecyclerView and two text views. inflate
 * builds the tree from its resource, attaches it if asked, and passes the root to bind. bind looks
 * up the three children in order and throws on the first missing one. getRoot returns the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.navigation.ViewIds;
import app.navigation.ViewIds2;
import androidx.viewbinding.ViewBindings;

public final class RecyclerListBinding {

    private final ConstraintLayout rootView;

    public final RecyclerView recyclerView;
    public final TextView titleText;
    /**
     * Filled from message_text, the ID other bindings use for message or value texts. Here it is
     * stored as the subtitle.
     */
    public final TextView subtitleText;

    private RecyclerListBinding(ConstraintLayout rootView, RecyclerView recyclerView,
                                TextView titleText, TextView subtitleText) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @NonNull
    public static RecyclerListBinding bind(@NonNull View view) {
        // The RecyclerView is checked first. If it is present but the title is missing, id is
        // recycler_list_title for the message.
        int id = ViewIds.recycler_list;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
        if (recyclerView != null) {
            id = ViewIds.recycler_list_title;
            TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
            if (titleText != null) {
                // Only this lookup uses the shared message_text ID; the list and title have IDs of
                // their own.
                id = ViewIds.message_text;
                TextView subtitleText = (TextView) ViewBindings.findChildViewById(view, id);
                if (subtitleText != null) {
                    // The ConstraintLayout cast on the root runs only after all three children are
                    // found.
                    return new RecyclerListBinding((ConstraintLayout) view, recyclerView, titleText,
                            subtitleText);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static RecyclerListBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, parent must be non-null, since addView is called on it
        // directly.
        View root = inflater.inflate(ViewIds2.recycler_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
