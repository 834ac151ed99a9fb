/*
 * Three plain constants, INFO_BUTTON, LABEL and JACKPOT, carrying no data.
 */
package app.config3;

public enum WidgetType
{
    INFO_BUTTON,
    LABEL,
    JACKPOT;

    private final static kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(WidgetType.values());
}
