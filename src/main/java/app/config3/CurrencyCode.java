/*
 * Pairs each currency code with the short symbol shown for it. RON and LEI share the label "LEI",
 * so a label does not pick out a single constant.
 */
package app.config3;

public enum CurrencyCode
{
    HRK("kn"),
    RON("LEI"),
    CZK("K\u010d"),
    EUR("\u20ac"),
    LEI("LEI");

    private final static kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
    private final String label;

    private CurrencyCode(final String label) {
        this.label = label;
    }
    
    public final String getLabel() {
        return this.label;
    }
}
