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
}
