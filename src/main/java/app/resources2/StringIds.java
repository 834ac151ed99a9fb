/*
 * Exposes one string resource id from R as a mutable static field.
 */
package app.resources2;

import fortuna.vegas.android.R;

public abstract class StringIds {
    public static int stringId = R.string.tooltip_invite_friend_to_set_favorite_category;
}
