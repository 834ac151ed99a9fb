/*
 * Inflates or binds the included_panels layout, wrapping six included sub-layouts in
 * IncludedPanelBinding instances and resolving a header, logo, title, sidebar and footer around
 * them. bind walks these in a fixed order, and for each panel finds its container view and binds
 * it at once, so a later missing view is detected only after earlier panels are bound. No getRoot
 * is exposed; the root is reachable through contentLayout, which holds the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import fortuna.vegas.android.R;
import androidx.viewbinding.ViewBindings;

public final class IncludedPanelsBinding {
    private final ConstraintLayout rootView;

    public final IncludedPanelBinding panelA;

    public final IncludedPanelBinding panelB;

    public final LinearLayout headerLayout;

    public final ImageView logoView;

    public final TextView titleView;

    /**
     * Not a child lookup: bind fills this with the root view itself.
     */
    public final ConstraintLayout contentLayout;

    public final IncludedPanelBinding panelC;

    public final IncludedPanelBinding panelD;

    public final ConstraintLayout sidebarLayout;

    public final ConstraintLayout footerLayout;

    public final IncludedPanelBinding panelE;

    public final IncludedPanelBinding panelF;

    private IncludedPanelsBinding(ConstraintLayout rootView, IncludedPanelBinding panelA,
                                  IncludedPanelBinding panelB, LinearLayout headerLayout, ImageView logoView, TextView titleView,
                                  ConstraintLayout contentLayout, IncludedPanelBinding panelC,
                                  IncludedPanelBinding panelD, ConstraintLayout sidebarLayout,
                                  ConstraintLayout footerLayout, IncludedPanelBinding panelE,
                                  IncludedPanelBinding panelF) {
        this.rootView = rootView;
        this.panelA = panelA;
        this.panelB = panelB;
        this.headerLayout = headerLayout;
        this.logoView = logoView;
        this.titleView = titleView;
        this.contentLayout = contentLayout;
        this.panelC = panelC;
        this.panelD = panelD;
        this.sidebarLayout = sidebarLayout;
        this.footerLayout = footerLayout;
        this.panelE = panelE;
        this.panelF = panelF;
    }

    public static IncludedPanelsBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params for parent
        // without attaching; the later addView attaches on request and needs a non-null parent.
        View root = inflater.inflate(R.layout.included_panels, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static IncludedPanelsBinding bind(View rootView) {
        int id;
        // id is reassigned before each lookup, so a break reports the first missing container;
        // e.g. with no panel_b view, panel_a was already found and bound and the message names
        // panel_b.
        missingId: {
            id = R.id.panel_a;
            View panelA = ViewBindings.findChildViewById(rootView, id);
            if (panelA == null) {
                break missingId;
            }
            // Runs only after panelA is known non-null; the nested bind receives the found view
            // and its result is what the panelA field stores.
            IncludedPanelBinding bindingPanelA = IncludedPanelBinding.bind(panelA);

            id = R.id.panel_b;
            View panelB = ViewBindings.findChildViewById(rootView, id);
            if (panelB == null) {
                break missingId;
            }
            IncludedPanelBinding bindingPanelB = IncludedPanelBinding.bind(panelB);

            id = R.id.header;
            LinearLayout headerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }

            id = R.id.panels_logo;
            ImageView logoView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (logoView == null) {
                break missingId;
            }

            id = R.id.panels_title;
            TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            // The root view itself serves as the content layout.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            // Panel lookups resume after the root cast, which throws ClassCastException for a
            // non-ConstraintLayout root before panel_c is sought.
            id = R.id.panel_c;
            View panelC = ViewBindings.findChildViewById(rootView, id);
            if (panelC == null) {
                break missingId;
            }
            IncludedPanelBinding bindingPanelC = IncludedPanelBinding.bind(panelC);

            id = R.id.panel_d;
            View panelD = ViewBindings.findChildViewById(rootView, id);
            if (panelD == null) {
                break missingId;
            }
            IncludedPanelBinding bindingPanelD = IncludedPanelBinding.bind(panelD);

            // sidebar_layout and footer_layout are plain ConstraintLayout children, unlike the
            // panels, so they are cast directly and not wrapped.
            id = R.id.sidebar_layout;
            ConstraintLayout sidebarLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (sidebarLayout == null) {
                break missingId;
            }

            id = R.id.footer_layout;
            ConstraintLayout footerLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            id = R.id.panel_e;
            View panelE = ViewBindings.findChildViewById(rootView, id);
            if (panelE == null) {
                break missingId;
            }
            IncludedPanelBinding bindingPanelE = IncludedPanelBinding.bind(panelE);

            id = R.id.panel_f;
            View panelF = ViewBindings.findChildViewById(rootView, id);
            if (panelF == null) {
                break missingId;
            }
            IncludedPanelBinding bindingPanelF = IncludedPanelBinding.bind(panelF);

            // contentLayout fills both the rootView and contentLayout parameters, so both fields
            // point at one root; the six panel holders go in letter order A to F, interleaved with
            // the plain views.
            return new IncludedPanelsBinding(contentLayout, bindingPanelA,
                    bindingPanelB, headerLayout, logoView, titleView, contentLayout, bindingPanelC,
                    bindingPanelD, sidebarLayout, footerLayout, bindingPanelE, bindingPanelF);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
