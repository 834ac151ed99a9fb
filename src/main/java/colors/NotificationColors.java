/*
 * These static accessors return colour resource ids, not resolved colours, so callers still
 * resolve them against a context. The private constructor prevents instances.
 */
package colors;

import fortuna.vegas.android.R;

/**
 * Colour resource ids.
 */
public final class NotificationColors {
    private NotificationColors() {}

    public static int background() {
        return R.color.notificationBackground;
    }

    public static int primary() {
        return R.color.notificationPrimary;
    }

    public static int secondary() {
        return R.color.notificationSecondary;
    }
}
