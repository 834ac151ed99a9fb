/*
 * Binds a list item layout with nine child views under a ConstraintLayout root: texts, images, a
 * RecyclerView and a plain divider View. inflate builds it from ViewIds2.listItem. bind searches
 * for the children one at a time in field order, each inside the previous one's null check, and
 * returns a binding only when all nine are found. A missing child ends the search at once and
 * raises a NullPointerException that carries that child's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.navigation.ViewIds;
import app.navigation.ViewIds2;
import androidx.viewbinding.ViewBindings;

public final class ListItemBinding {
    private final ConstraintLayout root;
    public final TextView title;
    public final RecyclerView list;
    public final ImageView avatar;
    public final TextView subtitle;
    public final ImageView icon;
    public final TextView date;
    public final TextView price;
    public final ImageView badge;
    /**
     * Kept as a plain View because bind does not cast it, so any view type under
     * ViewIds.itemDivider is accepted.
     */
    public final View divider;

    private ListItemBinding(ConstraintLayout root, TextView title, RecyclerView list, ImageView avatar,
                            TextView subtitle, ImageView icon, TextView date, TextView price,
                            ImageView badge, View divider) {
        this.root = root;
        this.title = title;
        this.list = list;
        this.avatar = avatar;
        this.subtitle = subtitle;
        this.icon = icon;
        this.date = date;
        this.price = price;
        this.badge = badge;
        this.divider = divider;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static ListItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                          boolean attachToParent) {
        // Passing the parent with attachToRoot false lets the inflater build layout params for the
        // parent. parent must be non-null when attachToParent is true, since addView is then
        // called on it.
        View root = inflater.inflate(ViewIds2.listItem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ListItemBinding bind(View rootView) {
        // id is reassigned before each lookup, so after a failure it still holds the ID that
        // returned null. With title, list and avatar present but subtitle absent, id is
        // ViewIds.itemSubtitle when control reaches the throw.
        int id = ViewIds.itemTitle;
        TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (title != null) {
            id = ViewIds.itemList;
            // A view under this ID that is not a RecyclerView raises ClassCastException here, not
            // the missing-view error.
            RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (list != null) {
                id = ViewIds.itemAvatar;
                ImageView avatar = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (avatar != null) {
                    id = ViewIds.itemSubtitle;
                    TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (subtitle != null) {
                        id = ViewIds.itemIcon;
                        ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                        if (icon != null) {
                            id = ViewIds.itemDate;
                            TextView date = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (date != null) {
                                id = ViewIds.itemPrice;
                                TextView price = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (price != null) {
                                    id = ViewIds.itemBadge;
                                    ImageView badge = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                    if (badge != null) {
                                        id = ViewIds.itemDivider;
                                        View divider = ViewBindings.findChildViewById(rootView, id);
                                        if (divider != null) {
                                            // The root is cast last, so a root that is not a
                                            // ConstraintLayout fails with ClassCastException only
                                            // after all nine children have been found.
                                            return new ListItemBinding((ConstraintLayout) rootView, title, list, avatar,
                                                subtitle, icon, date, price, badge, divider);
                                        }
                                    }
                                }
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
