/*
 * Typed access to an already inflated title and body layout. bind looks up the title, then the
 * body, under the given root. The first one missing makes it throw a NullPointerException carrying
 * that view's resource name. When both exist, the root is cast to LinearLayout and all three views
 * are kept in final fields for the caller.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import fortuna.vegas.android.R;

/**
 * Binds an included title and body row. It has no inflate; the including layout supplies the view.
 */
public final class METIncludeBinding {
    private final LinearLayout rootView;

    public final TextView textTitle;

    public final TextView textBody;

    private METIncludeBinding(LinearLayout rootView, TextView textTitle, TextView textBody) {
        this.rootView = rootView;
        this.textTitle = textTitle;
        this.textBody = textBody;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Any view missing under rootView ends in a NullPointerException naming its id.
     */
    public static METIncludeBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.textTitle;
            TextView textTitle = ViewBindings.findChildViewById(rootView, id);
            if (textTitle == null) {
                break missingId;
            }

            id = R.id.textBody;
            TextView textBody = ViewBindings.findChildViewById(rootView, id);
            if (textBody == null) {
                break missingId;
            }

            return new METIncludeBinding((LinearLayout) rootView, textTitle, textBody);
        }
        // The name comes from the root's own resources, so it resolves the same id that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
