/*
 * Binds a ConstraintLayout page layout with a tab bar, a ViewPager2, a banner image, a divider, a
 * horizontal chip scroller and a caption. It also has three included rows, and each gets its own
 * LinearHeaderBinding. inflate builds the layout from ViewIds2.viewPagerLayout and calls bind,
 * which checks nine children in sequence and stops at the first one missing. Each included row is
 * bound as soon as it is found, so its inner lookups run between the outer ones.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import app.navigation.ViewIds;
import app.navigation.ViewIds2;
import androidx.viewbinding.ViewBindings;

public final class ViewPagerLayoutBinding {
    private final ConstraintLayout root;
    public final LinearLayout tabBar;
    public final ViewPager2 pager;
    /**
     * The binding for the row found under ViewIds.headerRow; footerRow and sideRow come from
     * ViewIds.footerRow and ViewIds.sideRow.
     */
    public final LinearHeaderBinding headerRow;
    public final ImageView banner;
    public final LinearHeaderBinding footerRow;
    /**
     * A plain View with no cast, found under ViewIds.pagerDivider.
     */
    public final View divider;
    public final HorizontalScrollView chipScroll;
    public final LinearHeaderBinding sideRow;
    /**
     * Found under ViewIds.caption, an ID shared with the dialog and recycler header layouts.
     */
    public final TextView caption;

    private ViewPagerLayoutBinding(ConstraintLayout root, LinearLayout tabBar, ViewPager2 pager,
              LinearHeaderBinding headerRow, ImageView banner, LinearHeaderBinding footerRow,
              View divider, HorizontalScrollView chipScroll, LinearHeaderBinding sideRow,
              TextView caption) {
        this.root = root;
        this.tabBar = tabBar;
        this.pager = pager;
        this.headerRow = headerRow;
        this.banner = banner;
        this.footerRow = footerRow;
        this.divider = divider;
        this.chipScroll = chipScroll;
        this.sideRow = sideRow;
        this.caption = caption;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static ViewPagerLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                 boolean attachToParent) {
        // parent must be non-null when attachToParent is true, since addView is called on it only
        // then.
        View root = inflater.inflate(ViewIds2.viewPagerLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ViewPagerLayoutBinding bind(View rootView) {
        int id = ViewIds.tabBar;
        LinearLayout tabBar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (tabBar != null) {
            id = ViewIds.pager;
            ViewPager2 pager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
            if (pager != null) {
                id = ViewIds.headerRow;
                // Included rows are fetched as plain Views and then handed to
                // LinearHeaderBinding.bind, which builds the nested binding from that sub-view.
                View headerRowView = ViewBindings.findChildViewById(rootView, id);
                if (headerRowView != null) {
                    // If the included row lacks a view its binding needs, the error comes from
                    // LinearHeaderBinding.bind. That happens before the banner, footer, divider,
                    // chip scroller, side row or caption are checked.
                    LinearHeaderBinding headerRow = LinearHeaderBinding.bind(headerRowView);
                    id = ViewIds.banner;
                    ImageView banner = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (banner != null) {
                        id = ViewIds.footerRow;
                        View footerRowView = ViewBindings.findChildViewById(rootView, id);
                        if (footerRowView != null) {
                            LinearHeaderBinding footerRow = LinearHeaderBinding.bind(footerRowView);
                            id = ViewIds.pagerDivider;
                            View divider = ViewBindings.findChildViewById(rootView, id);
                            if (divider != null) {
                                id = ViewIds.chipScroll;
                                HorizontalScrollView chipScroll = (HorizontalScrollView) ViewBindings.findChildViewById(rootView, id);
                                if (chipScroll != null) {
                                    id = ViewIds.sideRow;
                                    View sideRowView = ViewBindings.findChildViewById(rootView, id);
                                    if (sideRowView != null) {
                                        LinearHeaderBinding sideRow = LinearHeaderBinding.bind(sideRowView);
                                        // The caption is checked last. If the other eight are
                                        // present and the caption is missing, the three nested
                                        // bindings have already been built, and they are dropped
                                        // as locals when the exception is thrown.
                                        id = ViewIds.caption;
                                        TextView caption = (TextView) ViewBindings.findChildViewById(rootView, id);
                                        if (caption != null) {
                                            return new ViewPagerLayoutBinding((ConstraintLayout) rootView, tabBar, pager, headerRow, banner,
                                                footerRow, divider, chipScroll, sideRow, caption);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id holds the ID of the outer lookup that returned null; failures inside the nested
        // bindings never reach this line.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
