/*
 * Enumerates five verification outcomes, each paired with a fixed string from getStatus;
 * IN_PROCESS maps to "inprocess" with no separator. getEntries returns the cached Kotlin
 * EnumEntries of all constants in declaration order.
 */
package app.client;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum VerificationStatus {
    FAILED("failed"),
    PASSED("passed"),
    IN_PROCESS("inprocess"),
    REVIEW("review"),
    UNKNOWN("unknown");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String status;

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    VerificationStatus(String status) {
        this.status = status;
    }

    public final String getStatus() {
        return this.status;
    }
}
