/*
 * Binds a layout whose root is a LinearLayout holding an icon, a label and a radio button; bind
 * requires all three by id and throws naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import app.navigation.ViewIds;
import app.navigation.ViewIds2;

public final class RadioItemBinding {

    private final LinearLayout root;

    public final ImageView imageIcon;

    public final TextView textLabel;

    public final RadioButton radioOption;

    private RadioItemBinding(LinearLayout root, ImageView imageIcon,
                             TextView textLabel, RadioButton radioOption) {
        this.root = root;
        this.imageIcon = imageIcon;
        this.textLabel = textLabel;
        this.radioOption = radioOption;
    }

    public LinearLayout getRoot() {
        return root;
    }

    /**
     * When attach is true, parent must be non-null, and the root is added before bind checks its
     * children.
     */
    public static RadioItemBinding inflate(LayoutInflater inflater,
                                           ViewGroup parent, boolean attach) {
        View root = inflater.inflate(ViewIds2.radioItem, parent, false);
        if (attach) parent.addView(root);
        return bind(root);
    }

    public static RadioItemBinding bind(View root) {
        // The lookup order is icon, label, then radio button. If the icon is missing, the message
        // names ViewIds.radioIcon even when the others are absent too, because the chain stops at
        // the first null.
        int id = ViewIds.radioIcon;
        ImageView imageIcon = ViewBindings.findChildViewById(root, id);
        if (imageIcon != null) {
            id = ViewIds.radioLabel;
            TextView textLabel = ViewBindings.findChildViewById(root, id);
            if (textLabel != null) {
                id = ViewIds.radioOption;
                RadioButton radioOption = ViewBindings.findChildViewById(root, id);
                if (radioOption != null) {
                    // root is cast to LinearLayout only here, after every lookup has succeeded, so
                    // a root of another type throws ClassCastException rather than the
                    // missing-view exception.
                    return new RadioItemBinding((LinearLayout) root, imageIcon,
                            textLabel, radioOption);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}
