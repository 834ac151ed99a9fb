/*
 * Inflates or wraps the carousel row layout and finds its single icon view. inflate defers to
 * bind, which fails at once if the icon id is absent. The root must be a LinearLayout, because
 * bind casts it.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;
import fortuna.vegas.android.R;

/**
 * Binds a carousel item: a linear row holding the item image.
 */
public final class ImageRowBinding {
    private final LinearLayout rootView;

    public final ImageView icon;

    private ImageRowBinding(LinearLayout rootView, ImageView icon) {
        this.rootView = rootView;
        this.icon = icon;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * parent is used only when attachToParent is true, and then it must be non-null.
     */
    public static ImageRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Layout params come from parent without attaching; the add is done next, only when
        // requested.
        View root = inflater.inflate(R.layout.carousel_image_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Any view missing under rootView ends in a NullPointerException naming its id.
     */
    public static ImageRowBinding bind(View rootView) {
        int id;
        // The labelled block sends the missing-view case to the one throw below, with id still
        // holding the id that failed.
        missingId: {
            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout root is not a LinearLayout.
            return new ImageRowBinding((LinearLayout) rootView, icon);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
