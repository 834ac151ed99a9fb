/*
 * Holds the notifications hub views, found once by id: the header, the empty-state container and
 * texts, the list and the progress footer. inflate creates the layout and calls bind. bind checks
 * each id in a fixed order, throws for the first one not found, and otherwise returns the binding
 * with every field non-null. Choosing whether the list, the empty state or the footer is shown is
 * left to the code that holds the binding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import fortuna.vegas.android.R;

/**
 * Binds the notifications hub sheet: header text and icons, the empty-state texts, the list and the
 * loading footer.
 */
public final class NotificationsHubBinding {
    private final ConstraintLayout rootView;

    public final TextView headerText;

    public final ImageView headerAction;

    public final ImageView closeIcon;

    public final LinearLayout emptyContainer;

    public final TextView emptyTitle;

    public final TextView emptyMessage;

    public final RecyclerView recyclerView;

    public final ProgressBar footer;

    /**
     * Only bind calls this, after every lookup has succeeded.
     */
    private NotificationsHubBinding(ConstraintLayout rootView, TextView headerText, ImageView headerAction, ImageView closeIcon, LinearLayout emptyContainer, TextView emptyTitle, TextView emptyMessage, RecyclerView recyclerView, ProgressBar footer) {
        this.rootView = rootView;
        this.headerText = headerText;
        this.headerAction = headerAction;
        this.closeIcon = closeIcon;
        this.emptyContainer = emptyContainer;
        this.emptyTitle = emptyTitle;
        this.emptyMessage = emptyMessage;
        this.recyclerView = recyclerView;
        this.footer = footer;
    }

    /**
     * Returns the view bind was given, cast to ConstraintLayout.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * parent is used only when attachToParent is true, and then it must be non-null.
     */
    public static NotificationsHubBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params only; attaching happens below when asked for, so the
        // returned root is the layout's own.
        View root = inflater.inflate(R.layout.notifications_hub, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Any view missing under rootView ends in a NullPointerException naming its id.
     */
    public static NotificationsHubBinding bind(View rootView) {
        // Set before each lookup so that the exception below names the failing view.
        int id;
        // Any break leaves this block without a binding and falls through to the exception.
        missingId: {
            id = R.id.headerText;
            // Lookups run from the header down to footer; if recyclerView and footer are both
            // missing, the message names recyclerView.
            TextView headerText = ViewBindings.findChildViewById(rootView, id);
            if (headerText == null) {
                break missingId;
            }

            id = R.id.headerAction;
            ImageView headerAction = ViewBindings.findChildViewById(rootView, id);
            if (headerAction == null) {
                break missingId;
            }

            id = R.id.closeIcon;
            ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
            if (closeIcon == null) {
                break missingId;
            }

            id = R.id.emptyContainer;
            LinearLayout emptyContainer = ViewBindings.findChildViewById(rootView, id);
            if (emptyContainer == null) {
                break missingId;
            }

            id = R.id.emptyTitle;
            TextView emptyTitle = ViewBindings.findChildViewById(rootView, id);
            if (emptyTitle == null) {
                break missingId;
            }

            id = R.id.emptyMessage;
            TextView emptyMessage = ViewBindings.findChildViewById(rootView, id);
            if (emptyMessage == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.footer;
            ProgressBar footer = ViewBindings.findChildViewById(rootView, id);
            if (footer == null) {
                break missingId;
            }

            // rootView must be a ConstraintLayout for this cast to succeed.
            return new NotificationsHubBinding((ConstraintLayout) rootView, headerText, headerAction, closeIcon, emptyContainer, emptyTitle, emptyMessage, recyclerView, footer);
        }
        // Resolves the id to its resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
