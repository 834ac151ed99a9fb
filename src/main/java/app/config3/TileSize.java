/*
 * Defines six tile size presets. Each has a text key, a width and height in pixels, a span value
 * and three TileSpec objects for the top, bottom and side. All sizes come from dpToPxRounded, and
 * LARGE and WIDE also use getScreenWidth. These are read once while the enum class initialises, so
 * they stay fixed at the screen width of that moment. Unlike the other enums here, this one
 * exposes its EnumEntries through getEntries, so callers can iterate over every preset.
 */
package app.config3;

import tile.TileSpec;
import app.loginstate.AppExtensionsKt;

public enum TileSize
{
    SMALL("small", AppExtensionsKt.dpToPxRounded(104), AppExtensionsKt.dpToPxRounded(104), AppExtensionsKt.dpToPxRounded(39), new TileSpec(false, 0, 0, 0, 0, 0, null, 115, null), new TileSpec(false, 0, 0, 0, 0, 0, null, 115, null), new TileSpec(false, 0, 0, 0, 0, 0, null, 115, null)),
    MEDIUM("medium", AppExtensionsKt.dpToPxRounded(152), AppExtensionsKt.dpToPxRounded(152), AppExtensionsKt.dpToPxRounded(59), new TileSpec(false, 0, 0, 0, 0, 0, null, 127, null), new TileSpec(false, 0, 0, 0, 0, 0, null, 127, null), new TileSpec(false, 0, 0, 0, 0, 0, null, 127, null)),
    /**
     * LARGE is square, and each side is half the screen width after taking away 40 dp. For
     * example, on a 1080 px screen where 40 dp is 120 px, each side is (1080 - 120) / 2 = 480 px.
     * Integer division drops any odd pixel.
     */
    LARGE("large", (AppExtensionsKt.getScreenWidth() - AppExtensionsKt.dpToPxRounded(40)) / 2, (AppExtensionsKt.getScreenWidth() - AppExtensionsKt.dpToPxRounded(40)) / 2, AppExtensionsKt.dpToPxRounded(69), new TileSpec(false, 0, 0, 0, 0, 0, null, 115, null), new TileSpec(false, 0, 0, 0, 0, 0, null, 115, null), new TileSpec(false, 0, 0, 0, 0, 0, null, 115, null)),
    EXTRA_LARGE("extra_large", AppExtensionsKt.dpToPxRounded(248), AppExtensionsKt.dpToPxRounded(248), AppExtensionsKt.dpToPxRounded(89), new TileSpec(false, 0, 0, 0, 0, 0, null, 93, null), new TileSpec(true, 0, 0, 0, 0, 0, 6), new TileSpec(true, 0, 0, 0, 0, 0, null, 112, null)),
    /**
     * LONG is taller than it is wide, at 152 by 216 dp, and it shares MEDIUM's width and span.
     */
    LONG("long", AppExtensionsKt.dpToPxRounded(152), AppExtensionsKt.dpToPxRounded(216), AppExtensionsKt.dpToPxRounded(59), new TileSpec(false, 0, 0, 0, 0, 0, null, 115, null), new TileSpec(true, 0, 0, 0, 0, 0, 5, 30, null), new TileSpec(true, 0, 0, 0, 0, 0, null, 126, null)),
    /**
     * WIDE spans the full screen width less 40 dp, which equals two LARGE sides, plus one pixel
     * when LARGE rounded down. Its height is a fixed 200 dp.
     */
    WIDE("wide", AppExtensionsKt.getScreenWidth() - AppExtensionsKt.dpToPxRounded(40), AppExtensionsKt.dpToPxRounded(200), AppExtensionsKt.dpToPxRounded(89), new TileSpec(false, 0, 0, 0, 0, 0, null, 97, null), new TileSpec(false, 0, 0, 0, 0, 0, null, 97, null), new TileSpec(false, 0, 0, 0, 0, 0, null, 97, null));

    private final static kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
    private final String label;
    /**
     * widthPx and heightPx are not final, unlike the other fields, but nothing in this enum
     * assigns them after the constructor.
     */
    private int widthPx;
    private int heightPx;
    private final int spanPx;
    private final TileSpec topSpec;
    private final TileSpec bottomSpec;
    private final TileSpec sideSpec;

    private TileSize(final String label, final int widthPx, final int heightPx, final int spanPx, final TileSpec topSpec, final TileSpec bottomSpec, final TileSpec sideSpec) {
        this.label = label;
        this.widthPx = widthPx;
        this.heightPx = heightPx;
        this.spanPx = spanPx;
        this.topSpec = topSpec;
        this.bottomSpec = bottomSpec;
        this.sideSpec = sideSpec;
    }

    public static kotlin.enums.EnumEntries getEntries() {
        return entries;
    }
    
    public final String getLabel() {
        return this.label;
    }
    
    public final int getWidthPx() {
        return this.widthPx;
    }
    
    public final int getHeightPx() {
        return this.heightPx;
    }
    
    public final int getSpanPx() {
        return this.spanPx;
    }
    
    public final TileSpec getTopSpec() {
        return this.topSpec;
    }
    
    public final TileSpec getBottomSpec() {
        return this.bottomSpec;
    }
    
    public final TileSpec getSideSpec() {
        return this.sideSpec;
    }
}
