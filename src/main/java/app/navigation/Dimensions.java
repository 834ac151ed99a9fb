/*
 * Exposes one horizontal padding dimension as a resource id constant.
 */
package app.navigation;

import fortuna.vegas.android.R;

/**
 * Dimension resource ids.
 */
public final class Dimensions {
    private Dimensions() {}

    public static final int HORIZONTAL_PADDING = R.dimen.HORIZONTAL_PADDING;
}
