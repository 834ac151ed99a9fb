/*
 * Enumerates bet kinds, with NONE first; the static lookup holds the constants in declaration
 * order.
 */
package app.model.enums;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum BetType {
    NONE,
    SOLO,
    AKO,
    EXPERT,
    GROUP_COMBI,
    LEG_COMBI,
    FALC,
    LUCKY_LOSER,
    PROFI,
    SIMPLE;

    private static final EnumEntries lookup = EnumEntriesKt.enumEntries(values());
}
