package app.navigation;

public abstract class StyleableAttrs
{
    // Index fields point into the attribute array declared just before them.
    public static int colorAttrsIndex1;
    public static int sizeAttrsIndex0;
    public static int sizeAttrsIndex1;
    public static int sizeAttrsIndex2;
    public static int sizeAttrsIndex3;
    public static int sizeAttrsIndex4;
    public static int shapeAttrsIndex0;
    public static int[] spacingAttrs;
    public static int[] colorAttrs;
    public static int[] sizeAttrs;
    public static int[] shapeAttrs;
    
    static {
        // Each index must stay below the length of its array: colorAttrs has 2 entries, sizeAttrs
        // 5, shapeAttrs 1.
        StyleableAttrs.colorAttrsIndex1 = 1;
        StyleableAttrs.sizeAttrsIndex0 = 0;
        StyleableAttrs.sizeAttrsIndex1 = 1;
        StyleableAttrs.sizeAttrsIndex2 = 2;
        StyleableAttrs.sizeAttrsIndex3 = 3;
        StyleableAttrs.sizeAttrsIndex4 = 4;
        StyleableAttrs.shapeAttrsIndex0 = 0;
        // spacingAttrs has no index fields of its own.
        StyleableAttrs.spacingAttrs = new int[] { 2130968945, 2130969188 };
        StyleableAttrs.colorAttrs = new int[] { 2130969934, 2130969952 };
        StyleableAttrs.sizeAttrs = new int[] { 2130968616, 2130968998, 2130968999, 2130969000, 2130969872 };
        StyleableAttrs.shapeAttrs = new int[] { 2130969567 };
    }

    // Index names the views read, each the position of an attr in its array (the attrs are declared
    // in res/values/attrs.xml and keep these ids through res-stable-ids.txt). sizeAttrs, read by
    // HorizontalDotLoader: activeRadius 0x7f040028, dotCount 0x7f0401a6, dotSize 0x7f0401a7,
    // duration 0x7f0401a8, inactiveRadius 0x7f040510.
    public static final int activeRadius = 0;
    public static final int dotCount = 1;
    public static final int dotSize = 2;
    public static final int duration = 3;
    public static final int inactiveRadius = 4;
    // colorAttrs, read by GamesRecyclerView: widgetSubtypeAnalyticKey 0x7f04054e, widgetAnalyticKey
    // 0x7f040560.
    public static final int widgetKeyAttr = 1;
    // shapeAttrs, read by ProvidersRecyclerView: providersTitle 0x7f0403df.
    public static final int titleAttr = 0;
}
