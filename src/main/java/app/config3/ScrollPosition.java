/*
 * Four plain constants, NONE beside START, MIDDLE and END, carrying no data.
 */
package app.config3;

public enum ScrollPosition
{
    START,
    MIDDLE,
    END,
    NONE;

    private final static kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(ScrollPosition.values());
}
