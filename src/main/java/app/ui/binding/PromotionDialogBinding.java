/*
 * Binds a layout rooted in a ConstraintLayout to fourteen required children: three layouts, four
 * ImageViews, three MaterialButtons, two ConstraintLayout Group helpers and two TextViews. Several
 * fields are named differently from the resource ids and constructor parameters that fill them, so
 * the constructor's assignments show which view each field holds. bind resolves the fourteen ids
 * in a fixed order and stops at the first one missing, throwing a NullPointerException with its
 * resource name. inflate creates the tree from ViewIds2.promotionDialog and binds it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.google.android.material.button.MaterialButton;

import app.navigation.ViewIds;
import app.navigation.ViewIds2;
import androidx.viewbinding.ViewBindings;

public final class PromotionDialogBinding {
    private final ConstraintLayout rootView;

    /**
     * A child ConstraintLayout found under promotionContentLayout, not the root, even though both
     * have the same type.
     */
    public final ConstraintLayout contentLayout;

    /**
     * firstImage and secondImage are filled from the views under promotionImageTop and
     * promotionImageBottom respectively.
     */
    public final ImageView firstImage;

    public final ImageView secondImage;

    /**
     * Filled from the Group found under promotionGroup.
     */
    public final Group shuffleButtonGroup;

    public final MaterialButton buttonPrimary;

    public final MaterialButton buttonSecondary;

    /**
     * Filled from the button found under promotionButtonTertiary.
     */
    public final MaterialButton shuffleButtonStart;

    public final TextView titleText;

    /**
     * Filled from the ImageView found under promotionIcon.
     */
    public final ImageView shuffleHandle;

    public final RelativeLayout leftLayout;

    public final RelativeLayout rightLayout;

    public final ImageView badgeImage;

    /**
     * Filled from the Group found under promotionBadgeGroup; it is distinct from
     * shuffleButtonGroup.
     */
    public final Group shuffleMachineGroup;

    public final TextView footerText;

    private PromotionDialogBinding(ConstraintLayout rootView, ConstraintLayout contentLayout,
            ImageView imageTop, ImageView imageBottom, Group group,
            MaterialButton buttonPrimary, MaterialButton buttonSecondary,
            MaterialButton buttonTertiary, TextView titleText, ImageView iconImage,
            RelativeLayout leftLayout, RelativeLayout rightLayout, ImageView badgeImage,
            Group badgeGroup, TextView footerText) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.firstImage = imageTop;
        this.secondImage = imageBottom;
        this.shuffleButtonGroup = group;
        this.buttonPrimary = buttonPrimary;
        this.buttonSecondary = buttonSecondary;
        this.shuffleButtonStart = buttonTertiary;
        this.titleText = titleText;
        this.shuffleHandle = iconImage;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.badgeImage = badgeImage;
        this.shuffleMachineGroup = badgeGroup;
        this.footerText = footerText;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static PromotionDialogBinding bind(View rootView) {
        // Leaving the block early reports the id of the view that was not found.
        int id;
        missingId: {
            id = ViewIds.promotionContentLayout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = ViewIds.promotionImageTop;
            ImageView imageTop = ViewBindings.findChildViewById(rootView, id);
            if (imageTop == null) {
                break missingId;
            }

            id = ViewIds.promotionImageBottom;
            ImageView imageBottom = ViewBindings.findChildViewById(rootView, id);
            if (imageBottom == null) {
                break missingId;
            }

            id = ViewIds.promotionGroup;
            // A Group is a ConstraintLayout helper that is itself a View, so it is found by id
            // like any other child.
            Group group = ViewBindings.findChildViewById(rootView, id);
            if (group == null) {
                break missingId;
            }

            id = ViewIds.promotionButtonPrimary;
            MaterialButton buttonPrimary = ViewBindings.findChildViewById(rootView, id);
            if (buttonPrimary == null) {
                break missingId;
            }

            id = ViewIds.promotionButtonSecondary;
            MaterialButton buttonSecondary = ViewBindings.findChildViewById(rootView, id);
            if (buttonSecondary == null) {
                break missingId;
            }

            id = ViewIds.promotionButtonTertiary;
            // Each lookup's type comes from its variable, so a view under this id that is not a
            // MaterialButton throws ClassCastException here rather than the missing-view error.
            MaterialButton buttonTertiary = ViewBindings.findChildViewById(rootView, id);
            if (buttonTertiary == null) {
                break missingId;
            }

            id = ViewIds.promotionTitle;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.promotionIcon;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = ViewIds.promotionLeftLayout;
            RelativeLayout leftLayout = ViewBindings.findChildViewById(rootView, id);
            if (leftLayout == null) {
                break missingId;
            }

            id = ViewIds.promotionRightLayout;
            RelativeLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
            if (rightLayout == null) {
                break missingId;
            }

            id = ViewIds.promotionBadgeImage;
            ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
            if (badgeImage == null) {
                break missingId;
            }

            id = ViewIds.promotionBadgeGroup;
            Group badgeGroup = ViewBindings.findChildViewById(rootView, id);
            if (badgeGroup == null) {
                break missingId;
            }

            // footerText is checked last, so it is reported missing only when all thirteen earlier
            // views were found.
            id = ViewIds.promotionFooterText;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            // The arguments follow the constructor's parameter order, which uses names different
            // from the fields. Swapping two arguments of the same type, such as two of the three
            // buttons or two of the four ImageViews, would still compile but would bind the wrong
            // views to the fields.
            return new PromotionDialogBinding((ConstraintLayout) rootView, contentLayout, imageTop, imageBottom, group,
                    buttonPrimary, buttonSecondary, buttonTertiary, titleText, iconImage, leftLayout, rightLayout,
                    badgeImage, badgeGroup, footerText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message joins a fixed prefix with the name getResourceName returns for the failing
        // id.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static PromotionDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated detached so that bind receives the dialog's own root and not parent; parent
        // must be non-null when attachToParent is true.
        View root = inflater.inflate(ViewIds2.promotionDialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

}
