/*
 * Binds a layout whose root is a MotionLayout holding a header, buttons, images, texts, a
 * progress-bar widget, a web message view and a nested sub-layout. inflate creates the layout
 * detached, optionally attaches it, and passes the root to bind. bind looks up each child in a
 * fixed order, reuses the root as motionLayout, and binds the nested sub-layout through
 * LinearLayoutBindingHolder.bind. The first missing child ends the bind with an error naming its
 * id. Many parameters are renamed when stored, so the id in bind decides what each field holds.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import app.navigation.ViewIds;
import app.navigation.ViewIds2;
import androidx.viewbinding.ViewBindings;
import fortuna.vegas.android.presentation.webmessage.WebMessageView;
import fortuna.vegas.android.presentation.widget.carousel.hero.progress.HeroCarouselProgressBars;

public final class HomeScreenBinding {
    private final MotionLayout rootView;

    public final ImageView icon;

    public final LinearLayout header;

    /**
     * Typed as plain View, so any view class with this id is accepted.
     */
    public final View divider;

    public final MaterialButton button;

    /**
     * Holds the LinearLayout found under ViewIds.homeFooter.
     */
    public final LinearLayout buttonWrapper;

    public final HeroCarouselProgressBars customProgressBars;

    /**
     * Holds the plain View found under ViewIds.homeOverlay.
     */
    public final View emptyEndView;

    /**
     * Holds the plain View found under ViewIds.homeShade.
     */
    public final View emptyStartView;

    /**
     * This is the same object as rootView and getRoot, and it is never looked up as a child.
     */
    public final MotionLayout motionLayout;

    /**
     * Holds the ImageView found under ViewIds.homeBanner.
     */
    public final ImageView leftImage;

    /**
     * Binding for the sub-layout found under ViewIds.homeItem. It is built by
     * LinearLayoutBindingHolder.bind rather than held as a raw view.
     */
    public final LinearLayoutBindingHolder itemBinding;

    /**
     * Holds the ImageView found under ViewIds.homeArrow.
     */
    public final ImageView rightImage;

    /**
     * Holds the TextView found under ViewIds.homeCaption.
     */
    public final TextView subtitle;

    public final LinearLayout panel;

    /**
     * Holds the TextView found under ViewIds.homeLabel.
     */
    public final TextView title;

    public final LinearLayout list;

    public final ConstraintLayout container;

    public final TextView hint;

    public final WebMessageView webMessage;

    /**
     * Twenty arguments, many of the same type, are matched by position only. bind must pass them
     * in this order, or views land in the wrong fields without a compile error.
     */
    private HomeScreenBinding(MotionLayout rootView, ImageView icon, LinearLayout header,
            View divider, MaterialButton button, LinearLayout footer,
            HeroCarouselProgressBars progressBars, View overlay, View shade,
            MotionLayout motionLayout, ImageView banner, LinearLayoutBindingHolder itemBinding,
            ImageView arrow, TextView caption, LinearLayout panel, TextView label, LinearLayout list,
            ConstraintLayout container, TextView hint, WebMessageView webMessage) {
        this.rootView = rootView;
        this.icon = icon;
        this.header = header;
        this.divider = divider;
        this.button = button;
        this.buttonWrapper = footer;
        this.customProgressBars = progressBars;
        this.emptyEndView = overlay;
        this.emptyStartView = shade;
        this.motionLayout = motionLayout;
        this.leftImage = banner;
        this.itemBinding = itemBinding;
        this.rightImage = arrow;
        this.subtitle = caption;
        this.panel = panel;
        this.title = label;
        this.list = list;
        this.container = container;
        this.hint = hint;
        this.webMessage = webMessage;
    }

    public MotionLayout getRoot() {
        return rootView;
    }

    public static HomeScreenBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the call returns the inflated root. addView then attaches it
        // only on request, and a null parent with attachToParent true fails there.
        View root = inflater.inflate(ViewIds2.homeScreen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static HomeScreenBinding bind(View rootView) {
        // Any missing view breaks out to the error below.
        int id;
        missingId: {
            id = ViewIds.homeIcon;
            ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = ViewIds.homeHeader;
            LinearLayout header = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = ViewIds.homeDivider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = ViewIds.homeButton;
            MaterialButton button = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = ViewIds.homeFooter;
            LinearLayout footer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (footer == null) {
                break missingId;
            }

            id = ViewIds.heroProgressBars;
            HeroCarouselProgressBars progressBars = (HeroCarouselProgressBars) ViewBindings.findChildViewById(rootView, id);
            if (progressBars == null) {
                break missingId;
            }

            id = ViewIds.homeOverlay;
            View overlay = ViewBindings.findChildViewById(rootView, id);
            if (overlay == null) {
                break missingId;
            }

            id = ViewIds.homeShade;
            View shade = ViewBindings.findChildViewById(rootView, id);
            if (shade == null) {
                break missingId;
            }

            // The root is cast here, between the lookups. A root that is not a MotionLayout throws
            // ClassCastException before the remaining children are searched, not the missing-view
            // error.
            MotionLayout motionLayout = (MotionLayout) rootView;

            id = ViewIds.homeBanner;
            ImageView banner = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (banner == null) {
                break missingId;
            }

            id = ViewIds.homeItem;
            // The sub-layout's own root must be found before it can be bound. Its inner views are
            // handled by LinearLayoutBindingHolder.bind, not by this block.
            View itemBindingView = ViewBindings.findChildViewById(rootView, id);
            if (itemBindingView == null) {
                break missingId;
            }
            LinearLayoutBindingHolder itemBinding = LinearLayoutBindingHolder.bind(itemBindingView);

            id = ViewIds.homeArrow;
            ImageView arrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (arrow == null) {
                break missingId;
            }

            id = ViewIds.homeCaption;
            TextView caption = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (caption == null) {
                break missingId;
            }

            id = ViewIds.homePanel;
            LinearLayout panel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (panel == null) {
                break missingId;
            }

            id = ViewIds.homeLabel;
            TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            id = ViewIds.homeList;
            LinearLayout list = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            id = ViewIds.homeContainer;
            ConstraintLayout container = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = ViewIds.homeHint;
            TextView hint = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (hint == null) {
                break missingId;
            }

            id = ViewIds.homeWebMessage;
            WebMessageView webMessage = (WebMessageView) ViewBindings.findChildViewById(rootView, id);
            if (webMessage == null) {
                break missingId;
            }

            // The root is cast again for the rootView parameter, so rootView and motionLayout are
            // the same object.
            return new HomeScreenBinding((MotionLayout) rootView, icon, header, divider, button, footer, progressBars, overlay, shade, motionLayout, banner, itemBinding, arrow, caption, panel, label, list, container, hint, webMessage);
        }
        // id still holds the last id attempted, which is the missing one, and getResourceName
        // turns it into a readable name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
