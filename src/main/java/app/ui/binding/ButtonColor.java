/*
 * View binding for the chip layout. inflate builds the view without attaching it, adds it to the
 * parent only when asked, and hands the root to bind, which looks up the label and close icon and
 * keeps them with the root in final fields. bind stops at the first child it cannot find, so a
 * built instance never holds a null view. The root is cast to LinearLayout, so a layout with a
 * different root type fails with ClassCastException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import fortuna.vegas.android.R;

/**
 * Binds a filter chip: its label and the close icon. The root carries the chip background.
 */
public final class ButtonColor {
    private final LinearLayout rootView;

    public final TextView label;

    public final ImageView closeCircle;

    private ButtonColor(LinearLayout rootView, TextView label, ImageView closeCircle) {
        this.rootView = rootView;
        this.label = label;
        this.closeCircle = closeCircle;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * parent is used only when attachToParent is true, and then it must be non-null.
     */
    public static ButtonColor inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the inflater can build the view's layout params, but attaching
        // is left to the addView below.
        View root = inflater.inflate(R.layout.button_color, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Any view missing under rootView ends in a NullPointerException naming its id.
     */
    public static ButtonColor bind(View rootView) {
        int id;
        missingId: {
            id = R.id.label;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            id = R.id.closeCircle;
            ImageView closeCircle = ViewBindings.findChildViewById(rootView, id);
            if (closeCircle == null) {
                break missingId;
            }

            return new ButtonColor((LinearLayout) rootView, label, closeCircle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
