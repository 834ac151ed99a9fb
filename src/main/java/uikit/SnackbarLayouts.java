/*
 * Holds a single layout id as a constant; the private constructor prevents instances.
 */
package uikit;

import fortuna.vegas.android.R;

/**
 * Layout resource ids of the custom snackbar.
 */
public final class SnackbarLayouts {
    private SnackbarLayouts() {}

    public static final int item = R.layout.item;
}
