package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import fortuna.vegas.android.R;

/** The main screen's toolbar area, holding the notification badge. */
public final class MainContentBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final NotificationBadgeBinding notificationBadge;

    private MainContentBinding(@NonNull FrameLayout rootView, @NonNull NotificationBadgeBinding notificationBadge) {
        this.rootView = rootView;
        this.notificationBadge = notificationBadge;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MainContentBinding bind(@NonNull View rootView) {
        View badge = ViewBindings.findChildViewById(rootView, R.id.notificationBadge);
        if (badge == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.notificationBadge));
        }
        return new MainContentBinding((FrameLayout) rootView, NotificationBadgeBinding.bind(badge));
    }
}
