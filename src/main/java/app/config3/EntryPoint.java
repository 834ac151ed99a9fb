/*
 * A plain two-constant enum, FROMGAMES and FROMFAVORITES, that holds no data beyond its constants.
 */
package app.config3;

public enum EntryPoint
{
    FROMGAMES,
    FROMFAVORITES;

    private final static kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
