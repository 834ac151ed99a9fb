/*
 * Gives typed access to a LinearLayout row containing a label and start and end icons. inflate
 * creates the view from a layout resource, optionally attaches it, and delegates to bind. bind
 * resolves the three children in order and throws a NullPointerException naming the first id it
 * cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.navigation.ViewIds;
import app.navigation.ViewIds2;
import androidx.viewbinding.ViewBindings;

public final class LinearRowBinding {
    private final LinearLayout root;

    public final ImageView endIcon;

    public final TextView labelView;

    public final ImageView startIcon;

    private LinearRowBinding(LinearLayout root, TextView labelView, ImageView startIcon,
                             ImageView endIcon) {
        this.root = root;
        this.labelView = labelView;
        this.startIcon = startIcon;
        this.endIcon = endIcon;
    }

    public LinearLayout getRoot() {
        return root;
    }

    /**
     * parent must be non-null when attachToParent is true, since addView is called on it.
     */
    public static LinearRowBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                           boolean attachToParent) {
        int layoutId = ViewIds2.linearRowLayout;
        View view = inflater.inflate(layoutId, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * The label is looked up first, then the start icon, then the end icon. A null result stops
     * the chain there.
     */
    public static LinearRowBinding bind(View root) {
        int labelId = ViewIds.linearRowLabel;
        TextView label = (TextView) ViewBindings.findChildViewById(root, labelId);
        if (label != null) {
            int startId = ViewIds.linearRowStartIcon;
            ImageView start = (ImageView) ViewBindings.findChildViewById(root, startId);
            if (start != null) {
                int endId = ViewIds.linearRowEndIcon;
                ImageView end = (ImageView) ViewBindings.findChildViewById(root, endId);
                if (end != null) {
                    return new LinearRowBinding((LinearLayout) root, label, start, end);
                }
                // labelId is reused to carry the failing id. For example, if the label and start
                // icon exist but the end icon is missing, the message names endId.
                labelId = endId;
            } else {
                labelId = startId;
            }
        }
        String missingId = root.getResources().getResourceName(labelId);
        NullPointerException cause = new NullPointerException("Missing required view with ID: " + missingId);
        throw cause;
    }
}
