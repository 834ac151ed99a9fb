/*
 * Holds one drawable id under a Java name; the private constructor prevents instances.
 */
package res;

import fortuna.vegas.android.R;

/**
 * Drawable resource ids for buttons.
 */
public final class ButtonResources {
    private ButtonResources() {}

    public static final int disabledBackground = R.drawable.disabled_background;
}
