/*
 * Five region constants with no label or other data attached.
 */
package app.config3;

public enum MarketRegion
{
    CZ,
    PSK,
    SK,
    CASA,
    RO;

    private final static kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(MarketRegion.values());
}
