/*
 * Binds a card layout holding an image, a card, a title, two buttons, a progress bar with its
 * text, an action area and a price text, giving one public final field per view. inflate builds
 * the view tree from LayoutIds.actionCard and hands its root to bind. bind looks up each required
 * child in a fixed order and either returns the filled binding or throws, naming the first missing
 * id. Every field is set once in the private constructor, so a binding refers only to the views of
 * the one tree it was built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import res.LayoutIds;
import app.navigation.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class ActionCardBinding {
    /**
     * The root passed to bind, cast to ConstraintLayout; getRoot returns it so callers can place
     * the whole card in a parent or window.
     */
    private final ConstraintLayout rootView;

    public final ConstraintLayout actionLayout;

    public final CardView cardView;

    /**
     * Holds the view found under ViewIds.actionCardPrimaryButton; the field and the id use
     * different names, so match them by id when editing the layout.
     */
    public final MaterialButton playButton;

    /**
     * Holds the view found under ViewIds.actionCardSecondaryButton.
     */
    public final MaterialButton infoButton;

    public final ProgressBar progress;

    /**
     * Holds the text view found under ViewIds.actionCardSubtitle.
     */
    public final TextView progressDescription;

    /**
     * Holds the image view found under ViewIds.actionCardImage.
     */
    public final ImageView backgroundImage;

    public final TextView priceText;

    public final TextView titleText;

    /**
     * The parameter order follows the lookup order in bind, not the field order, so keep the call
     * in bind, this list and the assignments in step when adding a view.
     */
    private ActionCardBinding(
            ConstraintLayout rootView,
            ImageView imageView,
            CardView cardView,
            TextView titleText,
            MaterialButton primaryButton,
            MaterialButton secondaryButton,
            ProgressBar progressBar,
            TextView subtitleText,
            ConstraintLayout actionLayout,
            TextView priceText) {
        this.rootView = rootView;
        this.backgroundImage = imageView;
        this.cardView = cardView;
        this.titleText = titleText;
        this.playButton = primaryButton;
        this.infoButton = secondaryButton;
        this.progress = progressBar;
        this.progressDescription = subtitleText;
        this.actionLayout = actionLayout;
        this.priceText = priceText;
    }

    public static ActionCardBinding bind(View rootView) {
        // id always holds the id last looked up, and on a null result the chain falls straight
        // through to the throw, so the message names exactly that view; e.g. if the image and card
        // are found but the title is not, id is actionCardTitle at the throw.
        int id;

        id = ViewIds.actionCardImage;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (imageView != null) {
            id = ViewIds.actionCardView;
            CardView cardView = (CardView) ViewBindings.findChildViewById(rootView, id);
            if (cardView != null) {
                id = ViewIds.actionCardTitle;
                TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (titleText != null) {
                    id = ViewIds.actionCardPrimaryButton;
                    MaterialButton primaryButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
                    if (primaryButton != null) {
                        id = ViewIds.actionCardSecondaryButton;
                        MaterialButton secondaryButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
                        if (secondaryButton != null) {
                            id = ViewIds.actionCardProgress;
                            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
                            if (progressBar != null) {
                                id = ViewIds.actionCardSubtitle;
                                TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (subtitleText != null) {
                                    id = ViewIds.actionCardActionLayout;
                                    ConstraintLayout actionLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                    if (actionLayout != null) {
                                        id = ViewIds.actionCardPrice;
                                        TextView priceText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                        if (priceText != null) {
                                            // The root cast throws ClassCastException if the
                                            // layout's root is not a ConstraintLayout; it runs
                                            // only after all nine children were found.
                                            return new ActionCardBinding((ConstraintLayout) rootView, imageView, cardView, titleText, primaryButton, secondaryButton, progressBar, subtitleText, actionLayout, priceText);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the int id into its
        // package:type/name form for the message, and throws Resources.NotFoundException itself if
        // the id is unknown.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ActionCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false lets a non-null parent supply layout params without
        // adding the root; adding is then done below, and attachToParent true with a null parent
        // fails at addView.
        View root = inflater.inflate(LayoutIds.actionCard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after the optional addView, so a failed lookup throws while the root is
        // already inside parent.
        return bind(root);
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
