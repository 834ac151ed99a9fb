/*
 * Exposes the toolbar icon drawable id as a constant; the class cannot be instantiated.
 */
package resources;

import fortuna.vegas.android.R;

/**
 * Drawable resource ids.
 */
public final class Drawables {
    private Drawables() {}

    public static final int toolbarIcon = R.drawable.toolbar_icon;
}
