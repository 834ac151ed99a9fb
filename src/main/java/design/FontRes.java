/*
 * Holds the app's regular font resource id in a single constant.
 */
package design;

import fortuna.vegas.android.R;

/**
 * Font resource ids.
 */
public final class FontRes {
    private FontRes() {}

    public static final int regular = R.font.regular;
}
