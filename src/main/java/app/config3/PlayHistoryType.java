/*
 * Three plain constants, LIKED_GAME, PLAYED_GAME and PLAYED_COLLECTION, with no attached data.
 */
package app.config3;

public enum PlayHistoryType
{
    LIKED_GAME,
    PLAYED_GAME,
    PLAYED_COLLECTION;

    private final static kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(PlayHistoryType.values());
}
