/*
 * Inflates or binds the check_box_panel layout, confirming two buttons, a checkbox and two labels
 * exist before returning a holder whose public fields point at them and whose getRoot returns the
 * ConstraintLayout root. Five lookups run in a fixed order and the first absent ID stops the rest.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import fortuna.vegas.android.R;
import androidx.viewbinding.ViewBindings;

public final class CheckBoxPanelBinding {
    private final ConstraintLayout rootView;

    public final Button firstButton;

    public final TextView firstLabel;

    public final Button secondButton;

    public final TextView secondLabel;

    public final CheckBox checkBox;

    /**
     * Parameters run buttons, checkbox, then labels, unlike the field order; since two Buttons and
     * two TextViews share types, swapping same-typed arguments here compiles and silently
     * cross-wires the fields.
     */
    private CheckBoxPanelBinding(ConstraintLayout rootView, Button firstButton,
                                 Button secondButton, CheckBox checkBox, TextView firstLabel, TextView secondLabel) {
        this.rootView = rootView;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.checkBox = checkBox;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static CheckBoxPanelBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating without attaching, then adding the root only when asked, keeps the returned
        // binding's root the layout root in both cases; attachToParent true with a null parent
        // fails at addView.
        View root = inflater.inflate(R.layout.check_box_panel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CheckBoxPanelBinding bind(View rootView) {
        int id;
        // id is reassigned before each lookup so that, when a break jumps to the throw,
        // getResourceName reports the one missing view; e.g. with only first_label absent, the
        // three earlier views are found and the message names first_label.
        missingId: {
            id = R.id.first_button;
            Button firstButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (firstButton == null) {
                break missingId;
            }

            id = R.id.second_button;
            Button secondButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (secondButton == null) {
                break missingId;
            }

            id = R.id.check_box;
            CheckBox checkBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
            if (checkBox == null) {
                break missingId;
            }

            id = R.id.first_label;
            TextView firstLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (firstLabel == null) {
                break missingId;
            }

            id = R.id.second_label;
            TextView secondLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (secondLabel == null) {
                break missingId;
            }

            return new CheckBoxPanelBinding((ConstraintLayout) rootView, firstButton, secondButton,
                    checkBox, firstLabel, secondLabel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
