/*
 * Holds three view ids of the snackbar layout as static constants, used to look up its card, icon
 * and text views.
 */
package uikit;

import fortuna.vegas.android.R;

/**
 * View ids of the custom snackbar layout.
 */
public final class SnackbarIds {
    private SnackbarIds() {}

    public static final int card = R.id.card;
    public static final int icon = R.id.icon;
    public static final int text = R.id.text;
}
