package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import fortuna.vegas.android.R;

/** The main screen's toolbar area, holding the balance and the notification badge. */
public final class MainContentBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView balanceText;

    @NonNull
    public final NotificationBadgeBinding notificationBadge;

    private MainContentBinding(@NonNull FrameLayout rootView, @NonNull TextView balanceText,
            @NonNull NotificationBadgeBinding notificationBadge) {
        this.rootView = rootView;
        this.balanceText = balanceText;
        this.notificationBadge = notificationBadge;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MainContentBinding bind(@NonNull View rootView) {
        TextView balanceText = ViewBindings.findChildViewById(rootView, R.id.balanceText);
        View badge = ViewBindings.findChildViewById(rootView, R.id.notificationBadge);
        if (balanceText == null || badge == null) {
            int missing = balanceText == null ? R.id.balanceText : R.id.notificationBadge;
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(missing));
        }
        return new MainContentBinding((FrameLayout) rootView, balanceText, NotificationBadgeBinding.bind(badge));
    }
}
