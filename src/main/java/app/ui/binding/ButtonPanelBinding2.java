/*
 * Gives typed access to the views of a panel whose root is a FrameLayout: two buttons, a content
 * ConstraintLayout, three text views and a progress bar. inflate builds the view tree from a
 * layout resource, optionally attaches it, and hands it to bind. bind looks each child up by id in
 * a fixed order and either builds the holder or throws an exception naming the first id it could
 * not find. After construction the holder only carries the final view references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.navigation.ViewIds;
import app.navigation.ViewIds2;
import androidx.viewbinding.ViewBindings;

public final class ButtonPanelBinding2 {
    /**
     * The root stays private and is reached through getRoot, while the child views are public
     * final fields that callers read directly.
     */
    private final FrameLayout root;

    public final Button primaryButton;

    public final Button secondaryButton;

    public final ConstraintLayout contentLayout;

    public final ProgressBar progressBar;

    public final TextView messageView;

    public final TextView subtitleView;

    public final TextView titleView;

    private ButtonPanelBinding2(FrameLayout root, Button primaryButton, Button secondaryButton,
                                ConstraintLayout contentLayout, TextView titleView, TextView subtitleView,
                                ProgressBar progressBar, TextView messageView) {
        this.root = root;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.contentLayout = contentLayout;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.progressBar = progressBar;
        this.messageView = messageView;
    }

    public FrameLayout getRoot() {
        return root;
    }

    /**
     * parent must be non-null when attachToParent is true, because addView is then called on it.
     */
    public static ButtonPanelBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
                                              boolean attachToParent) {
        int layoutId = ViewIds2.buttonPanelLayout;
        // Passing false leaves attaching to the explicit addView below, while parent can still
        // supply layout params for the inflated root.
        View view = inflater.inflate(layoutId, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Each lookup sits inside the previous one's null check, so the first missing view ends the
     * search and later views are never looked up. root is cast to FrameLayout, so a root of
     * another type raises ClassCastException.
     */
    public static ButtonPanelBinding2 bind(View root) {
        int primaryId = ViewIds.buttonPanelPrimary;
        Button primary = (Button) ViewBindings.findChildViewById(root, primaryId);
        if (primary != null) {
            int secondaryId = ViewIds.buttonPanelSecondary;
            Button secondary = (Button) ViewBindings.findChildViewById(root, secondaryId);
            if (secondary != null) {
                int contentId = ViewIds.buttonPanelContent;
                ConstraintLayout content = (ConstraintLayout) ViewBindings.findChildViewById(root, contentId);
                if (content != null) {
                    int titleId = ViewIds.buttonPanelTitle;
                    TextView title = (TextView) ViewBindings.findChildViewById(root, titleId);
                    if (title != null) {
                        int subtitleId = ViewIds.buttonPanelSubtitle;
                        TextView subtitle = (TextView) ViewBindings.findChildViewById(root, subtitleId);
                        if (subtitle != null) {
                            int progressId = ViewIds.buttonPanelProgress;
                            ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(root, progressId);
                            if (progress != null) {
                                int messageId = ViewIds.buttonPanelMessage;
                                TextView message = (TextView) ViewBindings.findChildViewById(root, messageId);
                                if (message != null) {
                                    return new ButtonPanelBinding2(
                                            (FrameLayout) root,
                                            primary,
                                            secondary,
                                            content,
                                            title,
                                            subtitle,
                                            progress,
                                            message);
                                }
                                // primaryId is reused to carry the missing id, so one error path
                                // serves every branch. If primary itself is missing, it already
                                // holds its own id. For example, if both buttons are found but the
                                // content layout is not, primaryId becomes contentId.
                                primaryId = messageId;
                            } else {
                                primaryId = progressId;
                            }
                        } else {
                            primaryId = subtitleId;
                        }
                    } else {
                        primaryId = titleId;
                    }
                } else {
                    primaryId = contentId;
                }
            } else {
                primaryId = secondaryId;
            }
        }
        // getResourceName turns the int id into its package:type/entry name, so the message names
        // the view rather than a raw number.
        String missingId = root.getResources().getResourceName(primaryId);
        NullPointerException cause = new NullPointerException("Missing required view with ID: " + missingId);
        throw cause;
    }
}
