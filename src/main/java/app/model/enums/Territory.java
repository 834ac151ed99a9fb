/*
 * Six territory codes, with a Kotlin entries list of all constants.
 */
package app.model.enums;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum Territory {
    CZ,
    SK,
    PL,
    RO,
    HR,
    CP;

    private static final EnumEntries lookup = EnumEntriesKt.enumEntries(values());
}
