/*
 * Holds one colour resource id as a constant; the class cannot be instantiated.
 */
package app.loginstate;

import fortuna.vegas.android.R;

/**
 * Colour resource ids.
 */
public final class ThemeColors {
    private ThemeColors() {}

    public static final int textColor = R.color.textColor;
}
