/*
 * Holds two drawable ids, for the error and success snackbars, as static constants; the class
 * cannot be instantiated.
 */
package uikit;

import fortuna.vegas.android.R;

/**
 * Drawable resource ids of the custom snackbar.
 */
public final class SnackbarIcons {
    private SnackbarIcons() {}

    public static final int error = R.drawable.error;
    public static final int success = R.drawable.success;
}
