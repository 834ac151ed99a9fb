/*
 * Exposes the MARGIN dimension id as a constant; the class cannot be instantiated.
 */
package resources;

import fortuna.vegas.android.R;

/**
 * Dimension resource ids.
 */
public final class DimenIds {
    private DimenIds() {}

    public static final int MARGIN = R.dimen.MARGIN;
}
