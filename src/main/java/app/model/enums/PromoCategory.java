/*
 * Six promotion categories ending with UNKNOWN, plus a Kotlin entries list.
 */
package app.model.enums;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PromoCategory {
    OFFER,
    BETTING,
    COMMUNITY,
    IMS,
    MARKETING,
    UNKNOWN;

    private static final EnumEntries lookup = EnumEntriesKt.enumEntries(values());
}
