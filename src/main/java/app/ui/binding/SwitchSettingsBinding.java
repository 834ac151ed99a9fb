/*
 * Binds a settings row layout with a button, an icon, a SwitchButton toggle and two texts to typed
 * fields. inflate creates the tree from the layout resource, attaches it when asked, and passes it
 * to bind. bind resolves the five children in a fixed order and constructs the binding only when
 * all are present, otherwise it throws a NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.suke.widget.SwitchButton;

import app.navigation.ViewIds;
import app.navigation.ViewIds2;

public final class SwitchSettingsBinding {
    private final ConstraintLayout root;

    public final Button actionButton;

    public final ImageView iconImage;

    public final SwitchButton toggleSwitch;

    public final TextView titleText;

    public final TextView subtitleText;

    private SwitchSettingsBinding(@NonNull ConstraintLayout rootView,
                                  @NonNull Button actionButton, @NonNull ImageView iconImage,
                                  @NonNull SwitchButton toggleSwitch, @NonNull TextView titleText,
                                  @NonNull TextView subtitleText) {
        this.root = rootView;
        this.actionButton = actionButton;
        this.iconImage = iconImage;
        this.toggleSwitch = toggleSwitch;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static SwitchSettingsBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the parent contributes only layout params; the view is attached
        // below when attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(ViewIds2.switchSettingsLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SwitchSettingsBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with the id of the missing view.
        int id;
        // Lookups go button, icon, toggle, title, subtitle; a break leaves id on the first absent
        // one, so with both the icon and the subtitle missing the icon is reported.
        missingId: {
            id = ViewIds.switchSettingsAction;
            Button actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = ViewIds.switchSettingsIcon;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = ViewIds.switchSettingsToggle;
            // The result is typed as SwitchButton; a view of another type under this id throws
            // ClassCastException instead of being reported as missing.
            SwitchButton toggleSwitch = ViewBindings.findChildViewById(rootView, id);
            if (toggleSwitch == null) {
                break missingId;
            }

            id = ViewIds.switchSettingsTitle;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.switchSettingsSubtitle;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            // All five children were found; the root cast throws ClassCastException if the root is
            // not a ConstraintLayout.
            return new SwitchSettingsBinding((ConstraintLayout) rootView, actionButton, iconImage,
                    toggleSwitch, titleText, subtitleText);
        }
        // getResourceName turns the failing id into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
