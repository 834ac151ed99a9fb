/*
 * Typed access to a filter-section layout that an including layout has already inflated. bind
 * finds the label, the body and the select text under the root, throwing at the first one absent
 * with its resource name. Otherwise it casts the root to LinearLayout and stores the four views in
 * final fields. textSelect is looked up from the root, not from body, so it is found anywhere
 * below the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import fortuna.vegas.android.R;

/**
 * Binds an included filter section: its label and the clickable body holding the select text.
 * It has no inflate; the including layout supplies the view.
 */
public final class FilterSectionBinding {
    private final LinearLayout rootView;

    public final TextView textLabel;

    public final LinearLayout body;

    public final TextView textSelect;

    private FilterSectionBinding(LinearLayout rootView, TextView textLabel, LinearLayout body, TextView textSelect) {
        this.rootView = rootView;
        this.textLabel = textLabel;
        this.body = body;
        this.textSelect = textSelect;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Any view missing under rootView ends in a NullPointerException naming its id.
     */
    public static FilterSectionBinding bind(View rootView) {
        int id;
        // The labelled block lets every failed lookup share the one throw below, with id naming
        // the view that was missing.
        missingId: {
            id = R.id.textLabel;
            TextView textLabel = ViewBindings.findChildViewById(rootView, id);
            if (textLabel == null) {
                break missingId;
            }

            id = R.id.body;
            LinearLayout body = ViewBindings.findChildViewById(rootView, id);
            if (body == null) {
                break missingId;
            }

            id = R.id.textSelect;
            TextView textSelect = ViewBindings.findChildViewById(rootView, id);
            if (textSelect == null) {
                break missingId;
            }

            return new FilterSectionBinding((LinearLayout) rootView, textLabel, body, textSelect);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
