/*
 * Binds a ConstraintLayout-rooted layout to an action button, title and subtitle text, an icon and
 * a value text. inflate inflates the resource, optionally attaches it, and hands the root to bind.
 * bind resolves the five children in order and fails on the first missing one. The stored
 * references are final and getRoot exposes the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.navigation.ViewIds;
import app.navigation.ViewIds2;
import androidx.viewbinding.ViewBindings;

public final class ImageActionBinding {

    private final ConstraintLayout rootView;

    /**
     * Read from action_label, which FormScreenBinding reads as a TextView. Here the cast needs a
     * Button, so in this layout that ID must sit on a Button.
     */
    public final Button actionButton;
    public final TextView titleText;
    public final TextView subtitleText;
    public final ImageView iconImage;
    /**
     * Found under message_text, the ID that other bindings read as message or subtitle text. Here
     * it is stored as valueText.
     */
    public final TextView valueText;

    private ImageActionBinding(ConstraintLayout rootView, Button actionButton, TextView titleText,
                               TextView subtitleText, ImageView iconImage, TextView valueText) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.iconImage = iconImage;
        this.valueText = valueText;
    }

    @NonNull
    public static ImageActionBinding bind(@NonNull View view) {
        // The order is button, title, subtitle, icon, value. If the first three are found and the
        // icon is missing, id is image_action_icon when the exception message is built.
        int id = ViewIds.action_label;
        Button actionButton = (Button) ViewBindings.findChildViewById(view, id);
        if (actionButton != null) {
            id = ViewIds.image_action_title;
            TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
            if (titleText != null) {
                id = ViewIds.image_action_subtitle;
                TextView subtitleText = (TextView) ViewBindings.findChildViewById(view, id);
                if (subtitleText != null) {
                    id = ViewIds.image_action_icon;
                    ImageView iconImage = (ImageView) ViewBindings.findChildViewById(view, id);
                    if (iconImage != null) {
                        id = ViewIds.message_text;
                        TextView valueText = (TextView) ViewBindings.findChildViewById(view, id);
                        if (valueText != null) {
                            // The root is cast to ConstraintLayout only after all five children
                            // have been resolved.
                            return new ImageActionBinding((ConstraintLayout) view, actionButton, titleText,
                                    subtitleText, iconImage, valueText);
                        }
                    }
                }
            }
        }
        // Also reached when valueText is missing. In that case the message names message_text,
        // since that is the ID used for the value view.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static ImageActionBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // A null parent is allowed only while attachToParent is false, because addView is called
        // on parent directly.
        View root = inflater.inflate(ViewIds2.image_action, parent, false);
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
