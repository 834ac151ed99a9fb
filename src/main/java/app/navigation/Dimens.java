/*
 * Holds two dimension constants: a raw dp padding and a dimension resource id.
 */
package app.navigation;

import fortuna.vegas.android.R;

/**
 * Dimension values.
 */
public final class Dimens {
    private Dimens() {}

    /** A size in dp, not a resource id: the code passes it to dpToPx. */
    public static final int PADDING = 16;
    public static final int SIDE_MARGIN = R.dimen.SIDE_MARGIN;
}
