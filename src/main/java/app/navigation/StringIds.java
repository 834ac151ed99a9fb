/*
 * Holds integer resource ids as static fields. Two non-final fields get numeric values in a static
 * block, and two final ones are copied from the generated R class.
 */
package app.navigation;

import fortuna.vegas.android.R;

public abstract class StringIds
{
    /**
     * Each name ends in the hex form of its value: 0x7f1301ef is 2131952111.
     */
    public static int string_7f1301ef;
    public static int string_7f1301f0;
    
    static {
        StringIds.string_7f1301ef = 2131952111;
        StringIds.string_7f1301f0 = 2131952112;
    }

    // Raw resources: the bundled translations, read as java.util.Properties.
    public static final int translationsFallbackRaw = R.raw.translations_fallback_raw;
    public static final int translationsRaw = R.raw.translations_raw;
}
