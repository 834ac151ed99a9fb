/*
 * Returns colour resource ids through static methods; callers resolve them to colour values
 * themselves.
 */
package app.theme;

import fortuna.vegas.android.R;

/**
 * Colour resource ids.
 */
public final class ThemeColors {
    private ThemeColors() {}

    public static int unreadColor() {
        return R.color.unreadColor;
    }

    public static int readColor() {
        return R.color.readColor;
    }

    public static int accentColor() {
        return R.color.accent;
    }
}
