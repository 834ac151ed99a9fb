/*
 * Binds a large ConstraintLayout screen into public final fields: several layouts, a button, a
 * divider, an image, a RecyclerView, a NestedScrollView, seven text views and a VideoTextureView.
 * inflate builds the tree from LayoutIds.videoScreen, optionally adds it to parent, and calls
 * bind. bind looks up the children one at a time in a fixed order and throws naming the first that
 * is absent. The root itself fills two fields, rootView and footerLayout, so no child is looked up
 * for the footer.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import res.LayoutIds;
import app.navigation.ViewIds;
import androidx.viewbinding.ViewBindings;
import fortuna.vegas.android.presentation.video.VideoTextureView;

public final class VideoScreenBinding {
    private final ConstraintLayout rootView;

    /**
     * Holds the button found under ViewIds.videoActionButton.
     */
    public final Button actionButton;

    public final ConstraintLayout bannerLayout;

    public final TextView balanceText;

    public final ConstraintLayout contentLayout;

    /**
     * Holds the view under ViewIds.videoDivider; it is typed as plain View, so a view of any type
     * under that id binds.
     */
    public final View divider;

    /**
     * Set by bind to the root layout itself, so it is the same object getRoot returns, not a
     * child.
     */
    public final ConstraintLayout footerLayout;

    public final LinearLayout filterLayout;

    public final TextView infoText;

    public final TextView labelText;

    /**
     * Holds the ImageView found under ViewIds.videoLogoImage; the field name and the id differ.
     */
    public final ImageView imgBtnFavoriteGame;

    public final RecyclerView itemsList;

    public final LinearLayout sideLayout;

    public final NestedScrollView scrollView;

    public final TextView scoreText;

    public final TextView statusText;

    public final TextView timeText;

    /**
     * Holds the TextView found under ViewIds.videoPriceText.
     */
    public final TextView txtGameDescription;

    public final TextView titleText;

    /**
     * Holds the view found under ViewIds.videoTextureView.
     */
    public final VideoTextureView videoView;

    /**
     * Parameters follow lookup order, not field order; logoImage fills imgBtnFavoriteGame and
     * priceText fills txtGameDescription, so when adding or moving a view update bind's argument
     * list and these assignments together.
     */
    private VideoScreenBinding(
            ConstraintLayout rootView,
            ConstraintLayout contentLayout,
            TextView titleText,
            LinearLayout filterLayout,
            Button actionButton,
            LinearLayout sideLayout,
            View divider,
            ImageView logoImage,
            ConstraintLayout bannerLayout,
            ConstraintLayout footerLayout,
            RecyclerView itemsList,
            NestedScrollView scrollView,
            TextView balanceText,
            TextView priceText,
            TextView timeText,
            TextView scoreText,
            TextView statusText,
            TextView infoText,
            TextView labelText,
            VideoTextureView videoView) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.filterLayout = filterLayout;
        this.actionButton = actionButton;
        this.sideLayout = sideLayout;
        this.divider = divider;
        this.imgBtnFavoriteGame = logoImage;
        this.bannerLayout = bannerLayout;
        this.footerLayout = footerLayout;
        this.itemsList = itemsList;
        this.scrollView = scrollView;
        this.balanceText = balanceText;
        this.txtGameDescription = priceText;
        this.timeText = timeText;
        this.scoreText = scoreText;
        this.statusText = statusText;
        this.infoText = infoText;
        this.labelText = labelText;
        this.videoView = videoView;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static VideoScreenBinding bind(View rootView) {
        // id is set before every lookup and left as is on failure, so the throw reports the first
        // view in the chain that was not found; e.g. with every view up to videoScrollView present
        // but no balance text, the message names videoBalanceText.
        int id;

        id = ViewIds.videoContentLayout;
        // The content layout is the first lookup, so a tree lacking it fails here before any other
        // child is checked.
        ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (contentLayout != null) {
            id = ViewIds.videoTitleText;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText != null) {
                id = ViewIds.videoFilterLayout;
                LinearLayout filterLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                if (filterLayout != null) {
                    id = ViewIds.videoActionButton;
                    Button actionButton = (Button) ViewBindings.findChildViewById(rootView, id);
                    if (actionButton != null) {
                        id = ViewIds.videoSideLayout;
                        LinearLayout sideLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                        if (sideLayout != null) {
                            id = ViewIds.videoDivider;
                            // Kept as a plain View because the divider's type is never cast or
                            // checked.
                            View child = ViewBindings.findChildViewById(rootView, id);
                            if (child != null) {
                                id = ViewIds.videoLogoImage;
                                ImageView logoImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                if (logoImage != null) {
                                    id = ViewIds.videoBannerLayout;
                                    ConstraintLayout bannerLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                    if (bannerLayout != null) {
                                        // The root is cast only after the first eight lookups
                                        // succeed, so a screen missing an earlier view reports
                                        // that view even if its root is not a ConstraintLayout;
                                        // otherwise the cast throws ClassCastException here.
                                        ConstraintLayout rootLayout = (ConstraintLayout) rootView;
                                        id = ViewIds.videoItemsList;
                                        RecyclerView itemsList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                                        if (itemsList != null) {
                                            id = ViewIds.videoScrollView;
                                            NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
                                            if (scrollView != null) {
                                                id = ViewIds.videoBalanceText;
                                                TextView balanceText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                if (balanceText != null) {
                                                    id = ViewIds.videoPriceText;
                                                    TextView priceText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                    if (priceText != null) {
                                                        id = ViewIds.videoTimeText;
                                                        TextView timeText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                        if (timeText != null) {
                                                            id = ViewIds.videoScoreText;
                                                            TextView scoreText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                            if (scoreText != null) {
                                                                id = ViewIds.videoStatusText;
                                                                TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                if (statusText != null) {
                                                                    id = ViewIds.videoInfoText;
                                                                    TextView infoText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                    if (infoText != null) {
                                                                        id = ViewIds.videoLabelText;
                                                                        TextView labelText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                        if (labelText != null) {
                                                                            id = ViewIds.videoTextureView;
                                                                            // The last of eighteen lookups; reaching it means
                                                                            // every earlier view was found.
                                                                            VideoTextureView videoView = (VideoTextureView) ViewBindings.findChildViewById(rootView, id);
                                                                            if (videoView != null) {
                                                                                // rootLayout is passed twice, as rootView and as
                                                                                // footerLayout; the eighteen looked-up views fill
                                                                                // the remaining parameters in the order they were
                                                                                // found.
                                                                                return new VideoScreenBinding(rootLayout, contentLayout, titleText, filterLayout, actionButton, sideLayout, child, logoImage, bannerLayout, rootLayout, itemsList, scrollView, balanceText, priceText, timeText, scoreText, statusText, infoText, labelText, videoView);
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns that id into a readable
        // name, and throws Resources.NotFoundException if the id is unknown.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static VideoScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates unattached so parent only supplies layout params; the root is added when
        // attachToParent is true, which then needs a non-null parent, and binding follows.
        View root = inflater.inflate(LayoutIds.videoScreen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
