/*
 * Immutable display settings for a live dealer tile. It is built either with every value given, or
 * through the second constructor, which replaces chosen arguments with defaults according to a bit
 * mask. The getters return the stored values unchanged, so visibility values are used exactly as
 * passed.
 */
package tile;

import android.view.View;

/**
 * Which parts of a live dealer tile show (View visibility constants), whether its limit shows the
 * maximum too, and how many seats it lists at most. A part not given stays hidden.
 */
public final class TileSpec {
    private final boolean showMaxLimit;
    private final int subtitleVisibility;
    private final int priceVisibility;
    private final int badgeVisibility;
    private final int dividerVisibility;
    private final int listVisibility;
    /**
     * Can be null; the second constructor stores null here whenever bit 64 of defaults is set.
     */
    private final Integer seatLimit;

    public TileSpec(boolean showMaxLimit, int subtitleVisibility, int priceVisibility, int badgeVisibility,
                    int dividerVisibility, int listVisibility, Integer seatLimit) {
        this.showMaxLimit = showMaxLimit;
        this.subtitleVisibility = subtitleVisibility;
        this.priceVisibility = priceVisibility;
        this.badgeVisibility = badgeVisibility;
        this.dividerVisibility = dividerVisibility;
        this.listVisibility = listVisibility;
        this.seatLimit = seatLimit;
    }

    /** Each set bit of {@code defaults} (bit 0 for the first argument) takes that part's default instead. */
    public TileSpec(boolean showMaxLimit, int subtitleVisibility, int priceVisibility, int badgeVisibility,
                    int dividerVisibility, int listVisibility, Integer seatLimit, int defaults, Object unused) {
        // For example, defaults = 6 sets bits 2 and 4, so the subtitle and the price become GONE
        // whatever was passed, and every other argument is kept. Bit 1 forces showMaxLimit to
        // false, not to a hidden visibility. Bits above 64 have no effect.
        this((defaults & 1) == 0 && showMaxLimit,
                (defaults & 2) != 0 ? View.GONE : subtitleVisibility,
                (defaults & 4) != 0 ? View.GONE : priceVisibility,
                (defaults & 8) != 0 ? View.GONE : badgeVisibility,
                (defaults & 16) != 0 ? View.GONE : dividerVisibility,
                (defaults & 32) != 0 ? View.GONE : listVisibility,
                (defaults & 64) != 0 ? null : seatLimit);
    }

    public boolean getShowMaxLimit() { return showMaxLimit; }
    public int getSubtitleVisibility() { return subtitleVisibility; }
    public int getPriceVisibility() { return priceVisibility; }
    public int getBadgeVisibility() { return badgeVisibility; }
    public int getDividerVisibility() { return dividerVisibility; }
    public int getListVisibility() { return listVisibility; }
    public Integer getSeatLimit() { return seatLimit; }
}
