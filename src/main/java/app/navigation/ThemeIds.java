/*
 * Holds one numeric theme id set in a static block, named by the hex form of its value,
 * 0x7f15013f, plus three final style ids copied from R.style.
 */
package app.navigation;

import fortuna.vegas.android.R;

public abstract class ThemeIds
{
    public static int theme_7f15013f;
    
    static {
        ThemeIds.theme_7f15013f = 2132083007;
    }

    // Bottom-sheet dialog themes.
    public static final int BOTTOM_SHEET = R.style.BOTTOM_SHEET;
    public static final int bottomSheet = R.style.bottomSheet;
    public static final int bottomSheetTheme = R.style.bottomSheetTheme;
}
