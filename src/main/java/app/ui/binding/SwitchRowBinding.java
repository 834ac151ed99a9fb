/*
 * Inflates or binds the switch_row layout, a LinearLayout holding a SwitchButton, a label and an
 * image, and checks that all three exist before handing them out as fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.suke.widget.SwitchButton;

import fortuna.vegas.android.R;
import androidx.viewbinding.ViewBindings;

public final class SwitchRowBinding {
    private final LinearLayout rootView;

    public final ImageView settingsImage;

    public final TextView labelView;

    public final SwitchButton btnSwitch;

    /**
     * Parameter names differ from field names: switchButton fills btnSwitch and iconView fills
     * settingsImage, so changes here must follow that mapping.
     */
    private SwitchRowBinding(LinearLayout rootView, SwitchButton switchButton, TextView labelView,
                             ImageView iconView) {
        this.rootView = rootView;
        this.btnSwitch = switchButton;
        this.labelView = labelView;
        this.settingsImage = iconView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static SwitchRowBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The root is inflated unattached and added to parent only when attachToParent is set,
        // which then needs a non-null parent.
        View root = inflater.inflate(R.layout.switch_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SwitchRowBinding bind(View rootView) {
        int id;
        // Lookup order is switch_button, text_view, view_image; the first missing one leaves its
        // ID in id, e.g. a row without view_image reports that name after finding the other two.
        missingId: {
            id = R.id.switch_button;
            SwitchButton switchButton = (SwitchButton) ViewBindings.findChildViewById(rootView, id);
            if (switchButton == null) {
                break missingId;
            }

            id = R.id.text_view;
            TextView labelView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelView == null) {
                break missingId;
            }

            id = R.id.view_image;
            ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            // Casting the root throws ClassCastException unless the layout's root is a
            // LinearLayout.
            return new SwitchRowBinding((LinearLayout) rootView, switchButton, labelView,
                    iconView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
