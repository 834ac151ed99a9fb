/*
 * Lists the places a screen can be opened from, with a Kotlin entries list built from all six
 * constants.
 */
package app.analytics2;

import kotlin.enums.EnumEntriesKt;

public enum OpenSource {
    OPENED_FROM_BOTTOM_NAV,
    OPENED_FROM_CATEGORY,
    OPENED_FROM_PERSONALIZED_CATEGORY,
    OPENED_FROM_JACKPOTS,
    OPENED_FROM_NEW_JACKPOT,
    OPENED_FROM_RECENT_PLAYED;

    private static final kotlin.enums.EnumEntries lookup = EnumEntriesKt.enumEntries(values());
}
