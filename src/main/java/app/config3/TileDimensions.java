/*
 * Holds two tile size presets, each a pixel width, height and margin. Each value passes through
 * dpToPxRounded once, while the enum class initialises.
 */
package app.config3;

import app.loginstate.AppExtensionsKt;

public enum TileDimensions
{
    /**
     * The constructor takes width, height, margin, but the fields are declared as height, margin,
     * width. SMALL is 136 by 56 dp with a 4 dp margin.
     */
    SMALL(AppExtensionsKt.dpToPxRounded(136), AppExtensionsKt.dpToPxRounded(56), AppExtensionsKt.dpToPxRounded(4)),
    MEDIUM(AppExtensionsKt.dpToPxRounded(152), AppExtensionsKt.dpToPxRounded(72), AppExtensionsKt.dpToPxRounded(8));

    private final static kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
    private final int heightPx;
    private final int marginPx;
    private final int widthPx;

    /**
     * The order of the arguments, not the order of the fields, decides which value each getter
     * returns.
     */
    private TileDimensions(final int widthPx, final int heightPx, final int marginPx) {
        this.widthPx = widthPx;
        this.heightPx = heightPx;
        this.marginPx = marginPx;
    }
    
    public final int getHeightPx() {
        return this.heightPx;
    }
    
    public final int getMarginPx() {
        return this.marginPx;
    }
    
    public final int getWidthPx() {
        return this.widthPx;
    }
}
