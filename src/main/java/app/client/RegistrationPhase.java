/*
 * Enumerates two registration phases, each carrying a fixed lowercase string returned by getPhase,
 * with getEntries exposing the constants as a Kotlin EnumEntries list.
 */
package app.client;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum RegistrationPhase {
    TEMPORARY("temporary"),
    PRE_REGISTERED("pre-registered");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String phase;

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    RegistrationPhase(String phase) {
        this.phase = phase;
    }

    public final String getPhase() {
        return this.phase;
    }
}
