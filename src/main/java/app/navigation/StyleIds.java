/*
 * Collects integer resource ids in static fields: nineteen non-final style fields that a static
 * block fills with numeric values, and ten final string ids copied from the generated R class. The
 * static block runs when the class initialises, so the style fields already hold their values
 * before code outside the class can read them. Because those fields are public and not final, any
 * code can still overwrite them afterwards.
 */
package app.navigation;

import fortuna.vegas.android.R;

public abstract class StyleIds
{
    /**
     * Each style field name ends in the hex form of the value it is given. For example, 0x7f140028
     * is 2132017192, so changing a value without renaming the field breaks that match.
     */
    public static int style_7f140028;
    public static int style_7f14002a;
    public static int style_7f14002b;
    public static int style_7f140030;
    public static int style_7f140031;
    public static int style_7f140032;
    public static int style_7f14003a;
    public static int style_7f14003b;
    public static int style_7f14003c;
    public static int style_7f14003d;
    public static int style_7f14003f;
    public static int style_7f14004e;
    public static int style_7f14008e;
    public static int style_7f1400ac;
    public static int style_7f140183;
    public static int style_7f1401a4;
    public static int style_7f1401a5;
    public static int style_7f1401a8;
    public static int style_7f1401a9;
    
    static {
        // The assignments follow declaration order, and the values rise with the hex suffixes. For
        // example, 0x7f14002a is 2132017194, two more than the line above.
        StyleIds.style_7f140028 = 2132017192;
        StyleIds.style_7f14002a = 2132017194;
        StyleIds.style_7f14002b = 2132017195;
        StyleIds.style_7f140030 = 2132017200;
        StyleIds.style_7f140031 = 2132017201;
        StyleIds.style_7f140032 = 2132017202;
        StyleIds.style_7f14003a = 2132017210;
        StyleIds.style_7f14003b = 2132017211;
        StyleIds.style_7f14003c = 2132017212;
        StyleIds.style_7f14003d = 2132017213;
        StyleIds.style_7f14003f = 2132017215;
        StyleIds.style_7f14004e = 2132017230;
        StyleIds.style_7f14008e = 2132017294;
        StyleIds.style_7f1400ac = 2132017324;
        StyleIds.style_7f140183 = 2132017539;
        StyleIds.style_7f1401a4 = 2132017572;
        StyleIds.style_7f1401a5 = 2132017573;
        StyleIds.style_7f1401a8 = 2132017576;
        StyleIds.style_7f1401a9 = 2132017577;
    }

    // String resources (the code reads them with getString).
    public static final int CROSS_SELL_DOWNLOADING = R.string.CROSS_SELL_DOWNLOADING;
    /**
     * These ids are final and come from R.string, so they follow the generated resources rather
     * than any number written here.
     */
    public static final int ani_AppButtonClick = R.string.ani_AppButtonClick;
    public static final int biometricLoginTitle = R.string.biometricLoginTitle;
    public static final int seeAll = R.string.seeAll;
    public static final int seeAllLabel = R.string.seeAllLabel;
    public static final int see_all_analytics_key = R.string.see_all_analytics_key;
    public static final int splashDescription = R.string.splashDescription;
    public static final int splashRegulation = R.string.splashRegulation;
    public static final int top10AnalyticsName = R.string.top10AnalyticsName;
    public static final int widgetAnalyticKey = R.string.widgetAnalyticKey;
}
