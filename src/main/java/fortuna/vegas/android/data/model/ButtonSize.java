/*
 * Two button sizes, each holding a string equal to its constant name, e.g. Small.getValue() is
 * "Small"; getEntries returns them in declaration order.
 */
package fortuna.vegas.android.data.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ButtonSize {
    Large("Large"),
    Small("Small");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String value;

    ButtonSize(String value) {
        this.value = value;
    }

    public static EnumEntries<ButtonSize> getEntries() {
        return $ENTRIES;
    }

    public final String getValue() {
        return this.value;
    }
}
