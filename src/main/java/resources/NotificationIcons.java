/*
 * Hub icon drawable ids as constants; the class cannot be instantiated.
 */
package resources;

import fortuna.vegas.android.R;

/**
 * Drawable resource ids of the notification-hub icons.
 */
public final class NotificationIcons {
    private NotificationIcons() {}

    public static final int betslip = R.drawable.betslip;
    public static final int bonus = R.drawable.bonus;
    public static final int marketing = R.drawable.marketing;
    public static final int other = R.drawable.other;
    public static final int standard = R.drawable.standard;
    /**
     * A separate drawable beside standard; nothing here chooses between the two.
     */
    public static final int standardCz = R.drawable.standard_cz;
}
