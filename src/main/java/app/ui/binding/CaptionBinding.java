/*
 * Binds a layout whose root is a ConstraintLayout holding one caption text view; bind requires
 * that text view and throws naming its id if it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import app.navigation.ViewIds;
import app.navigation.ViewIds2;

public final class CaptionBinding {

    private final ConstraintLayout root;

    /**
     * The same object as root, exposed as a public field, whereas root is reachable only through
     * getRoot.
     */
    public final ConstraintLayout layout;

    public final TextView textCaption;

    private CaptionBinding(ConstraintLayout root, ConstraintLayout layout,
                           TextView textCaption) {
        this.root = root;
        this.layout = layout;
        this.textCaption = textCaption;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static CaptionBinding inflate(LayoutInflater inflater,
                                         ViewGroup parent, boolean attach) {
        View root = inflater.inflate(ViewIds2.caption, parent, false);
        if (attach) parent.addView(root);
        return bind(root);
    }

    public static CaptionBinding bind(View root) {
        // Unlike the other bindings here, the cast comes first, so a root of another type throws
        // ClassCastException before the caption lookup. root itself serves as layout because
        // findChildViewById only searches descendants.
        ConstraintLayout layout = (ConstraintLayout) root;
        int id = ViewIds.captionText;
        TextView textCaption = ViewBindings.findChildViewById(root, id);
        if (textCaption != null) {
            return new CaptionBinding(layout, layout, textCaption);
        }
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}
