/*
 * Gives typed access to a layout whose ConstraintLayout root holds two buttons and two text views.
 * inflate builds the view tree from its layout resource and passes the root to bind. bind finds
 * each child by ID and keeps the references in public final fields, and getRoot later returns that
 * same root. An instance is filled once, in the private constructor, and does not change
 * afterwards.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.navigation.ViewIds;
import app.navigation.ViewIds2;
import androidx.viewbinding.ViewBindings;

public final class ButtonPairBinding2 {

    /**
     * Holds the same object bind received, already cast; getRoot hands it back.
     */
    private final ConstraintLayout rootView;

    public final Button primaryButton;
    public final Button secondaryButton;
    public final TextView titleText;
    public final TextView messageText;

    private ButtonPairBinding2(ConstraintLayout rootView, Button primaryButton,
                               Button secondaryButton, TextView titleText, TextView messageText) {
        this.rootView = rootView;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.titleText = titleText;
        this.messageText = messageText;
    }

    @NonNull
    public static ButtonPairBinding2 bind(@NonNull View view) {
        // id is reassigned before each lookup, so when a lookup returns null and the nested ifs
        // fall through, it still holds the failing ID. For example, if the primary button is found
        // but the secondary is not, the message names pair_secondary_button.
        int id = ViewIds.pair_primary_button;
        Button primaryButton = (Button) ViewBindings.findChildViewById(view, id);
        if (primaryButton != null) {
            id = ViewIds.pair_secondary_button;
            Button secondaryButton = (Button) ViewBindings.findChildViewById(view, id);
            if (secondaryButton != null) {
                id = ViewIds.title_text;
                TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
                if (titleText != null) {
                    id = ViewIds.message_text;
                    TextView messageText = (TextView) ViewBindings.findChildViewById(view, id);
                    if (messageText != null) {
                        // The root is cast only after every child has been found, so a missing
                        // child is reported before a root of the wrong type could raise
                        // ClassCastException.
                        return new ButtonPairBinding2((ConstraintLayout) view, primaryButton,
                                secondaryButton, titleText, messageText);
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static ButtonPairBinding2 inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed with attach set to false so the inflater can build layout params for it
        // without adding the view; the add happens below. With attachToParent true, parent must
        // not be null, or addView throws.
        View root = inflater.inflate(ViewIds2.button_pair, parent, false);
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
