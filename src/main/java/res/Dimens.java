/*
 * Exposes the corner radius dimension id as a constant; there can be no instances.
 */
package res;

import fortuna.vegas.android.R;

/**
 * Dimension resource ids.
 */
public final class Dimens {
    private Dimens() {}

    public static final int cornerRadius = R.dimen.cornerRadius;
}
