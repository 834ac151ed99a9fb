/*
 * Three mouse buttons, each holding a string equal to its constant name, e.g. Middle.getValue() is
 * "Middle"; getEntries returns Left, Right, Middle in that order.
 */
package fortuna.vegas.android.data.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum MouseButton {
    Left("Left"),
    Right("Right"),
    Middle("Middle");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String value;

    MouseButton(String value) {
        this.value = value;
    }

    public static EnumEntries<MouseButton> getEntries() {
        return $ENTRIES;
    }

    public final String getValue() {
        return this.value;
    }
}
