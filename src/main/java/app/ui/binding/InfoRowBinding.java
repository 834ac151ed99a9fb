/*
 * Binds an info row layout with a name text, three images and two more texts, inflated from
 * ViewIds2.infoRow. bind looks up six children in a fixed order. It builds the binding only when
 * all six exist; otherwise it throws and names the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.navigation.ViewIds;
import app.navigation.ViewIds2;
import androidx.viewbinding.ViewBindings;

public final class InfoRowBinding {
    private final ConstraintLayout root;
    public final TextView nameText;
    public final ImageView logo;
    public final ImageView badge;
    /**
     * Holds the ImageView found under ViewIds.infoArrow, which the constructor takes as arrow.
     */
    public final ImageView loggedResize;
    public final TextView valueText;
    /**
     * Holds the TextView found under ViewIds.infoDetail, passed in as detailText.
     */
    public final TextView loggedValue;

    /**
     * Some parameter names differ from the field names: arrow is stored in loggedResize and
     * detailText in loggedValue.
     */
    private InfoRowBinding(ConstraintLayout root, TextView nameText, ImageView logo, ImageView badge,
                           ImageView arrow, TextView valueText, TextView detailText) {
        this.root = root;
        this.nameText = nameText;
        this.logo = logo;
        this.badge = badge;
        this.loggedResize = arrow;
        this.valueText = valueText;
        this.loggedValue = detailText;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static InfoRowBinding inflate(
        LayoutInflater inflater,
        ViewGroup parent,
        boolean attachToParent
    ) {
        View root = inflater.inflate(ViewIds2.infoRow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The checks run in this order: name, logo, badge, arrow, value, detail. If both badge and
     * arrow are absent, the search stops at the badge and the exception names ViewIds.infoBadge
     * without reaching the arrow.
     */
    public static InfoRowBinding bind(View rootView) {
        int id = ViewIds.infoName;
        TextView nameText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (nameText != null) {
            id = ViewIds.infoLogo;
            ImageView logo = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (logo != null) {
                id = ViewIds.infoBadge;
                ImageView badge = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (badge != null) {
                    id = ViewIds.infoArrow;
                    ImageView arrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (arrow != null) {
                        id = ViewIds.infoValue;
                        TextView valueText = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (valueText != null) {
                            id = ViewIds.infoDetail;
                            TextView detailText = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (detailText != null) {
                                // The root is cast last, after all six children have been found.
                                return new InfoRowBinding((ConstraintLayout) rootView, nameText, logo, badge, arrow,
                                    valueText, detailText);
                            }
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
