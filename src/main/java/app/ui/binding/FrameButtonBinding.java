/*
 * Gives typed access to a FrameLayout-rooted view holding an action button plus title and subtitle
 * text views. inflate creates and optionally attaches the view, then delegates to bind. bind finds
 * the three children in order and throws a NullPointerException naming the first id it cannot
 * find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.navigation.ViewIds;
import app.navigation.ViewIds2;
import androidx.viewbinding.ViewBindings;

public final class FrameButtonBinding {
    private final FrameLayout root;

    public final Button actionButton;

    public final TextView subtitleView;

    public final TextView titleView;

    private FrameButtonBinding(FrameLayout root, Button actionButton, TextView titleView,
                               TextView subtitleView) {
        this.root = root;
        this.actionButton = actionButton;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    public FrameLayout getRoot() {
        return root;
    }

    /**
     * parent must be non-null when attachToParent is true, since addView is called on it.
     */
    public static FrameButtonBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                             boolean attachToParent) {
        int layoutId = ViewIds2.frameButtonLayout;
        View view = inflater.inflate(layoutId, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * root is cast to FrameLayout only after all three lookups succeed, so a missing child is
     * reported before any cast problem.
     */
    public static FrameButtonBinding bind(View root) {
        int actionId = ViewIds.frameButtonAction;
        Button action = (Button) ViewBindings.findChildViewById(root, actionId);
        if (action != null) {
            int titleId = ViewIds.frameButtonTitle;
            TextView title = (TextView) ViewBindings.findChildViewById(root, titleId);
            if (title != null) {
                // The subtitle is resolved through the id constant buttonPanelMessage, the same
                // constant ButtonPanelBinding2 uses for its message view.
                int subtitleId = ViewIds.buttonPanelMessage;
                TextView subtitle = (TextView) ViewBindings.findChildViewById(root, subtitleId);
                if (subtitle != null) {
                    return new FrameButtonBinding((FrameLayout) root, action, title,
                            subtitle);
                }
                // actionId is reused to carry the failing id. For example, if the action button
                // and title are found but the subtitle is not, the error names subtitleId.
                actionId = subtitleId;
            } else {
                actionId = titleId;
            }
        }
        String name = root.getResources().getResourceName(actionId);
        NullPointerException cause = new NullPointerException("Missing required view with ID: " + name);
        throw cause;
    }
}
