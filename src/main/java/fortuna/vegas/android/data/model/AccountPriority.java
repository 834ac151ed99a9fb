/*
 * Two account priorities, each carrying a string equal to its own name; getValue returns that
 * string and getEntries lists the constants in declaration order.
 */
package fortuna.vegas.android.data.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AccountPriority {
    Primary("Primary"),
    Secondary("Secondary");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String value;

    AccountPriority(String value) {
        this.value = value;
    }

    public static EnumEntries<AccountPriority> getEntries() {
        return $ENTRIES;
    }

    public final String getValue() {
        return this.value;
    }
}
