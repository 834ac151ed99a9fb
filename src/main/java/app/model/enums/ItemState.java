/*
 * Three item states, NEW, DISPLAYED and READ, with a Kotlin entries list.
 */
package app.model.enums;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ItemState {
    NEW,
    DISPLAYED,
    READ;

    private static final EnumEntries lookup = EnumEntriesKt.enumEntries(values());
}
