/*
 * Wraps an existing FrameLayout whose frame_title and frame_icon children must both exist,
 * checking the title first; with no inflate method, the view must be inflated elsewhere before
 * bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import fortuna.vegas.android.R;
import androidx.viewbinding.ViewBindings;

public final class FrameItemBinding {
    private final FrameLayout rootView;

    public final ImageView iconView;

    public final TextView titleView;

    /**
     * Takes the title before the icon, matching the lookup order in bind rather than the field
     * order.
     */
    private FrameItemBinding(FrameLayout rootView, TextView titleView, ImageView iconView) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.iconView = iconView;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static FrameItemBinding bind(View rootView) {
        int id;
        // A missing view breaks to the throw below, which names it through id; e.g. with only
        // frame_icon missing, the title is found and the message ends with frame_icon's resource
        // name.
        missingId: {
            id = R.id.frame_title;
            TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.frame_icon;
            ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            return new FrameItemBinding((FrameLayout) rootView, titleView, iconView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
