/*
 * Binds a dialog layout rooted in a FrameLayout to its positive and negative buttons and its title
 * and message text. inflate inflates the dialog resource, adds it to parent on request and calls
 * bind. bind resolves each child by ID and throws NullPointerException naming the first one
 * absent. getRoot returns the frame.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.navigation.ViewIds;
import app.navigation.ViewIds2;
import androidx.viewbinding.ViewBindings;

public final class FrameDialogBinding {

    private final FrameLayout rootView;

    public final Button positiveButton;
    public final Button negativeButton;
    public final TextView titleText;
    public final TextView messageText;

    private FrameDialogBinding(FrameLayout rootView, Button positiveButton,
                               Button negativeButton, TextView titleText, TextView messageText) {
        this.rootView = rootView;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
        this.titleText = titleText;
        this.messageText = messageText;
    }

    @NonNull
    public static FrameDialogBinding bind(@NonNull View view) {
        // The buttons are checked before the texts. With both buttons present and the title
        // missing, id is title_text when the throw below runs.
        int id = ViewIds.dialog_positive_button;
        Button positiveButton = (Button) ViewBindings.findChildViewById(view, id);
        if (positiveButton != null) {
            id = ViewIds.dialog_negative_button;
            Button negativeButton = (Button) ViewBindings.findChildViewById(view, id);
            if (negativeButton != null) {
                // title_text and message_text are the same IDs ButtonPairBinding2 reads, so in
                // both layouts the views behind them must cast to TextView.
                id = ViewIds.title_text;
                TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
                if (titleText != null) {
                    id = ViewIds.message_text;
                    TextView messageText = (TextView) ViewBindings.findChildViewById(view, id);
                    if (messageText != null) {
                        // The FrameLayout cast runs last, once all four children are known to
                        // exist.
                        return new FrameDialogBinding((FrameLayout) view, positiveButton,
                                negativeButton, titleText, messageText);
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static FrameDialogBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done with a separate addView so that bind always receives the inflated
        // root. Passing true here would return the parent instead.
        View root = inflater.inflate(ViewIds2.frame_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
