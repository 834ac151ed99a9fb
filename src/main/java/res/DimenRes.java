/*
 * Exposes the widget list height dimension id as a constant; there can be no instances.
 */
package res;

import fortuna.vegas.android.R;

/**
 * Dimension resource ids.
 */
public final class DimenRes {
    private DimenRes() {}

    public static final int widgetListHeight = R.dimen.widgetListHeight;
}
