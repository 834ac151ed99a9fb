/*
 * Binds the toolbar area that MainActivityBinding finds under the content id. bind requires the
 * balance text, the login button and the badge, and throws naming the first of them that is
 * missing. It builds the badge's own binding from the badge view, while the chat button is looked
 * up with findViewById outside that check.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import fortuna.vegas.android.R;

/** The main screen's toolbar area, holding the balance, the login or account button and the notification badge. */
public final class MainContentBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView balanceText;

    @NonNull
    public final Button loginButton;

    @NonNull
    public final Button chatButton;

    @NonNull
    public final NotificationBadgeBinding notificationBadge;

    private MainContentBinding(@NonNull LinearLayout rootView, @NonNull TextView balanceText,
            @NonNull Button loginButton, @NonNull Button chatButton, @NonNull NotificationBadgeBinding notificationBadge) {
        this.rootView = rootView;
        this.balanceText = balanceText;
        this.loginButton = loginButton;
        this.chatButton = chatButton;
        this.notificationBadge = notificationBadge;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MainContentBinding bind(@NonNull View rootView) {
        TextView balanceText = ViewBindings.findChildViewById(rootView, R.id.balanceText);
        Button loginButton = ViewBindings.findChildViewById(rootView, R.id.loginButton);
        View badge = ViewBindings.findChildViewById(rootView, R.id.notificationBadge);
        if (balanceText == null || loginButton == null || badge == null) {
            // Checked in the order balance, login, badge: if balance and badge are both absent,
            // the balance id is the one reported.
            int missing = balanceText == null ? R.id.balanceText : loginButton == null ? R.id.loginButton : R.id.notificationBadge;
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(missing));
        }
        // NotificationBadgeBinding.bind casts the badge view to FrameLayout and throws if its
        // count text is missing, so a failure can also come from this line.
        return new MainContentBinding((LinearLayout) rootView, balanceText, loginButton,
                rootView.findViewById(R.id.chatButton), NotificationBadgeBinding.bind(badge));
    }
}
