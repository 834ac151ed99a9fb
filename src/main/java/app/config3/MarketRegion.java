package app.config3;

/**
 * Regions are identified only by constant name; renaming one changes name()-based lookups.
 */
public enum MarketRegion
{
    CZ,
    PSK,
    SK,
    CASA,
    RO;

    private final static hs.a_2 entries = hs.b_2.a(MarketRegion.values());
}
