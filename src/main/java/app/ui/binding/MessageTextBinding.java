/*
 * Binds a layout with a single message text to typed fields. inflate builds the tree and passes it
 * to bind, which finds the one required child or throws a NullPointerException carrying that
 * child's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import app.navigation.ViewIds;
import app.navigation.ViewIds2;

public final class MessageTextBinding {
    private final ConstraintLayout root;

    public final TextView messageText;

    private MessageTextBinding(@NonNull ConstraintLayout rootView,
                               @NonNull TextView messageText) {
        this.root = rootView;
        this.messageText = messageText;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static MessageTextBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that only layout params come from the parent; the view is added
        // below only when attachToParent is true, which requires a non-null parent.
        View root = inflater.inflate(ViewIds2.messageTextLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessageTextBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with the id of the missing view.
        int id;
        // With one lookup, the break can only leave id set to ViewIds.messageText.
        missingId: {
            id = ViewIds.messageText;
            TextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout or the cast throws ClassCastException.
            return new MessageTextBinding((ConstraintLayout) rootView, messageText);
        }
        // getResourceName converts the failed id into a name that makes the missing view
        // identifiable in the crash message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
