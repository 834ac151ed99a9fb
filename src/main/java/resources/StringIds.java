/*
 * Exposes one string id; its value is read as text, for example with getString.
 */
package resources;

import fortuna.vegas.android.R;

/**
 * String resource ids.
 */
public final class StringIds {
    private StringIds() {}

    public static final int CAROUSEL_ASPECT_RATIO = R.string.CAROUSEL_ASPECT_RATIO;
}
