/*
 * Two constants, GAME and COLLECTION, that carry no data of their own.
 */
package app.config3;

public enum ItemKind
{
    GAME,
    COLLECTION;

    private final static kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(ItemKind.values());
}
