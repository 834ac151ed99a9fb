/*
 * Gives typed access to the views of one layout that has an action button, a progress bar, a list
 * and an empty-state text. inflate builds the layout from ViewIds2.buttonProgressList and passes
 * it to bind. bind looks up each child in a fixed order and stops at the first one it cannot find.
 * The root must be a ConstraintLayout, because bind casts it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import app.navigation.ViewIds;
import app.navigation.ViewIds2;
import androidx.viewbinding.ViewBindings;

public final class ButtonProgressListBinding {
    private final ConstraintLayout root;
    /**
     * Holds the button found under ViewIds.actionButton, which the constructor takes as
     * actionButton.
     */
    public final MaterialButton loadMore;
    public final ProgressBar progress;
    /**
     * Holds the RecyclerView found under ViewIds.actionList.
     */
    public final RecyclerView suggestedCategoriesRecycler;
    public final TextView emptyText;

    private ButtonProgressListBinding(ConstraintLayout root, MaterialButton actionButton, ProgressBar progress,
                                      RecyclerView list, TextView emptyText) {
        this.root = root;
        this.loadMore = actionButton;
        this.progress = progress;
        this.suggestedCategoriesRecycler = list;
        this.emptyText = emptyText;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static ButtonProgressListBinding inflate(
        LayoutInflater inflater,
        ViewGroup parent,
        boolean attachToParent
    ) {
        // Passing the parent with attachToRoot false lets the inflater build layout params for the
        // parent without adding the view. parent must be non-null when attachToParent is true,
        // since addView is then called on it.
        View root = inflater.inflate(ViewIds2.buttonProgressList, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ButtonProgressListBinding bind(View rootView) {
        // id always holds the last ID looked up, so a null result falls through to the throw with
        // the ID of the first missing view. For example, if the button and progress bar are found
        // but the list is not, id equals ViewIds.actionList.
        int id = ViewIds.actionButton;
        MaterialButton actionButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
        if (actionButton != null) {
            id = ViewIds.actionProgress;
            ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progress != null) {
                id = ViewIds.actionList;
                RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                if (list != null) {
                    id = ViewIds.actionListEmpty;
                    TextView emptyText = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (emptyText != null) {
                        return new ButtonProgressListBinding((ConstraintLayout) rootView, actionButton, progress, list,
                            emptyText);
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The resource name of the missing ID goes into the message, so the error shows which view
        // was absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
