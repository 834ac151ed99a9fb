/*
 * Binds a dialog layout with a positive button, a negative button, a title and a message text.
 * inflate builds it from ViewIds2.dialogButtons and defers to bind. bind checks the four children
 * in this order: positive button, negative button, title, message.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.navigation.ViewIds;
import app.navigation.ViewIds2;
import androidx.viewbinding.ViewBindings;

public final class DialogButtonsBinding {
    private final ConstraintLayout root;
    public final Button positiveButton;
    public final Button negativeButton;
    public final TextView titleText;
    /**
     * Found under ViewIds.caption, the same ID that RecyclerHeaderBinding and
     * ViewPagerLayoutBinding look up in their own layouts.
     */
    public final TextView messageText;

    private DialogButtonsBinding(ConstraintLayout root, Button positiveButton, Button negativeButton, TextView titleText, TextView messageText) {
        this.root = root;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
        this.titleText = titleText;
        this.messageText = messageText;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static DialogButtonsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(ViewIds2.dialogButtons, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each successful lookup moves id on to the next ID, so a null result leaves id at the missing
     * view's ID. If the title is absent, the exception names ViewIds.dialogTitle and the message
     * view is never searched.
     */
    public static DialogButtonsBinding bind(View rootView) {
        int id = ViewIds.positiveButton;
        Button positiveButton = (Button) ViewBindings.findChildViewById(rootView, id);
        if (positiveButton != null) {
            id = ViewIds.negativeButton;
            Button negativeButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (negativeButton != null) {
                id = ViewIds.dialogTitle;
                TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (titleText != null) {
                    id = ViewIds.caption;
                    TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (messageText != null) {
                        return new DialogButtonsBinding((ConstraintLayout) rootView, positiveButton, negativeButton, titleText, messageText);
                    }
                }
            }
        }
        // getResourceName turns the int ID into its resource name for the error text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
