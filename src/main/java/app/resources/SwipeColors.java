/*
 * Two colour ids held as constants; they are ids to resolve through Resources, not ARGB values.
 */
package app.resources;

import fortuna.vegas.android.R;

/**
 * Colour resource ids of the swipe-to-delete background.
 */
public final class SwipeColors {
    private SwipeColors() {}

    public static final int SWIPE_DELETE = R.color.SWIPE_DELETE;
    public static final int SWIPE_IDLE = R.color.SWIPE_IDLE;
}
