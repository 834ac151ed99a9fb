/*
 * Maps the bold and regular font resources to constant ids.
 */
package app.navigation;

import fortuna.vegas.android.R;

/**
 * Font resource ids.
 */
public final class FontRes {
    private FontRes() {}

    public static final int bold = R.font.bold;
    public static final int regular = R.font.regular;
}
