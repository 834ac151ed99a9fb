/*
 * Holds integer resource identifiers: five public ids given as literal numbers, and five badge
 * drawable ids taken from R.
 */
package app.res;

import fortuna.vegas.android.R;

public abstract class ResourceIds {
    /**
     * These five fields are static but not final. Any code can assign them, and later readers then
     * see the new value.
     */
    public static int idPrimary = 2131231300;
    public static int idSecondary = 2131231301;
    public static int idTertiary = 2131231302;
    public static int idQuaternary = 2131231303;
    public static int idQuinary = 2131231408;

    // Badge backgrounds by the names the code uses.
    public static final int bg_badge_primary = R.drawable.bg_badge_primary;
    /**
     * These fields are final and copied from R, so each always equals its drawable id.
     */
    public static final int bg_badge_quaternary = R.drawable.bg_badge_quaternary;
    public static final int bg_badge_quinary = R.drawable.bg_badge_quinary;
    public static final int bg_badge_secondary = R.drawable.bg_badge_secondary;
    public static final int bg_badge_tertiary = R.drawable.bg_badge_tertiary;
}
