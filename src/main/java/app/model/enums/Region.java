/*
 * Five region codes, CZ through SK, with a Kotlin entries list.
 */
package app.model.enums;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum Region {
    CZ,
    RO,
    CASA,
    PSK,
    SK;

    private static final EnumEntries lookup = EnumEntriesKt.enumEntries(values());
}
