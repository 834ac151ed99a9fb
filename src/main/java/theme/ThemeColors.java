/*
 * Returns the same three toast colour ids that AvatarViewAttributes exposes as fields, but through
 * methods instead of constants.
 */
package theme;

import fortuna.vegas.android.R;

/**
 * Colour resource ids.
 */
public final class ThemeColors {
    private ThemeColors() {}

    public static int textColor() {
        return R.color.toastText;
    }

    public static int successColor() {
        return R.color.toastSuccess;
    }

    public static int errorColor() {
        return R.color.toastFailure;
    }
}
