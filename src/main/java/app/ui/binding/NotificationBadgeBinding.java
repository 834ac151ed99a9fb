/*
 * Binds the badge view that MainContentBinding finds under the notification badge id. bind
 * requires the count text under the root and throws a NullPointerException with its resource name
 * when it is absent. Otherwise it casts the root to FrameLayout and keeps both views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import fortuna.vegas.android.R;

/** The notification count on the main toolbar. */
public final class NotificationBadgeBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView notificationCountImage;

    private NotificationBadgeBinding(@NonNull FrameLayout rootView, @NonNull TextView notificationCountImage) {
        this.rootView = rootView;
        this.notificationCountImage = notificationCountImage;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NotificationBadgeBinding bind(@NonNull View rootView) {
        // The result is assigned to a TextView, so the layout must declare a text view under this
        // id.
        TextView count = ViewBindings.findChildViewById(rootView, R.id.notificationCountImage);
        if (count == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.notificationCountImage));
        }
        return new NotificationBadgeBinding((FrameLayout) rootView, count);
    }
}
