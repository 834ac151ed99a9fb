/*
 * Holds the close icon's drawable id; the class cannot be instantiated.
 */
package icons;

import fortuna.vegas.android.R;

/**
 * Drawable resource ids.
 */
public final class Drawables {
    private Drawables() {}

    public static final int closeIcon = R.drawable.close_icon;
}
