/*
 * Constant aliases for two drawable ids, with a private constructor so the class is never
 * instantiated.
 */
package app.resources;

import fortuna.vegas.android.R;

/**
 * Drawable resource ids of the notification list.
 */
public final class SnackbarIcons {
    private SnackbarIcons() {}

    public static final int DELETE = R.drawable.delete;
    public static final int PLACEHOLDER = R.drawable.placeholder;
}
