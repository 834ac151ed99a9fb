/*
 * Holds three preset label sizes, each made of a text key, pixel measures and a text size in sp.
 * Every pixel value passes through AppExtensionsKt.dpToPxRounded once, while the enum class
 * initialises. The getters then return stored ints, and no conversion happens on each call.
 */
package app.config3;

import app.loginstate.AppExtensionsKt;

public enum LabelSize
{
    /**
     * SMALL has an offset of -4 dp and LONG one of -2 dp, so offsetPx can be below zero. MEDIUM's
     * offset is 0.
     */
    SMALL("small", AppExtensionsKt.dpToPxRounded(60), AppExtensionsKt.dpToPxRounded(60), AppExtensionsKt.dpToPxRounded(24), 12.0f, AppExtensionsKt.dpToPxRounded(-4), AppExtensionsKt.dpToPxRounded(5)),
    MEDIUM("medium", AppExtensionsKt.dpToPxRounded(80), AppExtensionsKt.dpToPxRounded(80), AppExtensionsKt.dpToPxRounded(48), 14.0f, AppExtensionsKt.dpToPxRounded(0), AppExtensionsKt.dpToPxRounded(10)),
    /**
     * LONG is wider than it is tall, at 148 by 72 dp. SMALL and MEDIUM are square.
     */
    LONG("long", AppExtensionsKt.dpToPxRounded(148), AppExtensionsKt.dpToPxRounded(72), AppExtensionsKt.dpToPxRounded(32), 14.0f, AppExtensionsKt.dpToPxRounded(-2), AppExtensionsKt.dpToPxRounded(12));

    private final static kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
    private final String label;
    private final int widthPx;
    private final int heightPx;
    private final int paddingPx;
    /**
     * textSizeSp is the one measure kept as given: it is a float and does not go through
     * dpToPxRounded.
     */
    private final float textSizeSp;
    private final int offsetPx;
    private final int insetPx;

    /**
     * Arguments are positional: label, width, height, padding, text size, offset, inset. Swapping
     * two int arguments still compiles and silently changes the layout.
     */
    private LabelSize(final String label, final int widthPx, final int heightPx, final int paddingPx, final float textSizeSp, final int offsetPx, final int insetPx) {
        this.label = label;
        this.widthPx = widthPx;
        this.heightPx = heightPx;
        this.paddingPx = paddingPx;
        this.textSizeSp = textSizeSp;
        this.offsetPx = offsetPx;
        this.insetPx = insetPx;
    }

    public final int getHeightPx() {
        return this.heightPx;
    }
    
    public final int getPaddingPx() {
        return this.paddingPx;
    }
    
    public final int getOffsetPx() {
        return this.offsetPx;
    }
    
    public final float getTextSizeSp() {
        return this.textSizeSp;
    }
    
    public final int getInsetPx() {
        return this.insetPx;
    }

    public final String getLabel() {
        return this.label;
    }

    public final int getWidthPx() {
        return this.widthPx;
    }
}
