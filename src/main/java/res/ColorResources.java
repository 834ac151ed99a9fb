/*
 * Exposes one colour id as a Java constant; the class cannot be instantiated.
 */
package res;

import fortuna.vegas.android.R;

/**
 * Colour resource ids.
 */
public final class ColorResources {
    private ColorResources() {}

    public static final int hintColor = R.color.hintColor;
}
