/*
 * Currency codes, each carrying the display symbol that getSymbol returns.
 */
package app.model.enums;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum Currency {
    EUR("€"),
    RON("RON"),
    /**
     * LEI reuses the RON symbol, so both RON and LEI return "RON" from getSymbol.
     */
    LEI("RON"),
    CZK("Kč");

    private static final EnumEntries lookup = EnumEntriesKt.enumEntries(values());
    private final String symbol;

    Currency(String symbol) {
        this.symbol = symbol;
    }

    public final String getSymbol() {
        return this.symbol;
    }
}
